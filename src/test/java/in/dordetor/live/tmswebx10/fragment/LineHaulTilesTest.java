package in.dordetor.live.tmswebx10.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;

import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.TestSupport;
import in.dordetor.live.tmswebx10.activity.InwardTHCPackageScanActivity;
import in.dordetor.live.tmswebx10.activity.ModuleSelectionActivity;
import in.dordetor.live.tmswebx10.activity.OutwardLSPackageScanActivity;
import in.dordetor.live.tmswebx10.activity.THCUpdateDetailsActivity;
import in.dordetor.live.tmswebx10.database.ApplicationDatabase;
import in.dordetor.live.tmswebx10.model.GetVehicleLateArrivalReasons;
import in.dordetor.live.tmswebx10.model.LoadingSheetInformation;
import in.dordetor.live.tmswebx10.model.THCInformation;
import in.dordetor.live.tmswebx10.model.ThcUpdateDocketModel;
import in.dordetor.live.tmswebx10.model.ValidateDocketForTHCOutputModel;
import in.dordetor.live.tmswebx10.server.BackendStandIn;
import in.dordetor.live.tmswebx10.util.SharedPreference;

import java.util.function.Predicate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The line-haul jobs from their dashboard tiles: the signed-in user's dashboard (modules stored as the
 * login leaves them), a tile tapped, and the module screen driven against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LineHaulTilesTest {

    private BackendStandIn backend;
    private Application app;
    /**
     * Kept so a test can pause and resume the dashboard around a database write.
     */
    private ActivityController<ModuleSelectionActivity> controller;
    private ModuleSelectionActivity dashboard;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Every test starts as the signed-in driver; the head-office test calls open again, which
        // replaces backend, controller and dashboard.
        open(TestSupport.signInDriver());
    }

    private void open(BackendStandIn signedIn) throws Exception {
        backend = signedIn;
        TestSupport.storeLogin(backend, app);
        // setup() takes the activity through create, start and resume; window focus is also given
        // before the test touches it.
        controller = Robolectric.buildActivity(ModuleSelectionActivity.class).setup().windowFocusChanged(true);
        dashboard = controller.get();
        // tapTile can only find tiles once the module list has laid out rows.
        TestSupport.idleUntil(() -> dashboard.mRvModulelist.getChildCount() > 0);
    }
    private static boolean alertShows(String message) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Reads the standard AlertDialog message view and returns false instead of throwing when
        // no dialog is showing, so it can be polled inside idleUntil.
        TextView view = dialog == null || !dialog.isShowing() ? null : (TextView) dialog.findViewById(android.R.id.message);
        return view != null && view.getText().toString().equals(message);
    }

    private static void tapRow(RecyclerView list, int position) throws Exception {
        // A view holder exists only once its row is laid out, so the tap waits for it first.
        TestSupport.idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static String row(RecyclerView list, int position, int textId) {
        // Expects the row to be laid out already; callers wait for the child count or the holder
        // beforehand.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(textId)).getText().toString();
    }

    /** Chooses the first spinner item that matches (a hint row, where shown, comes first). */
    private static void choose(Spinner spinner, Predicate<Object> item) {
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (item.test(spinner.getAdapter().getItem(i))) {
                // The adapter index is shifted by the spinner's count minus its adapter's count.
                // For example, an adapter of 3 items with a spinner count of 4 selects adapter
                // item 0 at position 1. With equal counts the index is used as is.
                spinner.setSelection(i + spinner.getCount() - spinner.getAdapter().getCount());
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Fails the test when no adapter item matches.
        throw new AssertionError("no such item");
    }

    private ApplicationDatabase db() {
        // Each call opens a new connection; the caller must close it.
        ApplicationDatabase database = new ApplicationDatabase(app);
        database.open();
        return database;
    }

    /** The THC update form: docket and suffix typed, validated. */
    private void validate(THCUpdateFragment thc, String docketNo) {
        thc.mEtDocketNo.setText(docketNo);
        thc.mEtDocketSf.setText(".");
        // Does not wait: callers poll for the alert or the started activity that follows.
        thc.mBtnSubmit.performClick();
    }

    /** Masters loaded, a docket validated opens the details; saved updates go up from the toolbar. */
    @Test
    public void thcUpdateTileValidatesDocketsAndUploadsSavedUpdates() throws Exception {
        TestSupport.tapTile(dashboard, "THC Update");
        THCUpdateFragment thc = (THCUpdateFragment) TestSupport.shown(dashboard);
        TestSupport.idleUntil(() -> {
            ApplicationDatabase masters = db();
            boolean stored = masters.getArrivalConditionList().size() == 3 && masters.getGodownList().size() == 2
                    && masters.getDeliveryProcessList().size() == 2 && masters.getDeliveryTypeReasonList("DT02").size() == 1;
            masters.close();
            return stored;
        });

        // An unknown docket is refused with the server's message and opens nothing.
        validate(thc, "59999999");
        TestSupport.idleUntil(() -> alertShows("Docket 59999999 not found."));
        TestSupport.alert();
        // No activity was started for the refused docket.
        assertNull(shadowOf(dashboard).getNextStartedActivity());

        validate(thc, "50002001");
        // peek waits without consuming the started intent; get then takes it for checking.
        TestSupport.idleUntil(() -> shadowOf(dashboard).peekNextStartedActivity() != null);
        Intent started = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(THCUpdateDetailsActivity.class.getName(), started.getComponent().getClassName());
        // The validation result travels as a Serializable inside the "dktBundle" bundle.
        ValidateDocketForTHCOutputModel data = (ValidateDocketForTHCOutputModel) started.getBundleExtra("dktBundle").getSerializable("ValidateDktDetails");
        assertEquals("THC/MUMB/0001", data.getTHCNo());
        assertEquals("50002001", data.getDockNo());

        // The details screen saves the update (stock at godown) and returns.
        controller.pause();
        ThcUpdateDocketModel update = new ThcUpdateDocketModel();
        update.setDocketNo(data.getDockNo());
        update.setDocketsf(data.getDocketsf());
        update.setTHCNo(data.getTHCNo());
        update.setArrivalCondition("AC01");
        update.setGodown("G01");
        update.setDeliveryProcess("1");
        update.setDeliveryType("");
        update.setDeliveryTypeReason("");
        update.setReceiverName("");
        update.setDeliveryDateTime(" ");
        update.setScanImageExtension(".JPG");
        update.setSignImageExtension(".JPG");
        update.setSignImage("");
        update.setIsSyncUp("false");
        ApplicationDatabase database = db();
        // A positive return is required, showing the update was stored.
        assertTrue(database.updateOrAddThcUpdateDocketModel(update) > 0);
        database.close();
        controller.resume();
        shadowOf(Looper.getMainLooper()).idle();
        // After resume the toolbar's sync item is visible because a saved update is waiting.
        assertTrue(thc.alertMenuItem.isVisible());

        // The same docket again is stopped on the device.
        int validations = backend.received("ValidateDocketForTHCUpdate").size();
        validate(thc, "50002001");
        // The refusal appears at once after the click, with no idle, and TestSupport.alert gives
        // its text.
        assertEquals(dashboard.getString(R.string.msg_docket_already_updated), TestSupport.alert());
        assertEquals(validations, backend.received("ValidateDocketForTHCUpdate").size());

        // Toolbar sync, confirmed: the stand-in takes the update, the local row goes.
        thc.alertMenuItem.getActionView().findViewById(R.id.flRoot).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idleUntil(() -> alertShows("1 docket(s) updated."));
        JsonObject docket = backend.row("dockets", "DocketNo", "50002001");
        assertEquals("G01", docket.getAsJsonObject("ThcUpdate").get("Godown").getAsString());
        assertEquals("Arrived at Delhi Branch", docket.get("Status").getAsString());
        database = db();
        // The uploaded row has been removed from the local table.
        assertTrue(database.getThcUpdateDocketModelList().isEmpty());
        database.close();
    }

    /** A vehicle found, the late arrival recorded with a differing seal; the THC leaves the list. */
    @Test
    public void vehicleArrivalTileRecordsTheArrival() throws Exception {
        TestSupport.tapTile(dashboard, "Vehicle Arrival");
        // The dashboard keeps its vehicle-arrival prompt in a field, so the test can fill and
        // confirm it.
        AlertDialog ask = dashboard.dialogVehicleArrival;
        ((EditText) ask.findViewById(R.id.ActVehicleNo)).setText("MH02CD5678");
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idleUntil(() -> TestSupport.shown(dashboard) instanceof VehicleArrivalFragment);
        VehicleArrivalFragment arrival = (VehicleArrivalFragment) TestSupport.shown(dashboard);
        // Both spinners are filled later; choose needs their adapters.
        TestSupport.idleUntil(() -> arrival.mSPLateReasons.getAdapter() != null && arrival.mSPSealStatus.getAdapter() != null);
        assertEquals("THC/MUMB/0001", ((TextView) arrival.view.findViewById(R.id.tvTHCNo)).getText().toString());
        // The opening km shown, 15000, is the bound the closing-km check below uses.
        assertEquals("15000", ((TextView) arrival.view.findViewById(R.id.tvOpeningKM)).getText().toString());

        // Past its arrival estimate, the THC asks for a late-arrival reason; closing km below opening km is refused.
        assertEquals(View.VISIBLE, arrival.mTilSpLateReasons.getVisibility());
        // 14999 is one below the opening km of 15000, so it is refused; 16420 below passes.
        arrival.mEtClosingKM.setText("14999");
        arrival.mEtSealNo.setText("S-9901");
        // A method reference works as the predicate here, matching the broken-seal label by
        // equality.
        choose(arrival.mSPSealStatus, dashboard.getString(R.string.seal_status_broken)::equals);
        // Late reasons are model objects, so the match is on the code id and not on the label.
        choose(arrival.mSPLateReasons, o -> o instanceof GetVehicleLateArrivalReasons && ((GetVehicleLateArrivalReasons) o).getCodeID().equals("L02"));
        arrival.mBtnSubmit.performClick();
        // The error is set during the click itself, so no looper idle is needed before reading it.
        assertEquals(dashboard.getString(R.string.msg_closing_km_not_less_than_opening_km), arrival.mTilClosingKM.getError().toString());
        arrival.mEtClosingKM.setText("16420");
        arrival.mBtnSubmit.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The seal differs from the one sealed at departure: remarks are asked first.
        AlertDialog remarks = (AlertDialog) ShadowDialog.getLatestDialog();
        // With the remarks still empty, the positive button leaves the dialog open.
        remarks.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(remarks.isShowing());
        ((EditText) remarks.findViewById(R.id.et_remarks)).setText("Seal replaced at check post");
        remarks.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A successful submit replaces the arrival fragment.
        TestSupport.idleUntil(() -> !(TestSupport.shown(dashboard) instanceof VehicleArrivalFragment));

        JsonObject thc = backend.row("thcs", "ThcNo", "THC/MUMB/0001");
        assertEquals("Arrived", thc.get("Status").getAsString());
        JsonObject recorded = thc.getAsJsonObject("Arrival");
        assertEquals("Seal replaced at check post", recorded.get("SealReason").getAsString());
        assertEquals("L02", recorded.get("LateArrivalReason").getAsString());
        assertEquals("16420", recorded.get("CloseKM").getAsString());
        // The arrival is recorded under the signed-in driver's code.
        assertEquals("DLV001", recorded.get("EmployeeCode").getAsString());
        assertEquals(dashboard.getString(R.string.seal_status_broken), recorded.get("SealStatus").getAsString());

        // Asked again, the vehicle has no THC on its way any more.
        TestSupport.tapTile(dashboard, "Vehicle Arrival");
        AlertDialog again = dashboard.dialogVehicleArrival;
        ((EditText) again.findViewById(R.id.ActVehicleNo)).setText("MH02CD5678");
        again.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The THC is now "Arrived", so a second lookup for the same vehicle finds nothing on its
        // way.
        TestSupport.idleUntil(() -> alertShows("No THC is on its way to Delhi Branch for vehicle MH02CD5678."));
    }

    /** Rule: at the head office (HQTR) the app refuses vehicle arrival without asking the server. */
    @Test
    public void vehicleArrivalIsRefusedAtHeadOffice() throws Exception {
        // Reopens the dashboard signed in as a different user whose branch is HQTR.
        open(TestSupport.signIn("10001", "hq@123", "Anita Sharma", "HQTR"));
        TestSupport.tapTile(dashboard, "Vehicle Arrival");
        AlertDialog ask = dashboard.dialogVehicleArrival;
        ((EditText) ask.findViewById(R.id.etDocketNo)).setText("50002001");
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(dashboard.getString(R.string.msg_cant_get_detail_for_vehicle_arrival), TestSupport.alert());
        // The prompt stays open after the refusal.
        assertTrue(ask.isShowing());
        assertTrue(backend.received("GetVehicleArrivalThcList").isEmpty());
    }

    /** Pending sheets listed and searched; the chosen one is fetched and opened; a parked one opens from the device. */
    @Test
    public void outwardScanTileListsSearchesAndOpensLoadingSheets() throws Exception {
        TestSupport.tapTile(dashboard, "Outward Scan");
        OutwardLSScanFragment outward = (OutwardLSScanFragment) TestSupport.shown(dashboard);
        // Waits for both pending rows to be laid out, not only counted, so row() can read them.
        TestSupport.idleUntil(() -> outward.rvPendingLSList.getAdapter().getItemCount() == 2 && outward.rvPendingLSList.getChildCount() == 2);
        assertEquals(0, outward.rvParkedLSList.getAdapter().getItemCount());
        assertEquals("LS/DELB/0001", row(outward.rvPendingLSList, 0, R.id.tvLsNo));

        // The dashboard's search field filters the pending list; "0002" leaves one sheet.
        dashboard.etSearch.setText("0002");
        TestSupport.idleUntil(() -> outward.rvPendingLSList.getAdapter().getItemCount() == 1 && outward.rvPendingLSList.getChildCount() == 1);
        assertEquals("LS/DELB/0002", row(outward.rvPendingLSList, 0, R.id.tvLsNo));
        tapRow(outward.rvPendingLSList, 0);
        TestSupport.idleUntil(() -> shadowOf(dashboard).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(dashboard).getNextStartedActivityForResult();
        assertEquals(OutwardLSPackageScanActivity.class.getName(), started.intent.getComponent().getClassName());
        // The chosen sheet's number and target branch code are kept in the outward-scan
        // preferences for the scan screen.
        assertEquals("LS/DELB/0002", SharedPreference.getStringValueForOutwardScan("key_LSNo"));
        assertEquals("BLRB", SharedPreference.getStringValueForOutwardScan("Key_ToBHCode"));
        ApplicationDatabase database = db();
        // The fetch stored the sheet's one docket locally.
        assertEquals(1, database.getDocketListForLS("LS/DELB/0002").size());

        // The scan screen parks the sheet with its first package and returns RESULT_OK: the lists refresh.
        LoadingSheetInformation parked = new LoadingSheetInformation();
        parked.setLsNo("LS/DELB/0002");
        // The header is filled from the values the fetch left in the outward-scan preferences.
        parked.setLsDate(SharedPreference.getStringValueForOutwardScan("key_LSDate"));
        parked.setDestination(SharedPreference.getStringValueForOutwardScan("key_LSDestination"));
        parked.setTotalDockets(SharedPreference.getIntValueForOutwardScan("Key_TotalDockets"));
        parked.setTotalPackages(SharedPreference.getIntValueForOutwardScan("Key_TotalPackages"));
        parked.setTotalLoadPackages(SharedPreference.getIntValueForOutwardScan("Key_TotalLoadPackages"));
        parked.setIsBcProcess(SharedPreference.getStringValueForOutwardScan("Key_IsBcProcess"));
        parked.setToBhCode(SharedPreference.getStringValueForOutwardScan("Key_ToBHCode"));
        parked.setLastScanDate("12 Mar 2024 10:15:00");
        parked.setLastScanBarcode("50003003001");
        parked.setIsLSParked("true");
        parked.setIsDocketHeaderChecked("false");
        database.addOrUpdateParkedLSHeaderInformation(parked);
        database.close();
        // Answers the started request with RESULT_OK; this triggers the refresh awaited below.
        shadowOf(dashboard).receiveResult(started.intent, Activity.RESULT_OK, null);
        // The search is cleared and the pending list reloaded from the server without the parked sheet.
        TestSupport.idleUntil(() -> outward.rvParkedLSList.getAdapter().getItemCount() == 1
                && outward.rvPendingLSList.getAdapter().getItemCount() == 1 && outward.rvPendingLSList.getChildCount() == 1
                && outward.rvPendingLSList.findViewHolderForAdapterPosition(0) != null
                && "LS/DELB/0001".equals(row(outward.rvPendingLSList, 0, R.id.tvLsNo)));
        // The refresh also empties the search field.
        assertEquals("", dashboard.etSearch.getText().toString());

        // The parked sheet opens without asking the server.
        int fetches = backend.received("GetValidLoadingSheetData").size();
        tapRow(outward.rvParkedLSList, 0);
        started = shadowOf(dashboard).getNextStartedActivityForResult();
        assertEquals(OutwardLSPackageScanActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("LS/DELB/0002", SharedPreference.getStringValueForOutwardScan("key_LSNo"));
        assertEquals(fetches, backend.received("GetValidLoadingSheetData").size());

        // Manifested elsewhere, the parked sheet leaves the parked list at the next refresh.
        backend.row("loadingSheets", "LsNo", "LS/DELB/0002").addProperty("Status", "Manifested");
        shadowOf(dashboard).receiveResult(started.intent, Activity.RESULT_OK, null);
        TestSupport.idleUntil(() -> outward.rvParkedLSList.getAdapter().getItemCount() == 0);
    }

    /** Pending THCs listed; the chosen one is fetched and opened; a parked one opens from the device. */
    @Test
    public void inwardScanTileListsAndOpensThcs() throws Exception {
        TestSupport.tapTile(dashboard, "Inward Scan");
        InwardTHCScanFragment inward = (InwardTHCScanFragment) TestSupport.shown(dashboard);
        // Waits for the single pending THC to be laid out as well as counted.
        TestSupport.idleUntil(() -> inward.mRvPendingThcList.getAdapter().getItemCount() == 1 && inward.mRvPendingThcList.getChildCount() == 1);
        assertEquals("THC/BLRB/0002", row(inward.mRvPendingThcList, 0, R.id.tvThcNo));
        assertEquals(0, inward.mRvParkedThcList.getAdapter().getItemCount());

        tapRow(inward.mRvPendingThcList, 0);
        TestSupport.idleUntil(() -> shadowOf(dashboard).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(dashboard).getNextStartedActivityForResult();
        assertEquals(InwardTHCPackageScanActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("THC/BLRB/0002", SharedPreference.getStringValueForInwardScan("key_THCNo"));
        // The THC's number and destination branch code are kept in the inward-scan preferences.
        assertEquals("DELB", SharedPreference.getStringValueForInwardScan("key_ToBHCode"));
        ApplicationDatabase database = db();
        // The fetch stored both dockets of this THC locally.
        assertEquals(2, database.getDocketListForThc("THC/BLRB/0002").size());

        // The scan screen parks the THC and returns RESULT_OK: it moves to the parked list.
        THCInformation parked = new THCInformation();
        parked.setThcNo("THC/BLRB/0002");
        // The parked header copies the values the fetch left in the inward-scan preferences.
        parked.setThcDate(SharedPreference.getStringValueForInwardScan("key_ThcDate"));
        parked.setTotalDockets(SharedPreference.getIntValueForInwardScan("key_TotalDockets"));
        parked.setTotalPackages(SharedPreference.getIntValueForInwardScan("key_TotalPackages"));
        parked.setTotalLoadPackages(SharedPreference.getIntValueForInwardScan("key_TotalLoadPackages"));
        parked.setToBhCode(SharedPreference.getStringValueForInwardScan("key_ToBHCode"));
        parked.setLastScanDate("12 Mar 2024 10:15:00");
        parked.setLastScanBarcode("50002003001");
        parked.setIsTHCParked("true");
        parked.setIsDocketHeaderChecked("false");
        database.addOrUpdateParkedThcHeaderInformation(parked);
        database.close();
        shadowOf(dashboard).receiveResult(started.intent, Activity.RESULT_OK, null);
        // After the result the THC is counted only as parked; the pending adapter is checked
        // directly for zero.
        TestSupport.idleUntil(() -> inward.mRvParkedThcList.getAdapter().getItemCount() == 1
                && inward.mPendingThcAdapter.getItemCount() == 0);

        // Counting GetThcDetails requests first lets the check below prove the parked THC opened
        // without a fetch.
        int fetches = backend.received("GetThcDetails").size();
        tapRow(inward.mRvParkedThcList, 0);
        started = shadowOf(dashboard).getNextStartedActivityForResult();
        assertEquals(InwardTHCPackageScanActivity.class.getName(), started.intent.getComponent().getClassName());
        // The default of true makes this fail if the extra is missing, so it must be present and
        // false.
        assertFalse(started.intent.getBooleanExtra("IsMasterDataFetched", true));
        assertEquals(fetches, backend.received("GetThcDetails").size());
        // The THC date is still held in the inward-scan preferences when the parked THC is opened.
        assertNotNull(SharedPreference.getStringValueForInwardScan("key_ThcDate"));
    }
}
