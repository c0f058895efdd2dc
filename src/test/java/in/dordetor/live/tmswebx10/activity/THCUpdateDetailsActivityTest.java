/*
 * Robolectric tests of the THC update screen for one docket, with a signed-in driver, loaded
 * captions and THC masters, and camera and storage access granted. validated sends the docket to
 * the server's THC validation call and packs the answer the way the screen reads it, and open
 * builds the screen from that and waits for its spinners. Tests fill the screen through choose,
 * the date and time pickers, the photo picker's result and TestSupport.sign, then submit; saved
 * reads the update rows from the local database. The upload service is started by hand from the
 * intent the screen recorded, and the server's docket row shows what it received.
 */
package in.dordetor.live.tmswebx10.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;

import fr.ganfra.materialspinner.MaterialSpinner;

import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.TestSupport;
import in.dordetor.live.tmswebx10.database.ApplicationDatabase;
import in.dordetor.live.tmswebx10.model.THCDocketNoValidateInputModel;
import in.dordetor.live.tmswebx10.model.ThcUpdateDocketModel;
import in.dordetor.live.tmswebx10.model.ValidateDocketForTHCOutputModel;
import in.dordetor.live.tmswebx10.retrofitcall.RestClient;
import in.dordetor.live.tmswebx10.retrofitcall.WeatherService;
import in.dordetor.live.tmswebx10.server.BackendStandIn;
import in.dordetor.live.tmswebx10.service.UploadOfflineBulkData;
import in.dordetor.live.tmswebx10.util.SharedPreference;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The THC update of one docket, opened as THCUpdateFragment opens it after validating the
 * docket, saved offline and uploaded by the background service.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "xxhdpi")
public class THCUpdateDetailsActivityTest {

