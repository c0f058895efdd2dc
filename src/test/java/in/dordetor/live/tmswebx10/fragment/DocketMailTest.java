package in.dordetor.live.tmswebx10.fragment;

import static in.dordetor.live.tmswebx10.fragment.DocketBookingTest.dialogMessage;
import static in.dordetor.live.tmswebx10.fragment.DocketBookingTest.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.TestSupport;
import in.dordetor.live.tmswebx10.activity.ModuleSelectionActivity;
import in.dordetor.live.tmswebx10.server.BackendStandIn;
import in.dordetor.live.tmswebx10.util.CustomTextInputLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * A docket is e-mailed to one or more addresses, from the booking's success dialog and
 * from the tracking result, through the stand-in's ShareDocketBymail.
 */
@RunWith(RobolectricTestRunner.class)
public class DocketMailTest {

    private BackendStandIn backend;
    private Application app;
    private ModuleSelectionActivity dashboard;

    @Before
    public void setUp() throws Exception {
        // The login is stored in the application before the dashboard is built, so the dashboard
        // opens as this signed-in driver.
        backend = TestSupport.signInDriver();
        app = RuntimeEnvironment.getApplication();
        TestSupport.storeLogin(backend, app);
        dashboard = TestSupport.dashboard().get();
    }

    /** Types the addresses into the open e-mail dialog and taps Send. */
    private static Dialog send(String addresses) {
        // Works on whichever dialog is newest, so it must be called while the e-mail dialog is on
        // top; a refused send keeps that same dialog open, so a second call types into it again.
        Dialog mail = ShadowDialog.getLatestDialog();
        ((EditText) mail.findViewById(R.id.ActEmail)).setText(addresses);
        mail.findViewById(R.id.btn_submit).performClick();
        // Runs the work the click posted to the main looper, so the dialog's error or the request
        // is in place when the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
        return mail;
    }

    private static String error(Dialog mail) {
        CharSequence error = ((CustomTextInputLayout) mail.findViewById(R.id.til_Email)).getError();
        // Null when the field shows no error; otherwise it becomes a String so it can be compared
        // with a getString result.
        return error == null ? null : error.toString();
    }

    /** The mails the stand-in sent for a docket, as the addresses of each. */
    private JsonArray mailsFor(String docketNo) {
        JsonArray to = new JsonArray();
        for (int i = 0; i < backend.table("mails").size(); i++) {
            JsonObject mail = backend.table("mails").get(i).getAsJsonObject();
            if (mail.get("DocketNo").getAsString().equals(docketNo)) {
                to.add(mail.get("To"));
            }
        }
        return to;
    }

    @Test
    public void bookedDocketIsMailedFromTheSuccessDialog() throws Exception {
        TestSupport.tapTile(dashboard, "Docket Booking");
        Fragment booking = TestSupport.shown(dashboard);
        // Both conditions are needed: the destination list must be loaded, and the docket number
        // must be filled in because it is read on the next line.
        TestSupport.idleUntil(() -> ((AutoCompleteTextView) view(booking, R.id.actDestination)).getAdapter() != null
                && ((EditText) view(booking, R.id.etDocketno)).getText().length() > 0);
        String number = ((EditText) view(booking, R.id.etDocketno)).getText().toString();
        DocketBookingTest.fillParties(booking);
        DocketBookingTest.fillWeights(booking);
        view(booking, R.id.btn_submit).performClick();
        // Waits for the success alert whose message is formatted with the same docket number that
        // was read before submitting.
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && dialogMessage().equals(app.getString(R.string.msg_cnote_booked_successfully, number)));

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets the positive button's click take effect so the e-mail dialog is the newest one
        // before send runs.
        shadowOf(Looper.getMainLooper()).idle();

        // A bad address is refused on the field; nothing is sent.
        Dialog mail = send("ravi.stores.example");
        assertEquals(app.getString(R.string.msg_enter_valid_email_address), error(mail));
        assertEquals(0, backend.received("ShareDocketBymail").size());

        // Two addresses separated by a semicolon go in one field and are expected to produce a
        // single mail.
        send("ops@acme.example;orders@ravistores.example");
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && app.getString(R.string.msg_Share_successfully).equals(dialogMessage()));
        JsonArray sent = mailsFor(number);
        assertEquals(1, sent.size());
        // The one mail for this docket carries both addresses, in the order they were typed.
        assertEquals("[\"ops@acme.example\",\"orders@ravistores.example\"]", sent.get(0).toString());

        // OK closes both dialogs and starts a new booking form.
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!mail.isShowing());
        assertTrue(TestSupport.shown(dashboard) instanceof DefaultDocketBookingFragment);
        // The form shown is a new DefaultDocketBookingFragment instance, not the one that was
        // filled in.
        assertNotSame(booking, TestSupport.shown(dashboard));
    }

    @Test
    public void trackedDocketIsMailedFromTheTrackingResult() throws Exception {
        TestSupport.tapTile(dashboard, "Tracking");
        TrackingTypeSelectionFragment selection = (TrackingTypeSelectionFragment) TestSupport.shown(dashboard);
        // The tracking-type spinner is filled later, so position 1 is selected only after its
        // adapter is set.
        TestSupport.idleUntil(() -> selection.mSPTrackingType.getAdapter() != null);
        selection.mSPTrackingType.setSelection(1);
        selection.mEtTrackingNo.setText("50001006");
        selection.mBtnTrack.performClick();
        // Waits for the docket-wise result and for the toolbar to carry the share item, which is
        // clicked below.
        TestSupport.idleUntil(() -> TestSupport.shown(dashboard) instanceof TrackingDocketWiseFragment
                && dashboard.mToolbar.getMenu().findItem(R.id.action_share) != null);
        assertEquals("50001006", ((TextView) TestSupport.shown(dashboard).getView().findViewById(R.id.tvDocketNo)).getText().toString());

        // The share item uses an action view, so the click goes to that view's flRoot and not to
        // the menu item.
        dashboard.mToolbar.getMenu().findItem(R.id.action_share).getActionView().findViewById(R.id.flRoot).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Dialog mail = send("ops@acme");
        // "ops@acme" has no dot after the @ and gets the share-specific invalid-address message,
        // not the one used for a fully malformed address.
        assertEquals(app.getString(R.string.msg_enter_valid_email_address_share), error(mail));
        send("");
        // An empty field gets its own message; both refusals use the same still-open dialog.
        assertEquals(app.getString(R.string.msg_enter_email), error(mail));
        assertEquals(0, backend.received("ShareDocketBymail").size());

        send("ops@acme.example");
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && app.getString(R.string.msg_Share_successfully).equals(dialogMessage()));
        // Exactly one mail for this docket, addressed to the single address.
        assertEquals("[[\"ops@acme.example\"]]", mailsFor("50001006").toString());
        assertEquals("50001006", backend.received("ShareDocketBymail").get(0).get("DocketNo").getAsString());
        // The request carries the docket number and the id of the driver signed in by setUp.
        assertEquals("DLV001", backend.received("ShareDocketBymail").get(0).get("Userid").getAsString());
    }
}
