/*
 * Books dockets through the Docket Booking screen under Robolectric and checks each result on the
 * backend, in the shown dialog and in the booked history in ApplicationDatabase. Each test sets
 * rule flags in SharedPreference, opens the tile, fills the form with the static helpers pick,
 * type, fillParties, fillWeights and fillInvoices, then taps Submit. setUp signs in a driver and
 * stores that login before every test, so the dashboard and database start from it. The helpers
 * idle the main looper after each entry so that work queued on the main thread runs before the
 * next step, and TestSupport.idleUntil polls for replies that arrive later.
 */
package in.dordetor.live.tmswebx10.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import fr.ganfra.materialspinner.MaterialSpinner;

import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.TestSupport;
import in.dordetor.live.tmswebx10.activity.ModuleSelectionActivity;
import in.dordetor.live.tmswebx10.database.ApplicationDatabase;
import in.dordetor.live.tmswebx10.model.BookedDocketHistoryModel;
import in.dordetor.live.tmswebx10.server.BackendStandIn;
import in.dordetor.live.tmswebx10.util.CustomTextInputLayout;
import in.dordetor.live.tmswebx10.util.SharedPreference;

import java.io.File;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * A docket is booked from the dashboard's Docket Booking tile against the stand-in, with
 * the masters, the docket number, the parties, packages, weights, invoices and a proof photo
 * taken as the login rules ask.
 */
@RunWith(RobolectricTestRunner.class)
public class DocketBookingTest {

    /**
     * Replaced by a second sign-in in bookingIsRefusedAtHqtrAndWithoutARequiredEntry, so checks
     * made after that point read the head-office backend's requests.
     */
    private BackendStandIn backend;
    private Application app;
    /**
     * Set by openBookingTile and read by takePhoto, so takePhoto needs a tile opened first.
     */
    private ModuleSelectionActivity dashboard;

    @Before
    public void setUp() throws Exception {
        // Signs in before anything opens, so the dashboard finds a stored driver login.
        backend = TestSupport.signInDriver();
        app = RuntimeEnvironment.getApplication();
        TestSupport.storeLogin(backend, app);
        // Granted before any test runs, so a check the app makes for camera or storage permission
        // passes without a request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Reports a camera as present, so a check for the camera feature succeeds.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
    }

    /** Opens the dashboard, taps the tile and waits until the masters are bound to the form. */
    private Fragment openBookingTile() throws Exception {
        dashboard = TestSupport.dashboard().get();
        TestSupport.tapTile(dashboard, "Docket Booking");
        Fragment booking = TestSupport.shown(dashboard);
        // Without this wait pick would call getFilter on a null adapter and fail with a
        // NullPointerException.
        TestSupport.idleUntil(() -> ((AutoCompleteTextView) view(booking, R.id.actFromCity)).getAdapter() != null);
        return booking;
    }

    /**
     * The return type is inferred at each call site, so callers take an EditText, a
     * MaterialSpinner or a layout without a cast. The fragment's view must already exist, and an
     * id that is not in it gives null.
     */
    static <T extends View> T view(Fragment fragment, int id) {
        return fragment.getView().findViewById(id);
    }

