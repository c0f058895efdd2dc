/*
 * Robolectric tests that drive the dashboard's Tracking tile from the click on Track to the result
 * screen. setUp signs a driver in, loads captions and modules, creates the dashboard and taps the
 * tile, so each test starts on the type selection fragment in frame_container. The track helper
 * fills that fragment's spinner and number field and clicks Track. Tests then poll with idleUntil
 * until a result fragment replaces it, read its TextViews through text, and count the requests the
 * backend logged under each method name. Sharing goes through the toolbar's share action view,
 * which opens a mail dialog for a docket and a chooser carrying an .xls file for a vehicle.
 */
package in.dordetor.live.tmswebx10.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.TestSupport;
import in.dordetor.live.tmswebx10.fragment.TrackingDocketWiseFragment;
import in.dordetor.live.tmswebx10.fragment.TrackingTypeSelectionFragment;
import in.dordetor.live.tmswebx10.fragment.TrackingVehicleWiseFragment;
import in.dordetor.live.tmswebx10.server.BackendStandIn;

import java.io.File;
import java.io.FileInputStream;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The Tracking tile of the dashboard tracks a docket (by its number or the
 * customer's reference) or a vehicle against the stand-in, shows the result and shares the
 * vehicle's sheet.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackingTest {

    /**
     * Returned by signInDriver; tests read its baseUrl and the requests it logged under each
     * method name, such as TrackDocketByCnote.
     */
    private BackendStandIn backend;
    private Application app;
    /**
     * Every helper reads the activity from here, so after a recreation it must be reassigned from
     * controller, because the old instance no longer hosts the fragments.
     */
    private ModuleSelectionActivity dashboard;
    /**
     * Kept so a test can recreate the activity through TestSupport.rotate and then fetch the new
     * instance.
     */
    private ActivityController<ModuleSelectionActivity> controller;

    @Before
    public void setUp() throws Exception {
        // These steps all run before dashboard() creates the activity, so the driver, captions and
        // stored modules are in place when the tile list is built and the Tracking tile can be
        // tapped.
        backend = TestSupport.signInDriver();
        app = RuntimeEnvironment.getApplication();
        TestSupport.loadCaptions(app);
        TestSupport.storeModules(backend);
        controller = TestSupport.dashboard();
        dashboard = controller.get();
        TestSupport.tapTile(dashboard, "Tracking");
    }

    /**
     * Returns whatever fragment currently fills frame_container; polls call it again each time,
     * because a Track click replaces the selection fragment with a result fragment.
     */
    private Fragment shown() {
        return dashboard.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    /** Chooses the tracking type (1 = docket, 2 = customer reference, 3 = vehicle; 0 is the hint), types the number and taps Track. */
    private void track(int type, String number) throws Exception {
        // The cast assumes the selection screen is still shown; tests that call track repeatedly
        // rely on a failed lookup leaving this fragment in place.
        final TrackingTypeSelectionFragment selection = (TrackingTypeSelectionFragment) shown();
        // The spinner may have no adapter yet when the fragment first appears, and setSelection on
        // it would have nothing to pick, so the wait comes before the selection.
        TestSupport.idleUntil(() -> selection.mSPTrackingType.getAdapter() != null);
        selection.mSPTrackingType.setSelection(type);
        selection.mEtTrackingNo.setText(number);
        selection.mBtnTrack.performClick();
    }

    /**
     * The caller must pass a fragment whose layout contains the id, otherwise the lookup returns
     * null and the cast or getText fails.
     */
    private static String text(Fragment fragment, int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void docketIsTrackedByNumberWithItsStatusRouteAndPod() throws Exception {
        track(1, "50001006");
        // Waiting on both the fragment type and the docket number ensures the result view is
        // already bound to this docket's data, not merely created.
        TestSupport.idleUntil(() -> shown() instanceof TrackingDocketWiseFragment
                && text(shown(), R.id.tvDocketNo).equals("50001006"));
        Fragment result = shown();
        assertEquals("Delivered", text(result, R.id.tvStatus));
        assertEquals("Mumbai", text(result, R.id.tvFromCity));
        assertEquals("Delhi", text(result, R.id.tvToCity));
        assertEquals(app.getString(R.string.action_yes), text(result, R.id.tvDelivered));
        // A lookup by number sets the consignment-note-wise toolbar title, shows the location row
        // and hides the customer reference row.
        assertEquals(dashboard.getString(R.string.tracking_consignment_note_wise), dashboard.mToolbar.getTitle().toString());
        assertEquals(View.VISIBLE, result.getView().findViewById(R.id.rlLocation).getVisibility());
        assertEquals(View.GONE, result.getView().findViewById(R.id.rlCustomerRefNo).getVisibility());
        // A single TrackDocketByCnote entry shows the click sent exactly one request.
        assertEquals(1, backend.received("TrackDocketByCnote").size());

        // The POD link opens the POD the stand-in keeps for the docket.
        assertEquals(View.VISIBLE, result.getView().findViewById(R.id.rlPODView).getVisibility());
        result.getView().findViewById(R.id.tvPODView).performClick();
        // getNextStartedActivity removes each recorded intent as it returns it, so the POD view
        // intent is consumed here and the map intent is the next one read.
        Intent view = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The expected URL is the backend's base address joined with the Files path it holds for
        // docket 50001006.
        assertEquals(backend.baseUrl() + "Files/pod-50001006-1.png", view.getDataString());

        // The location opens the map at the docket's branch.
        result.getView().findViewById(R.id.iv_location).performClick();
        assertEquals("geo:0,0?q=28.6508,77.2311", shadowOf(dashboard).getNextStartedActivity().getDataString());

        // Share by mail: keys other than back reach the address field, and back closes the dialog.
        TestSupport.idleUntil(() -> dashboard.mToolbar.getMenu().findItem(R.id.action_share) != null);
        // The share item is only in the toolbar menu once the result shows, hence the wait; the
        // click goes to flRoot inside the item's action view rather than to the menu item itself.
        dashboard.mToolbar.getMenu().findItem(R.id.action_share).getActionView().findViewById(R.id.flRoot).performClick();
        Dialog mail = ShadowDialog.getLatestDialog();
        // A delete key must leave the dialog showing, because only back closes it; the back key
        // that follows must dismiss it.
        mail.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        assertTrue(mail.isShowing());
        mail.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(mail.isShowing());
    }

    @Test
    public void anAnswerThatArrivesAfterTheScreenIsRecreatedIsDropped() throws Exception {
        track(1, "50001006");
        // The activity is recreated while the Cnote request is still pending, so its answer
        // arrives for a screen that no longer exists.
        TestSupport.rotate(controller);
        dashboard = controller.get();
        TestSupport.idleUntil(() -> backend.received("TrackDocketByCnote").size() == 1);
        // After the backend has logged the request, the half-second sleep and the looper drain let
        // any pending answer be delivered before the check that no docket result appeared.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shown() instanceof TrackingDocketWiseFragment);
    }

    @Test
    public void docketIsTrackedByCustomerReferenceWithItsPartiesPackagesAndWeight() throws Exception {
        // Type 2 sends TrackDocketByCust; the answer names docket 50001001, so the wait keys on
        // that number and not on the reference that was typed.
        track(2, "ACME-PO-7781");
        TestSupport.idleUntil(() -> shown() instanceof TrackingDocketWiseFragment
                && text(shown(), R.id.tvDocketNo).equals("50001001"));
        Fragment result = shown();
        assertEquals("ACME-PO-7781", text(result, R.id.tvCustomerRefNo));
        assertEquals("Out for delivery", text(result, R.id.tvStatus));
        assertEquals("Zenith Pharma", text(result, R.id.tvConsignor));
        assertEquals("Acme Traders", text(result, R.id.tvConsignee));
        assertEquals("2", text(result, R.id.tvNoOfPkts));
        assertEquals("18.5", text(result, R.id.tvTotalWeight));
        assertEquals("900.0", text(result, R.id.tvTotalFreight_amt));
        // An undelivered docket shows R.string.no in the delivered field, and its POD row stays
        // hidden.
        assertEquals(app.getString(R.string.no), text(result, R.id.tvDelivered));
        // Not delivered: no POD to view.
        assertEquals(View.GONE, result.getView().findViewById(R.id.rlPODView).getVisibility());
        assertEquals(1, backend.received("TrackDocketByCust").size());
    }

    @Test
    public void unknownNumbersShowTheServersMessageAndEmptyInputIsRefused() throws Exception {
        track(1, "99999999");
        // Each unknown number shows an alert with the server's message and keeps the selection
        // fragment, so the next track call can cast it again.
        TestSupport.awaitAlert("No docket found with the number 99999999.");
        assertTrue(shown() instanceof TrackingTypeSelectionFragment);

        track(2, "NO-SUCH-REF");
        TestSupport.awaitAlert("No docket found with the customer reference NO-SUCH-REF.");

        track(3, "XX00ZZ0000");
        TestSupport.awaitAlert("No trip found for the vehicle XX00ZZ0000.");

        // No type and no number: both fields show their error and nothing is sent.
        TrackingTypeSelectionFragment selection = (TrackingTypeSelectionFragment) shown();
        // Index 0 is the hint and the number is only blanks, so both fields fail validation; the
        // Cnote count stays at 1 from the first lookup, showing nothing was sent.
        track(0, "  ");
        assertEquals(app.getString(R.string.msg_select_tracking_type), selection.mTilSpTrackingType.getError().toString());
        assertEquals(app.getString(R.string.msg_enter_tracking_no), selection.mTilTrackingNo.getError().toString());
        assertEquals(1, backend.received("TrackDocketByCnote").size());
    }

    @Test
    public void vehicleIsTrackedAndSharedAsASheet() throws Exception {
        // Type 3 sends the vehicle lookup, and the wait keys on the vehicle-wise fragment showing
        // MH02CD5678.
        track(3, "MH02CD5678");
        TestSupport.idleUntil(() -> shown() instanceof TrackingVehicleWiseFragment
                && text(shown(), R.id.tvVehicleNo).equals("MH02CD5678"));
        Fragment result = shown();
        assertEquals("32 ft MXL", text(result, R.id.tvVehicleType));
        assertEquals("THC/MUMB/0001", text(result, R.id.tvTHCNo));
        assertEquals("Mumbai - Delhi", text(result, R.id.tvRouteName));
        assertEquals("Sai Roadways", text(result, R.id.tvVendorName));
        assertEquals("In Transit", text(result, R.id.tvVehicleStatus));

        // Share: the sheet is written with POI and handed to a chooser.
        TestSupport.idleUntil(() -> dashboard.mToolbar.getMenu().findItem(R.id.action_share) != null);
        View share = dashboard.mToolbar.getMenu().findItem(R.id.action_share).getActionView().findViewById(R.id.flRoot);
        share.performClick();
        // For a vehicle the share click starts a chooser that wraps the ACTION_SEND intent in
        // EXTRA_INTENT.
        Intent chooser = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("application/vnd.ms-excel", send.getType());
        assertEquals("Track Vehicle Details - MH02CD5678", send.getStringExtra(Intent.EXTRA_SUBJECT));
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(uri.toString().endsWith("VehicleNo_MH02CD5678.xls"));

        // The sheet is read back from the root of external storage under the same name the shared
        // URI ends with.
        File sheetFile = new File(Environment.getExternalStorageDirectory(), "VehicleNo_MH02CD5678.xls");
        try (FileInputStream in = new FileInputStream(sheetFile)) {
            // Labels sit in column 0 and values in column 1, in fixed rows: 0 vehicle number, 1
            // type, 2 THC, 4 route, 7 vendor, 8 status and 10 a further value; a null row 12 shows
            // the sheet ends before it.
            Sheet sheet = new HSSFWorkbook(in).getSheetAt(0);
            assertEquals(app.getString(R.string.label_vehicleno), sheet.getRow(0).getCell(0).getStringCellValue());
            assertEquals("MH02CD5678", sheet.getRow(0).getCell(1).getStringCellValue());
            assertEquals("32 ft MXL", sheet.getRow(1).getCell(1).getStringCellValue());
            assertEquals("THC/MUMB/0001", sheet.getRow(2).getCell(1).getStringCellValue());
            assertEquals("Mumbai - Delhi", sheet.getRow(4).getCell(1).getStringCellValue());
            assertEquals("Sai Roadways", sheet.getRow(7).getCell(1).getStringCellValue());
            assertEquals(app.getString(R.string.label_Status), sheet.getRow(8).getCell(0).getStringCellValue());
            assertEquals("In Transit", sheet.getRow(8).getCell(1).getStringCellValue());
            assertEquals("19.0760", sheet.getRow(10).getCell(1).getStringCellValue());
            assertNull(sheet.getRow(12));
        }
    }
}