    /**
     * Server returned by signInDriver; tests read its dockets rows and uploaded files through row
     * and file.
     */
    private BackendStandIn backend;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Signs in a driver first, so the user id, location code and tenant id used by validated
        // are already stored.
        backend = TestSupport.signInDriver();
        app = RuntimeEnvironment.getApplication();
        TestSupport.loadCaptions(app);
        TestSupport.loadThcMasters(app);
        // Both permissions are granted and the camera feature is declared, so the photo and
        // signature steps go ahead without a permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
    }

    /** What THCUpdateFragment does with a typed docket: validate it, then open this screen with the answer. */
    private Intent validated(String docketNo) throws Exception {
        THCDocketNoValidateInputModel input = new THCDocketNoValidateInputModel();
        // The location code fills both the branch and the location, and the docket suffix is ".",
        // as the update fragment sends them.
        input.setBranchCode(SharedPreference.getDecryptedStringValue("LocCode"));
        input.setLocationCode(SharedPreference.getDecryptedStringValue("LocCode"));
        input.setUserId(SharedPreference.getDecryptedStringValue("UserId"));
        input.setDocketNo(docketNo);
        input.setDocketsf(".");
        input.setTenantId(SharedPreference.getDecryptedStringValueOfTenantID("TenantId"));
        // A synchronous Retrofit call on the test thread; body() is the parsed answer, and a
        // failed validation fails here with the server's message.
        ValidateDocketForTHCOutputModel data = RestClient.createServiceApp(WeatherService.class).validateDocketNoForTHCUpdate(input).execute().body();
        assertTrue(data.getMessage(), data.isSuccess());
        Intent intent = new Intent(app, THCUpdateDetailsActivity.class);
        Bundle bundle = new Bundle();
        // The screen expects the answer as a Serializable under "ValidateDktDetails" inside a
        // bundle stored as "dktBundle".
        bundle.putSerializable("ValidateDktDetails", data);
        intent.putExtra("dktBundle", bundle);
        return intent;
    }

    private static void choose(Activity activity, int spinnerId, int position) {
        ((MaterialSpinner) activity.findViewById(spinnerId)).setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the date picker, then the time picker, and presses OK on each (both offer now). */
    private static void pickNow(THCUpdateDetailsActivity activity) {
        // The date is set first, then the time, each from a picker that opens on now.
        pressOk(activity, R.id.etDeliveryDate, "Datepickerdialog");
        pressOk(activity, R.id.etDeliveryTime, "timePicker");
    }

    private static void pressOk(Activity activity, int fieldId, String tag) {
        // Tapping the field opens the picker as a platform DialogFragment under the given tag.
        activity.findViewById(fieldId).performClick();
        // Runs the pending show transaction so the fragment can be found by its tag right away.
        activity.getFragmentManager().executePendingTransactions();
        DialogFragment picker = (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
        // Presses the picker library's OK button, which reports the preset date or time to the
        // screen.
        picker.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A camera photo as the picker leaves it: a JPEG file of the size a phone takes. */
    private File photo() throws Exception {
        // TestSupport writes a JPEG file of 640 by 480 pixels named "pod.jpg".
        return TestSupport.photo("pod.jpg", 640, 480, 7);
    }
    private THCUpdateDetailsActivity open(String docketNo) throws Exception {
        // Built from the validated intent, so the screen shows the docket the server confirmed.
        THCUpdateDetailsActivity activity = Robolectric.buildActivity(THCUpdateDetailsActivity.class, validated(docketNo)).setup().get();
        // The delivery process spinner gets its adapter once the screen has loaded its lists;
        // choosing before that would find no items.
        TestSupport.idleUntil(() -> ((MaterialSpinner) activity.findViewById(R.id.spDeliveryProcess)).getAdapter() != null);
        return activity;
    }

    private List<ThcUpdateDocketModel> saved() {
        ApplicationDatabase db = new ApplicationDatabase(app);
        // The database must be open while the list is read and is closed afterwards.
        db.open();
        List<ThcUpdateDocketModel> list = db.getThcUpdateDocketModelList();
        db.close();
        return list;
    }

    @Test
    public void docketUpdateWithDeliveryOnArrivalIsSavedOfflineAndUploaded() throws Exception {
        THCUpdateDetailsActivity activity = open("50002001");

        choose(activity, R.id.spArrivalCondition, 1);
        choose(activity, R.id.spGodown, 2);
        // This delivery process shows the on-arrival section with delivery type, reason, date,
        // time and receiver.
        choose(activity, R.id.spDeliveryProcess, 2);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llytDeliveryProcessOnArrival).getVisibility());
        choose(activity, R.id.spDeliveryType, 2);
        choose(activity, R.id.spDeliveryTypeReason, 1);
        pickNow(activity);
        ((EditText) activity.findViewById(R.id.etNameofReceiver)).setText("Suresh Gupta");

        activity.findViewById(R.id.ll_scan_bill).performClick();
        // The scan tap starts the image picker for a result; the test answers it with one photo
        // under "image_uris".
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(com.gun0912.tedpicker.ImagePickerActivity.class.getName(), picker.intent.getComponent().getClassName());
        ArrayList<Uri> photos = new ArrayList<>();
        photos.add(Uri.parse(photo().getPath()));
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("image_uris", photos));

        activity.findViewById(R.id.ll_sign_bill).performClick();
        TestSupport.sign();

        activity.findViewById(R.id.btn_submit).performClick();
        TestSupport.idleUntil(activity::isFinishing);
        // A successful submit finishes the screen with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        List<ThcUpdateDocketModel> saved = saved();
        assertEquals(1, saved.size());
        // The THC number comes from the validation answer, not from any field on the screen.
        assertEquals("THC/MUMB/0001", saved.get(0).getTHCNo());
        assertEquals("2", saved.get(0).getDeliveryProcess());
        // Spinner choices are saved as their master codes, for example "DT02" for delivery type
        // and "G02" for godown.
        assertEquals("DT02", saved.get(0).getDeliveryType());
        assertEquals("DR02", saved.get(0).getDeliveryTypeReason());
        assertEquals("G02", saved.get(0).getGodown());
        assertEquals("AC01", saved.get(0).getArrivalCondition());
        assertEquals("Suresh Gupta", saved.get(0).getReceiverName());
        // The pickers chose today, so the saved date-time starts with today's "dd MMM yyyy" text
        // in US format followed by a space.
        assertTrue(saved.get(0).getDeliveryDateTime(), saved.get(0).getDeliveryDateTime().startsWith(new SimpleDateFormat("dd MMM yyyy", Locale.US).format(new Date()) + " "));

        // The screen starts the upload service, which sends the saved update to THCStockUpdate.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(UploadOfflineBulkData.class.getName(), started.getComponent().getClassName());
        // Robolectric records started services but does not run them, so the service is built from
        // the recorded intent and given one start command.
        Robolectric.buildService(UploadOfflineBulkData.class, started).create().startCommand(0, 1);
        // Polls until the server's docket row carries the update sent to THCStockUpdate.
        TestSupport.idleUntil(() -> backend.row("dockets", "DocketNo", "50002001").has("ThcUpdate"));

        JsonObject update = backend.row("dockets", "DocketNo", "50002001").getAsJsonObject("ThcUpdate");
        assertEquals("Suresh Gupta", update.get("ReceiverName").getAsString());
        assertEquals("2", update.get("DeliveryProcess").getAsString());
        // The scan and signature image names in the update point to files the server received.
        assertNotNull(backend.file(update.get("ScanImage").getAsString()));
        assertNotNull(backend.file(update.get("SignImage").getAsString()));
        // Once the server took it, the update leaves the local table.
        TestSupport.idleUntil(() -> saved().isEmpty());
    }

    @Test
    public void stockAtGodownAsksForNoDeliveryDetails() throws Exception {
        // A second docket, so its saved row is told apart from the other test's by its docket
        // number.
        THCUpdateDetailsActivity activity = open("50002002");
        choose(activity, R.id.spArrivalCondition, 2);
        choose(activity, R.id.spGodown, 1);
        // Delivery on arrival chosen first and then left: its empty fields no longer count.
        choose(activity, R.id.spDeliveryProcess, 2);
        // Switching back to delivery process 1 hides the on-arrival section, so its empty fields
        // no longer block the submit.
        choose(activity, R.id.spDeliveryProcess, 1);
        assertEquals(View.GONE, activity.findViewById(R.id.llytDeliveryProcessOnArrival).getVisibility());

        activity.findViewById(R.id.btn_submit).performClick();
        TestSupport.idleUntil(activity::isFinishing);

        List<ThcUpdateDocketModel> saved = saved();
        assertEquals(1, saved.size());
        assertEquals("50002002", saved.get(0).getDocketNo());
        assertEquals("1", saved.get(0).getDeliveryProcess());
        assertEquals("AC02", saved.get(0).getArrivalCondition());
        // Delivery fields not asked for are saved as empty strings.
        assertEquals("", saved.get(0).getDeliveryType());
        assertEquals("", saved.get(0).getReceiverName());
    }

    @Test
    public void aRotationKeepsTheSignatureTaken() throws Exception {
        // A controller is kept so the screen can be recreated by rotation.
        ActivityController<THCUpdateDetailsActivity> controller = Robolectric.buildActivity(THCUpdateDetailsActivity.class, validated("50002001")).setup();
        THCUpdateDetailsActivity activity = controller.get();
        TestSupport.idleUntil(() -> ((MaterialSpinner) activity.findViewById(R.id.spDeliveryProcess)).getAdapter() != null);
        choose(activity, R.id.spDeliveryProcess, 2);
        activity.findViewById(R.id.ll_sign_bill).performClick();
        TestSupport.sign();
        // The signature file the screen holds after signing; it must still exist after the
        // rotation.
        File sign = activity.SignFile;
        assertTrue(sign.exists());

        TestSupport.rotate(controller);
        assertTrue(sign.exists());
        // Waits for the recreated screen to load its spinners again.
        TestSupport.idleUntil(() -> ((MaterialSpinner) controller.get().findViewById(R.id.spDeliveryProcess)).getAdapter() != null);
    }

    @Test
    public void deliveryNeedsADateFromBookingOnAPhotoAndASignature() throws Exception {
        THCUpdateDetailsActivity activity = open("50002001");
        choose(activity, R.id.spArrivalCondition, 1);
        choose(activity, R.id.spGodown, 1);
        choose(activity, R.id.spDeliveryProcess, 2);
        choose(activity, R.id.spDeliveryType, 1);
        choose(activity, R.id.spDeliveryTypeReason, 1);
        ((EditText) activity.findViewById(R.id.etNameofReceiver)).setText("Suresh Gupta");

        // The docket was booked three days ago: a date before that is refused and cleared.
        Calendar before = Calendar.getInstance();
        // Five days back, two days before the docket's booking, so the screen must refuse it.
        before.add(Calendar.DAY_OF_YEAR, -5);
        // Calls the date listener directly, as the picker would, with no picker view.
        activity.onDateSet(null, before.get(Calendar.YEAR), before.get(Calendar.MONTH), before.get(Calendar.DAY_OF_MONTH));
        assertEquals(activity.getString(R.string.msg_date_must_greater_than_booking_date), TestSupport.message(ShadowDialog.getLatestDialog()));
        // The refused date is cleared from the field.
        assertEquals("", ((EditText) activity.findViewById(R.id.etDeliveryDate)).getText().toString());
        // Dismissed so the following steps are not blocked by this alert.
        ShadowDialog.getLatestDialog().dismiss();

        // With date and time but without POD photo and signature, submit does nothing.
        pickNow(activity);
        activity.findViewById(R.id.btn_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Without a POD photo and signature the submit leaves the screen open and saves nothing.
        assertFalse(activity.isFinishing());
        assertTrue(saved().isEmpty());
    }
}
