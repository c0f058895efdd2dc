/*
 * Robolectric tests drive ScanDocketActivity through its docket number field, its scan menu item
 * and its list, and check what the backend received, what the screen showed and what reached the
 * local database. setUp signs in a driver and loads captions before each test. Each test opens the
 * screen with open(), enters numbers with enter(), and polls with TestSupport.idleUntil until the
 * lookup either finishes the activity or shows a dialog. stored() reads the database directly, so
 * persistence is checked apart from the adapter. Rows written by one opening are still present
 * when a later open() in the same test builds a new activity.
 */
package in.dordetor.live.tmswebx10.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.TestSupport;
import in.dordetor.live.tmswebx10.database.ApplicationDatabase;
import in.dordetor.live.tmswebx10.model.DeliverDocketModel;
import in.dordetor.live.tmswebx10.model.DocketTempModel;
import in.dordetor.live.tmswebx10.server.BackendStandIn;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * AIO delivery. Docket numbers typed (or scanned) on ScanDocketActivity, opened from the
 * dashboard tile with a plain intent, are looked up on the back end and added to the local list
 * of dockets to deliver without a run sheet; a row then opens the delivery screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanDocketActivityTest {

    /**
     * Returned by signInDriver; its received() log of request bodies by method name lets tests
     * inspect and count lookups.
     */
    private BackendStandIn backend;
    private Application app;

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.signInDriver();
        app = RuntimeEnvironment.getApplication();
        TestSupport.loadCaptions(app);
        // Reports a camera on the shadow package manager, so any camera check the screen makes
        // passes during the scan test.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
    }

    /** The screen as DashboardApplicationListAdapter opens it for the "AIO Delivery" tile. */
    private ScanDocketActivity open() {
        // setup() runs create, start and resume. Idling the main looper then runs work posted
        // meanwhile, so the adapter can be inspected right away.
        ScanDocketActivity activity = Robolectric.buildActivity(ScanDocketActivity.class, new Intent(app, ScanDocketActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Types a number and presses the keyboard's Done key. */
    private static void enter(ScanDocketActivity activity, String docketNo) {
        EditText field = activity.findViewById(R.id.etDocketNo);
        field.setText(docketNo);
        // Calls the field's editor action listener directly, as pressing Done on the keyboard
        // would.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    /** The dockets to deliver without a run sheet that the screen lists from the database. */
    private ArrayList<DocketTempModel> stored() {
        // A new helper is opened and closed on each call, so polling rereads the rows the activity
        // writes in the background.
        ApplicationDatabase db = new ApplicationDatabase(app);
        db.open();
        ArrayList<DocketTempModel> dockets = db.getDocketList();
        db.close();
        return dockets;
    }

    @Test
    public void typedDocketsAreLookedUpAndAdded() throws Exception {
        ScanDocketActivity activity = open();
        assertEquals("Docket no", ((EditText) activity.findViewById(R.id.etDocketNo)).getHint().toString());
        enter(activity, "50001004");
        // The lookup is asynchronous, and a success finishes the screen with RESULT_OK and
        // isSuccess true, so the test waits on isFinishing.
        TestSupport.idleUntil(activity::isFinishing);
        ShadowActivity screen = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, screen.getResultCode());
        assertTrue(screen.getResultIntent().getBooleanExtra("isSuccess", false));
        assertEquals("50001004", activity.adapter.getAll().get(0).getDocketNo());
        // The row count is polled on its own because the database write may land after the screen
        // finishes.
        TestSupport.idleUntil(() -> stored().size() == 1);
        // The lookup request carried the signed-in driver's location code, DELB.
        assertEquals("DELB", backend.received("DocketListForDeliverWithoutDRS").get(0).get("LocationCode").getAsString());

        // Back on the tile the list shows it, and a second number joins it.
        activity = open();
        // A reopened screen reads the stored docket, so it lists one row without any new input.
        assertEquals(1, activity.adapter.getItemCount());
        enter(activity, "50001005");
        TestSupport.idleUntil(activity::isFinishing);
        TestSupport.idleUntil(() -> stored().size() == 2);
        DocketTempModel cod = stored().get(1);
        assertEquals("50001005", cod.getDocketNo());
        // A docket added without a run sheet stores an empty DRS number, and its COD amount of
        // 800.0 comes from the backend's answer for 50001005.
        assertEquals("", cod.getDRSNo());
        assertEquals(800.0, cod.getCODAmount(), 0.001);

        // A row opens the delivery screen with the docket.
        activity = open();
        RecyclerView list = activity.findViewById(R.id.rv_docket_list);
        // The RecyclerView is not laid out automatically here. Measuring it and laying it out in a
        // 480 by 800 box binds row 0, so findViewHolderForAdapterPosition does not return null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cardviewDocket).performClick();
        ShadowActivity.IntentForResult delivery = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(DocketInfoActivity.class.getName(), delivery.intent.getComponent().getClassName());
        // Row 0 is the first stored docket, 50001004. It is passed to DocketInfoActivity as a
        // DeliverDocketModel under request code 101.
        assertEquals(101, delivery.requestCode);
        assertEquals("50001004", ((DeliverDocketModel) delivery.intent.getSerializableExtra("SelectedDocketModel")).getKey_cnote_no());
    }

    @Test
    public void anUnknownNumberShowsTheServersMessage() throws Exception {
        ScanDocketActivity activity = open();
        enter(activity, "59999999");
        // A failed lookup leaves the screen open and shows an AlertDialog, so the test waits until
        // one is showing.
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Docket 59999999 not found.", TestSupport.message((AlertDialog) ShadowDialog.getLatestDialog()));
        assertFalse(activity.isFinishing());
        // The refused number reaches neither the adapter nor the database.
        assertEquals(0, activity.adapter.getItemCount());
        assertTrue(stored().isEmpty());
    }

    @Test
    public void refusedDocketsAndRepeatsAddNothing() throws Exception {
        // A docket of another branch and a delivered one are refused with the server's reasons.
        ScanDocketActivity activity = open();
        enter(activity, "50002001");
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        // Only the prefix is compared, because the server ends the message with a location.
        assertTrue(TestSupport.message((AlertDialog) ShadowDialog.getLatestDialog()).startsWith("Docket 50002001 is not at "));
        // After the dismissal isShowing is false, so the next wait holds until the new dialog
        // appears instead of passing on this one.
        ShadowDialog.getLatestDialog().dismiss();
        enter(activity, "50001006");
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Docket 50001006 is already delivered.", TestSupport.message((AlertDialog) ShadowDialog.getLatestDialog()));
        assertTrue(stored().isEmpty());

        // A number already in the list is not looked up again.
        enter(activity, "50001004");
        TestSupport.idleUntil(activity::isFinishing);
        TestSupport.idleUntil(() -> stored().size() == 1);
        activity = open();
        // This snapshot of the lookup count, compared after the repeat entry, proves that no
        // request was sent.
        int asked = backend.received("DocketListForDeliverWithoutDRS").size();
        enter(activity, "50001004");
        // The duplicate check needs no backend round trip. One idle is enough to show the
        // msg_already_scan toast, and the screen stays open.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.msg_already_scan), ShadowToast.getTextOfLatestToast());
        assertEquals(asked, backend.received("DocketListForDeliverWithoutDRS").size());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aCameraScanIsLookedUpLikeATypedNumber() throws Exception {
        ScanDocketActivity activity = open();
        // The scan menu item starts BarcodeScanActivity for a result.
        shadowOf(activity).clickMenuItem(R.id.menu_action_scan);
        ShadowActivity.IntentForResult scanner = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(BarcodeScanActivity.class.getName(), scanner.intent.getComponent().getClassName());
        // The scanned text returns under SCAN_RESULT. The screen copies it into the field and runs
        // the same lookup, finishing on success as a typed entry does.
        shadowOf(activity).receiveResult(scanner.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "50001004"));
        TestSupport.idleUntil(activity::isFinishing);
        assertEquals("50001004", ((EditText) activity.findViewById(R.id.etDocketNo)).getText().toString());
        TestSupport.idleUntil(() -> stored().size() == 1);
    }
}