    /**
     * Types the start of a name into a suggestion field and picks the first suggestion, as a user
     * does with the keys. (Under Robolectric the activity's window reports itself hidden, so the
     * widget does not open its list by itself once the filter has run; it is opened as the widget
     * would.)
     */
    static void pick(Fragment fragment, int id, String typed, String expected) throws Exception {
        AutoCompleteTextView field = view(fragment, id);
        field.requestFocus();
        field.setText(typed);
        // The adapter's own filter turns an item into the text that the field would show, so the
        // wait below compares against shown text and not the item's toString.
        android.widget.Filter filter = ((android.widget.Filterable) field.getAdapter()).getFilter();
        // Waits until the list has been refiltered for this text: the first item must start with
        // the typed letters, ignoring case. For example, "Del" matches "Delhi". Without the wait
        // the list could still hold an earlier field's results.
        TestSupport.idleUntil(() -> field.getAdapter().getCount() > 0 && filter.convertResultToString(field.getAdapter().getItem(0))
                .toString().toLowerCase().startsWith(typed.toLowerCase()));
        field.showDropDown();
        shadowOf(Looper.getMainLooper()).idle();
        // DPAD_DOWN moves to the first row and ENTER commits it. Each key is sent as a down and an
        // up event, the same pair a keyboard produces.
        for (int key : new int[]{android.view.KeyEvent.KEYCODE_DPAD_DOWN, android.view.KeyEvent.KEYCODE_ENTER}) {
            field.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, key));
            field.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, key));
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Checks that the whole chosen name replaced the typed letters. For example, "Mum" in the
        // destination field becomes "Mumbai Branch".
        assertEquals(expected, field.getText().toString());
    }

    /**
     * Gives the field focus before setting its text, so a later requestFocus on another field
     * makes this one lose focus. The docket number is validated at that moment.
     */
    static void type(Fragment fragment, int id, String text) {
        EditText field = view(fragment, id);
        field.requestFocus();
        field.setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A camera photo as the picker leaves it: a JPEG file of the size a phone takes. */
    private Uri photo() throws Exception {
        // The file comes from TestSupport.photo, and its path is wrapped as a Uri for the picker's
        // reply.
        return Uri.parse(TestSupport.photo("pob.jpg", 640, 480, 7).getPath());
    }

    /** Taps the proof capture; the picker answers with a photo, as the device does. */
    private void takePhoto(Fragment booking) throws Exception {
        view(booking, R.id.llPODCapture).performClick();
        // Tapping the capture must have started an activity for a result; otherwise this returns
        // null and the next line fails.
        ShadowActivity.IntentForResult picker = shadowOf(dashboard).getNextStartedActivityForResult();
        assertEquals(com.gun0912.tedpicker.ImagePickerActivity.class.getName(), picker.intent.getComponent().getClassName());
        ArrayList<Uri> photos = new ArrayList<>();
        photos.add(photo());
        // Answers with RESULT_OK and a one-photo list under the extra image_uris, as if the photo
        // had been taken on a device.
        shadowOf(dashboard).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("image_uris", photos));
    }

    /** Consignor from the master, walk-in consignee, cities, destination, packages and weights. */
    static void fillParties(Fragment booking) throws Exception {
        // Each pick needs its master list loaded. The destination pick must give "Mumbai Branch",
        // which the first test sends as Destination MUMB.
        pick(booking, R.id.actFromCity, "Del", "Delhi");
        pick(booking, R.id.actToCity, "Mum", "Mumbai");
        pick(booking, R.id.actDestination, "Mum", "Mumbai Branch");
        pick(booking, R.id.actConsignorName, "Acm", "Acme Traders");
        // The consignee is typed, not picked. The first test expects this walk-in consignee to be
        // sent with ConsigneeCode 8888.
        type(booking, R.id.etConsigneeName, "Ravi Stores");
        type(booking, R.id.etConsigneeEmail, "orders@ravistores.example");
        type(booking, R.id.etConsigneeContactNo, "9876543210");
        type(booking, R.id.ActVehicleNo, "MH02CD5678");
        MaterialSpinner businessType = view(booking, R.id.spBusinessType);
        // Position 0 of a MaterialSpinner is its hint row, as the pay-basis check below relies on.
        // The first test expects Product B02 after this selection.
        businessType.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Enters 3 packages, 12.5 actual and 15 charged. The first test reads back NoOfPackages 3 and
     * ChargedWeight 15.0.
     */
    static void fillWeights(Fragment booking) {
        type(booking, R.id.etNumberOfPackages, "3");
        type(booking, R.id.etActualWeight, "12.5");
        type(booking, R.id.etChargedWeight, "15");
    }

    /** Two invoice pages: each takes its number, value (the optional value left blank on the second), packages, weight and product. */
    private static void fillInvoices(Fragment form) {
        // Each row holds number, value, packages and weight. Totals are 2+1=3 packages and
        // 10+4.5=14.5 weight, which the invoice tests expect as the docket's NoOfPackages and
        // ActualWeight.
        String[][] invoices = {{"INV-881", "12000", "2", "10"}, {"INV-882", "", "1", "4.5"}};
        for (int i = 0; i < 2; i++) {
            InvoiceFragment page = null;
            for (Fragment child : form.getChildFragmentManager().getFragments()) {
                // Pages are found by the titles INV1 and INV2. If a title is missing, page stays
                // null and the next line throws, failing the test.
                if (child instanceof InvoiceFragment && ((InvoiceFragment) child).StrTitle.equals("INV" + (i + 1))) {
                    page = (InvoiceFragment) child;
                }
            }
            page.mEtInvoiceNumber.setText(invoices[i][0]);
            page.mEtAmount.setText(invoices[i][1]);
            page.mEtNumberOfPackages.setText(invoices[i][2]);
            page.mEtActualWeight.setText(invoices[i][3]);
            // Picks content type by page index, 0 then 1. The system-numbered test expects the
            // second page's Product to be PR02.
            page.mSpContentType.setSelection(i);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The invoice pages read the product list that a first visit of the booking stores. */
    private Fragment openBookingAgain() throws Exception {
        openBookingTile();
        // Waits until the first visit has stored a product list that holds PR02, because the
        // second open builds its invoice pages from that list.
        TestSupport.idleUntil(() -> SharedPreference.getStringValue("ProductList").contains("PR02"));
        return openBookingTile();
    }

    /** The text of the latest dialog's message (the success dialog or CommonMethods' alert). */
    static String dialogMessage() {
        // The latest dialog may be an earlier one, such as the used-number alert, so callers that
        // wait for a new message check the text and not only that a dialog exists.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        // Reads the standard message view of an AlertDialog. A dialog without one gives null here
        // and fails, which is why the waits below check for the view first.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    static ArrayList<BookedDocketHistoryModel> history(Application app) {
        // Opens its own connection for each call and closes it again. This matters when it is
        // polled inside idleUntil.
        ApplicationDatabase db = new ApplicationDatabase(app);
        db.open();
        ArrayList<BookedDocketHistoryModel> list = db.getBookedDocketHistoryList("All");
        db.close();
        return list;
    }

    @Test
    public void docketIsBookedWithATypedNumberAndAProofPhotoAndKeptInTheHistory() throws Exception {
        // With proof-of-booking enabled and mandatory, the booking needs the photo that takePhoto
        // supplies before Submit.
        SharedPreference.setEncryptedStringValueForRule("IsPOBEnabled", "true");
        SharedPreference.setEncryptedStringValueForRule("IsPOBMandatory", "true");
        Fragment booking = openBookingTile();
        // Without the pincode rule the tile opens the default booking fragment.
        assertTrue(booking instanceof DefaultDocketBookingFragment);

        // The masters came from the server into the database; the server's next number is offered.
        ApplicationDatabase db = new ApplicationDatabase(app);
        db.open();
        // The local masters must match the backend's tables in size: every city and location,
        // three customers and three pay bases.
        assertEquals(backend.table("cities").size(), db.getCityList().size());
        assertEquals(backend.table("locations").size(), db.getLocationList().size());
        assertEquals(3, db.getCustomerList().size());
        assertEquals(3, db.getPayBaseList().size());
        db.close();
        EditText docketNo = view(booking, R.id.etDocketno);
        // The offered number arrives only after the fetch, so the field is polled until it has
        // text.
        TestSupport.idleUntil(() -> docketNo.getText().length() > 0);
        assertEquals(1, backend.received("FetchDocketNo").size());
        // The offered number is not yet a docket on the backend, because only the one fetch has
        // happened.
        assertEquals(null, backend.row("dockets", "DocketNo", docketNo.getText().toString()));

        // A typed number is validated when the field is left: a used one is cleared with the server's word.
        type(booking, R.id.etDocketno, "50001001");
        // Moving focus away from the number field starts validation. Typing alone sends nothing.
        view(booking, R.id.etNumberOfPackages).requestFocus();
        // A used number costs one validation request and clears the field. The alert then carries
        // the backend's wording.
        TestSupport.idleUntil(() -> backend.received("ValidateDocketNoDdr").size() == 1 && docketNo.getText().length() == 0);
        assertEquals("Docket number 50001001 is already used.", dialogMessage());
        type(booking, R.id.etDocketno, "70000001");
        view(booking, R.id.etNumberOfPackages).requestFocus();
        // The second validation accepts 70000001, so the field keeps it.
        TestSupport.idleUntil(() -> backend.received("ValidateDocketNoDdr").size() == 2);
        assertEquals("70000001", docketNo.getText().toString());

        fillParties(booking);
        fillWeights(booking);

        // The proof photo is required.
        takePhoto(booking);

        view(booking, R.id.btn_submit).performClick();
        // The dialog must be showing, have a message view and name the new number. This way the
        // used-number alert shown earlier cannot satisfy the wait.
        TestSupport.idleUntil(() -> backend.received("InsertDocketNew").size() == 1 && ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null
                && dialogMessage().contains("70000001"));
        assertEquals(app.getString(R.string.msg_cnote_booked_successfully, "70000001"), dialogMessage());

        JsonObject docket = backend.row("dockets", "DocketNo", "70000001");
        assertEquals("Acme Traders", docket.get("ConsignorName").getAsString());
        assertEquals("Ravi Stores", docket.get("ConsigneeName").getAsString());
        // Destination and Origin are sent as branch codes, not as the names picked on the form.
        assertEquals("MUMB", docket.get("Destination").getAsString());
        assertEquals("DELB", docket.get("Origin").getAsString());
        assertEquals(3, docket.get("NoOfPackages").getAsInt());
        assertEquals(15.0, docket.get("ChargedWeight").getAsDouble(), 0.001);
        assertEquals("P01", docket.get("PayBase").getAsString());
        JsonObject sent = docket.getAsJsonObject("Booking");
        assertEquals("C001", sent.get("ConsignorCode").getAsString());
        // Sent fields go into the nested Booking object, apart from the top-level docket columns
        // checked above.
        assertEquals("8888", sent.get("ConsigneeCode").getAsString());
        assertEquals("orders@ravistores.example", sent.get("ConsigneeEmail").getAsString());
        assertEquals("Delhi", sent.get("FromCity").getAsString());
        assertEquals("Mumbai", sent.get("ToCity").getAsString());
        assertEquals("B02", sent.get("Product").getAsString());
        assertEquals("MH02CD5678", sent.get("VehicleNumber").getAsString());
        // The proof photo is stored as an image row of type POB for the docket, and its file must
        // exist on the backend.
        JsonObject pob = backend.row("images", "DocketNo", "70000001");
        assertEquals("POB", pob.get("ImageType").getAsString());
        assertNotNull(backend.file(pob.get("File").getAsString()));

        ArrayList<BookedDocketHistoryModel> kept = history(app);
        // Exactly one history row is kept, because the rejected number 50001001 was never booked.
        assertEquals(1, kept.size());
        assertEquals("70000001", kept.get(0).getDocketNo());
        assertEquals("Ravi Stores", kept.get(0).getConsignee());
        assertEquals(3, kept.get(0).getNoOfPackages());
    }

    @Test
    public void systemNumberedDocketsWithInvoicePagesGetTheServersNumber() throws Exception {
        // With system numbering, the docket number comes from the backend at submit time. With
        // multiple invoices enabled, package and weight entry moves to the invoice pages.
        SharedPreference.setEncryptedStringValueForRule("IsSystemGeneratedDocketNo", "true");
        SharedPreference.setEncryptedStringValueForRule("isMultipleInvoiceEnable", "true");
        Fragment booking = openBookingAgain();
        // Both the number field and the package field are hidden, so fillWeights is not used in
        // this test.
        assertEquals(View.GONE, view(booking, R.id.etDocketno).getVisibility());
        assertEquals(View.GONE, view(booking, R.id.etNumberOfPackages).getVisibility());
        // No number is fetched on opening under system numbering.
        assertEquals(0, backend.received("FetchDocketNo").size());
        fillParties(booking);

        fillInvoices(booking);
        // A pick re-checks the form, as any entry does.
        pick(booking, R.id.actConsignorName, "Acm", "Acme Traders");

        view(booking, R.id.btn_submit).performClick();
        // The number is not known in advance, so the wait matches the message start and the number
        // is read from the kept history.
        TestSupport.idleUntil(() -> backend.received("InsertDocketNew").size() == 1 && ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null && dialogMessage().startsWith("Docket"));
        String number = history(app).get(0).getDocketNo();
        assertEquals(app.getString(R.string.msg_cnote_booked_successfully, number), dialogMessage());
        JsonObject docket = backend.row("dockets", "DocketNo", number);
        assertEquals(3, docket.get("NoOfPackages").getAsInt());
        // 10 + 4.5 from the two invoice pages gives 14.5.
        assertEquals(14.5, docket.get("ActualWeight").getAsDouble(), 0.001);
        assertEquals(2, docket.getAsJsonObject("Booking").getAsJsonArray("DocketInvoiceDetails").size());
        JsonObject second = docket.getAsJsonObject("Booking").getAsJsonArray("DocketInvoiceDetails").get(1).getAsJsonObject();
        assertEquals("INV-882", second.get("InvoiceNo").getAsString());
        assertEquals("PR02", second.get("Product").getAsString());
        // The blank value does not cost the page its typed weight.
        assertEquals(4.5, second.get("ActualWeight").getAsDouble(), 0.001);
    }

    @Test
    public void pincodeRuleOpensThePincodeBookingWhoseDestinationComesFromThePincode() throws Exception {
        SharedPreference.setEncryptedStringValueForRule("IsPincodeSelectionEnabled", "true");
        Fragment booking = openBookingTile();
        // The pincode rule makes the tile open the pincode booking fragment instead of the default
        // one.
        assertTrue(booking instanceof PincodeBasedDocketBookingFragment);
        // The pincode list is requested once and stored locally. The table count is checked below.
        assertEquals(1, backend.received("GetPincodeList").size());
        // The server's next number is offered first; the number typed below replaces it.
        TestSupport.idleUntil(() -> ((TextView) view(booking, R.id.etDocketno)).getText().length() > 0);
        ApplicationDatabase db = new ApplicationDatabase(app);
        db.open();
        assertEquals(backend.table("pincodes").size(), db.getpinCodeList().size());
        db.close();

        // The destination is the branch of the pincode, looked up when the field is left.
        pick(booking, R.id.actPincode, "4000", "400001");
        // Leaving the pincode field looks up its branch. 400001 gives MUMB.
        view(booking, R.id.etConsigneeName).requestFocus();
        assertEquals("MUMB", ((TextView) view(booking, R.id.etDestination)).getText().toString());
        // Typing bypasses the suggestion list. An unknown pincode such as 999999 leaves the
        // destination blank.
        type(booking, R.id.actPincode, "999999");
        view(booking, R.id.etConsigneeName).requestFocus();
        assertEquals("", ((TextView) view(booking, R.id.etDestination)).getText().toString().trim());
        // Submit has no click listener while the form is incomplete, so a tap would do nothing.
        assertEquals(false, view(booking, R.id.btn_submit).hasOnClickListeners());

        // Completed with a known pincode, Submit books the docket without a proof photo.
        pick(booking, R.id.actPincode, "4000", "400001");
        // Leaving the field again restores the destination MUMB before the rest of the form is
        // filled.
        view(booking, R.id.etConsigneeName).requestFocus();
        type(booking, R.id.etDocketno, "70000004");
        pick(booking, R.id.actFromCity, "Del", "Delhi");
        pick(booking, R.id.actToCity, "Mum", "Mumbai");
        pick(booking, R.id.actConsignorName, "Acm", "Acme Traders");
        type(booking, R.id.etConsigneeName, "Ravi Stores");
        fillWeights(booking);
        // A lone "." is no weight.
        type(booking, R.id.etActualWeight, ".");
        // The same check as above, after a weight of ".", shows that the value counts as missing.
        assertEquals(false, view(booking, R.id.btn_submit).hasOnClickListeners());
        type(booking, R.id.etActualWeight, "12.5");
        view(booking, R.id.btn_submit).performClick();
        TestSupport.idleUntil(() -> backend.received("InsertDocketNew").size() == 1);
        // The chosen pincode is sent inside the Booking object.
        assertEquals("400001", backend.row("dockets", "DocketNo", "70000004").getAsJsonObject("Booking").get("Pincode").getAsString());
    }

    @Test
    public void pincodeBookingWithInvoicePagesSendsTheirTotalsAndIsSharedByMail() throws Exception {
        SharedPreference.setEncryptedStringValueForRule("IsPincodeSelectionEnabled", "true");
        SharedPreference.setEncryptedStringValueForRule("isMultipleInvoiceEnable", "true");
        Fragment booking = openBookingAgain();
        view(booking, R.id.tvAdd).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The pincode is picked and then left by focus, so the destination is looked up before the
        // other entries.
        pick(booking, R.id.actPincode, "4000", "400001");
        view(booking, R.id.etConsigneeName).requestFocus();
        type(booking, R.id.etDocketno, "70000005");
        pick(booking, R.id.actFromCity, "Del", "Delhi");
        pick(booking, R.id.actToCity, "Mum", "Mumbai");
        type(booking, R.id.etConsigneeName, "Ravi Stores");
        fillInvoices(booking);
        pick(booking, R.id.actConsignorName, "Acm", "Acme Traders");

        view(booking, R.id.btn_submit).performClick();
        // This test checks no dialog text, so it waits for the history row, which the booking
        // keeps once it has succeeded.
        TestSupport.idleUntil(() -> history(app).size() == 1);
        JsonObject docket = backend.row("dockets", "DocketNo", "70000005");
        assertEquals(3, docket.get("NoOfPackages").getAsInt());
        // The invoice totals 3 and 14.5 are sent here as well, as in the system-numbered test.
        assertEquals(14.5, docket.get("ActualWeight").getAsDouble(), 0.001);

        // Share: keys other than back reach the address field.
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The positive button of the success dialog opens this mail dialog.
        Dialog mail = ShadowDialog.getLatestDialog();
        mail.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        // The dialog must stay open after DEL, so keys other than back do not close it.
        assertTrue(mail.isShowing());
    }

    @Test
    public void bookingIsRefusedAtHqtrAndWithoutARequiredEntry() throws Exception {
        // A missing pay basis (the hint row) is refused on the field with its message.
        Fragment booking = openBookingTile();
        type(booking, R.id.etDocketno, "70000002");
        fillParties(booking);
        fillWeights(booking);
        ((MaterialSpinner) view(booking, R.id.spPayBaseType)).setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        // Position 0 is the spinner's hint row, which counts as no pay basis.
        view(booking, R.id.btn_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CustomTextInputLayout payBase = view(booking, R.id.tilspPayBaseType);
        // The refusal is shown as an error on the pay-basis layout, not in a dialog.
        assertEquals(app.getString(R.string.msg_enter_valid_paybasis), payBase.getError().toString());
        // A missing consignee name leaves the submit button without its action.
        type(booking, R.id.etConsigneeName, "");
        ((MaterialSpinner) view(booking, R.id.spPayBaseType)).setSelection(1);
        // Pay basis 1 is valid now, so only the blank consignee name keeps Submit without a
        // listener.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(false, view(booking, R.id.btn_submit).hasOnClickListeners());
        // Neither refusal sent a booking.
        assertEquals(0, backend.received("InsertDocketNew").size());

        // At the head office the booking is refused before anything is sent.
        backend = TestSupport.signIn("10001", "hq@123", "Anita Sharma", "HQTR");
        // Storing the second login replaces the driver's, so the next opening runs as the
        // head-office user.
        TestSupport.storeLogin(backend, app);
        booking = openBookingTile();
        type(booking, R.id.etDocketno, "70000003");
        fillParties(booking);
        fillWeights(booking);
        view(booking, R.id.btn_submit).performClick();
        // The head-office refusal arrives as a dialog, so the wait polls for that message.
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && app.getString(R.string.msg_cnote_can_not_booked_HQTR).equals(dialogMessage()));
        assertEquals(0, backend.received("InsertDocketNew").size());
        // The history is still empty, so neither the refused entries above nor the head-office
        // attempt kept a row.
        assertTrue(history(app).isEmpty());
    }
}
