/*
 * Drives the inward THC scan screen under Robolectric against the backend that
 * TestSupport.signInDriver returns. Each test first copies what the scan fragment does when a
 * pending THC is tapped: it stores the THC header in the inward-scan preferences and its dockets
 * in ApplicationDatabase, then opens InwardTHCPackageScanActivity and waits for its docket
 * adapter. Barcodes arrive in one of three ways: typed in manual mode, sent as the reader
 * broadcast, or passed to ScanManager.onDecode. Each is followed by idling the main looper so the
 * screen's handlers run. Outcomes are checked on the views and dialogs, on the requests and rows
 * the backend holds, and in the local database.
 */
package in.dordetor.live.tmswebx10.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;

import device.sdk.ScanManager;

import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.TestSupport;
import in.dordetor.live.tmswebx10.database.ApplicationDatabase;
import in.dordetor.live.tmswebx10.model.GetPendingTHCListInputModel;
import in.dordetor.live.tmswebx10.model.THCInformation;
import in.dordetor.live.tmswebx10.model.THCNoValidationInputModel;
import in.dordetor.live.tmswebx10.model.ThcNoValidationOutputModel;
import in.dordetor.live.tmswebx10.model.VehicleArrivalUpdateStatusModel;
import in.dordetor.live.tmswebx10.retrofitcall.RestClient;
import in.dordetor.live.tmswebx10.retrofitcall.WeatherService;
import in.dordetor.live.tmswebx10.server.BackendStandIn;
import in.dordetor.live.tmswebx10.util.SharedPreference;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

/**
 * Receiving a THC package by package on the inward scan screen, opened as
 * InwardTHCScanFragment opens it after GetThcDetails on a fresh install (the screen fetches the
 * summary's master lists), up to the stock update; a second THC is parked from the summary.
 */
@RunWith(RobolectricTestRunner.class)
public class InwardTHCPackageScanActivityTest {

    /**
     * The THC the first and third tests pick. Its dockets hold the six packages that the counter
     * shows as 0/6 before anything is scanned.
     */
    private static final String THC = "THC/BLRB/0002";

    /**
     * Set from the sign-in in setUp. Tests ask it for received request bodies by method name and
     * for stored rows by key.
     */
    private BackendStandIn backend;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Spinners report a selection on their next layout, as on a device (not at once, with no view).
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        // Signs in first, because pickPendingThc and the screen read the tenant ID and branch code
        // from SharedPreference afterwards.
        backend = TestSupport.signInDriver();
        app = RuntimeEnvironment.getApplication();
        // The inward scan rules as LoginActivity stores them from the module's rules.
        SharedPreference.setEncryptedStringValueForRule("InwardIsBarcodeSeriesAllocated", "true");
        // Both rules are stored as text. The third test rewrites InwardAllowExtraPackages to
        // "false" before its pick, so a foreign barcode is refused instead of kept as an extra.
        SharedPreference.setEncryptedStringValueForRule("InwardAllowExtraPackages", "true");
        TestSupport.loadCaptions(app);
    }

    @After
    public void tearDown() {
        // Clears the property so that later test classes in the same JVM get Robolectric's default
        // spinner behaviour again.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /**
     * Asks the backend for the signed-in branch's pending THC list. It is used before a pick to
     * find the THC, and after the stock update to show that the THC has left the list.
     */
    private List<THCInformation> pendingThcs() throws Exception {
        GetPendingTHCListInputModel input = new GetPendingTHCListInputModel();
        input.setTenantId(SharedPreference.getDecryptedStringValueOfTenantID("TenantId"));
        input.setBranchCode(SharedPreference.getDecryptedStringValue("LocCode"));
        return RestClient.createServiceApp(WeatherService.class).getPendingTHCList(input).execute().body().getList();
    }

    /** What the fragment does with a tapped pending THC: store it, fetch its dockets, keep them locally. */
    private void pickPendingThc(String thcNo) throws Exception {
        THCInformation thc = null;
        // Keeps the last THC whose number matches. If none matches, thc stays null and the
        // assertion below fails with the THC number in its message.
        for (THCInformation t : pendingThcs()) {
            thc = t.getThcNo().equals(thcNo) ? t : thc;
        }
        assertNotNull(thcNo + " is pending", thc);
        // Wipes the earlier pick's inward values first, so the second THC of the first test
        // carries nothing over from the first.
        SharedPreference.clearInwardScanSP();
        SharedPreference.setStringValueForInwardScan("key_THCNo", thc.getThcNo());
        SharedPreference.setStringValueForInwardScan("key_ToBHCode", thc.getToBhCode());
        SharedPreference.setStringValueForInwardScan("key_ThcDate", thc.getThcDate());
        SharedPreference.setIntValueForInwardScan("key_TotalDockets", thc.getTotalDockets());
        SharedPreference.setIntValueForInwardScan("key_TotalPackages", thc.getTotalPackages());
        SharedPreference.setIntValueForInwardScan("key_TotalLoadPackages", thc.getTotalLoadPackages());

        THCNoValidationInputModel input = new THCNoValidationInputModel();
        input.setTenantId(SharedPreference.getDecryptedStringValueOfTenantID("TenantId"));
        input.setBranchCode(SharedPreference.getDecryptedStringValue("LocCode"));
        input.setThcNo(thcNo);
        ThcNoValidationOutputModel details = RestClient.createServiceApp(WeatherService.class).getPendingTHCDetails(input).execute().body();
        assertTrue(details.getErrorMessage(), details.isSuccess());
        ApplicationDatabase database = new ApplicationDatabase(app);
        database.open();
        // Removes any parked header and any docket or barcode rows for this THC before inserting
        // the fetched details. Picking the same THC twice therefore starts from empty tables
        // rather than adding a second set of rows.
        database.deleteParkedThcHeaderInformation(details.getThcNo());
        database.delete_Thc_Docket_Detail_And_Barcode_Table(details.getThcNo());
        database.AddThcData(details);
        database.close();
    }

    /** The screen as the fragment starts it, once its docket list is bound. */
    private ActivityController<InwardTHCPackageScanActivity> open() throws Exception {
        // IsMasterDataFetched false puts the screen in the fresh-install case, where it loads the
        // summary's master lists itself.
        Intent intent = new Intent(app, InwardTHCPackageScanActivity.class).putExtra("IsMasterDataFetched", false);
        ActivityController<InwardTHCPackageScanActivity> controller = Robolectric.buildActivity(InwardTHCPackageScanActivity.class, intent).setup();
        // setup() returns before the docket list is loaded. Waiting for mAdapter keeps counter
        // checks from reading an unbound screen.
        TestSupport.idleUntil(() -> controller.get().mAdapter != null);
        return controller;
    }

    /** A trigger pull on the CipherLab terminal: its reader service passes the barcode on. */
    private void scan(String barcode) {
        // Sends the reader's action and Decoder_Data extra as an application broadcast. Idling the
        // main looper delivers it before the caller checks the counter.
        app.sendBroadcast(new Intent("com.cipherlab.barcodebaseapi.PASS_DATA_2_APP").putExtra("Decoder_Data", barcode));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
    private static void choose(Spinner spinner, int position) {
        // With robolectric.useRealSpinnerSelection set, the selection listener fires on a later
        // looper pass, not inside setSelection; the idle below runs that pass.
        spinner.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Finish: the summary, once its spinners are bound. */
    private static AlertDialog summary(InwardTHCPackageScanActivity activity) throws Exception {
        activity.findViewById(R.id.btnFinishLoading).performClick();
        // The summary dialog is assigned only after asynchronous work, so this waits until the
        // field is set and the dialog is showing.
        TestSupport.idleUntil(() -> activity.alertTHCSummaryDialog != null && activity.alertTHCSummaryDialog.isShowing());
        return activity.alertTHCSummaryDialog;
    }

    /** Waits until the screen tells the scan list that the masters are fetched; each was asked for once. */
    private void assertMastersFetchedOnce() throws Exception {
        // A one-element array lets the anonymous receiver write a flag that the waiting lambda can
        // read.
        boolean[] fetched = {false};
        // Registers on the local manager under the fragment's action. Each broadcast overwrites
        // the flag, so only a true value from the screen ends the wait.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                fetched[0] = intent.getBooleanExtra("IsMasterDataFetched", false);
            }
        }, new IntentFilter("in.dordetor.live.tmswebx10.fragment.InwardTHCScanFragment"));
        TestSupport.idleUntil(() -> fetched[0]);
        // Each master list must appear in exactly one received request. If the screen asked for a
        // list twice, for example again after a retry that had already loaded it, the count would
        // be 2.
        for (String master : new String[]{"GetArrivalConditionList", "GetDeliveryProcessList", "GetGodownList", "GetDeliveryTypeList", "GetDeliveryTypeReasonList"}) {
            assertEquals(master, 1, backend.received(master).size());
        }
    }

    @Test
    public void everyPackageScannedThenStockUpdatedAndAnotherThcParked() throws Exception {
        // The model string selects the terminal whose reader broadcast scan() imitates.
        ShadowBuild.setModel("CipherLab RS31");
        pickPendingThc(THC);
        ActivityController<InwardTHCPackageScanActivity> first = open();
        InwardTHCPackageScanActivity activity = first.get();
        // Waits for the counter to show the picked THC's six packages, none scanned.
        TestSupport.idleUntil(() -> text(activity, R.id.tvScannedPkgsCount).equals("0/6"));
        // A fresh install: the screen fetches the summary's five master lists and tells the scan list.
        assertMastersFetchedOnce();

        // One typed in manual mode, the rest by the terminal's scanner; one package belongs to no docket of this THC.
        shadowOf(activity).clickMenuItem(R.id.menuManualScanning);
        ((EditText) activity.findViewById(R.id.etDocketNo)).setText("50002003001");
        activity.findViewById(R.id.iv_pkg_scan).performClick();
        shadowOf(activity).clickMenuItem(R.id.menuContScanning);
        // Five reader scans plus the typed one make six, the whole THC.
        for (String barcode : new String[]{"50002003002", "50002003003", "50002003004", "50002004001", "50002004002"}) {
            scan(barcode);
        }
        // InwardAllowExtraPackages is "true", so this barcode is kept as an extra with the "add as
        // extra" alert and does not count toward 6/6.
        scan("50003003001");
        assertEquals(activity.getString(R.string.msg_barcode_not_belong_to_this_thc_so_add_as_extra, "50003003001"), TestSupport.alert());
        TestSupport.idleUntil(() -> text(activity, R.id.tvScannedPkgsCount).equals("6/6"));

        AlertDialog summary = summary(activity);
        // Six packages in two dockets, with the foreign one counted separately as an extra.
        assertEquals("2", text(summary, R.id.tvAlertTotalNoOfScannedDockets));
        assertEquals("6", text(summary, R.id.tvAlertTotalScannedPackages));
        assertEquals("1", text(summary, R.id.tvAlertExtraScanPkgs));

        // The extra package is looked up on the server and taken off; the summary's count follows.
        summary.findViewById(R.id.tvAlertExtraScanPkgs).performClick();
        // Waits for the extras dialog, then advances the clock 100 ms so that its list, filled
        // from the server lookup, has rows to read.
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.rvExtraScannedBarcodeList) != null);
        AlertDialog extras = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView list = (RecyclerView) extras.findViewById(R.id.rvExtraScannedBarcodeList);
        // The row shows the docket the lookup returned for the foreign barcode, written with a
        // trailing dot.
        assertEquals("50003003.", ((TextView) list.getChildAt(0).findViewById(R.id.tvDocketNo)).getText().toString());
        // Deleting the row and confirming the extras dialog drops the extra; the summary, still
        // open, shows 0.
        list.getChildAt(0).findViewById(R.id.tvDelete).performClick();
        extras.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("0", text(summary, R.id.tvAlertExtraScanPkgs));

        // Every package arrived, so DEPS is "No": delivered on arrival, with type and reason.
        assertEquals("2", activity.depsCode);
        // Each choice is a list position. Delivery process position 2 and reason position 1 reach
        // the StockUpdate request as "2" and "DR01", which are asserted further down.
        choose(activity.mSpAlertArrivalCondition, 1);
        choose(activity.mSpAlertGoDown, 1);
        choose(activity.mSpAlertDeliveyProcess, 2);
        choose(activity.mSpAlertDeliveryType, 1);
        choose(activity.mSpAlertDeliveryTypeReason, 1);
        // The receiver's name is already filled when the summary opens; the test only reads it and
        // does not type it.
        assertEquals("Ravi Kumar", activity.mEtAlertNameOfReceiver.getText().toString());

        // The summary's positive button only asks for confirmation. StockUpdate is sent once the
        // confirm dialog's positive button is pressed.
        summary.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.msg_sure_to_do_stock_update), text(confirm, R.id.tv_message));
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The summary closes when the update's answer arrives. The dialog shown after that carries
        // the result message.
        TestSupport.idleUntil(() -> !summary.isShowing());
        AlertDialog done = (AlertDialog) ShadowDialog.getLatestDialog();
        // Only the start of the message is compared, so any text after the THC number is not
        // checked.
        assertTrue(text(done, R.id.tv_message), text(done, R.id.tv_message).startsWith("Stock updated for THC " + THC));
        shadowOf(Looper.getMainLooper()).idle();
        // Dismissing the result dialog finishes the screen with RESULT_OK for the fragment that
        // started it.
        done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Destroys the first screen before the second THC opens a new one in the same application.
        first.pause().stop().destroy();

        // Checks the server's THC status and the first detail row of the StockUpdate body.
        JsonObject thc = backend.row("thcs", "ThcNo", THC);
        assertEquals("Stock Updated", thc.get("Status").getAsString());
        JsonObject sent = backend.received("StockUpdate").get(0).getAsJsonArray("ThcStockDetail").get(0).getAsJsonObject();
        assertEquals("2", sent.get("DELYPROCESS").getAsString());
        assertEquals("DR01", sent.get("DELYREASON").getAsString());
        // The stock-updated THC is no longer in the pending list, and its local parked header is
        // gone.
        for (THCInformation t : pendingThcs()) {
            assertFalse(t.getThcNo().equals(THC));
        }
        ApplicationDatabase database = new ApplicationDatabase(app);
        database.open();
        assertNull(database.getParkedThcHeaderInformation(THC));
        database.close();

        // The Mumbai THC arrives (vehicle arrival), is scanned in full and parked from the summary.
        VehicleArrivalUpdateStatusModel arrival = new VehicleArrivalUpdateStatusModel();
        arrival.setTenantId(101);
        arrival.setBranchCode("DELB");
        arrival.setEmployeeCode("DLV001");
        arrival.setThcNo("THC/MUMB/0001");
        arrival.setSealNumber("S-7781");
        arrival.setSealStatus("OK");
        arrival.setCloseKM("15420");
        assertTrue(RestClient.createServiceApp(WeatherService.class).uploadVehicleArrivalDetails(arrival).execute().body().isSuccess());
        // The pick clears the inward preferences first, so this screen sees only the second THC's
        // totals.
        pickPendingThc("THC/MUMB/0001");
        InwardTHCPackageScanActivity second = open().get();
        for (String barcode : new String[]{"50002001001", "50002001002", "50002001003", "50002002001", "50002002002"}) {
            scan(barcode);
        }
        TestSupport.idleUntil(() -> text(second, R.id.tvScannedPkgsCount).equals("5/5"));
        AlertDialog parkSummary = summary(second);
        // The summary's negative button parks the THC: the screen finishes without a stock update.
        parkSummary.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertTrue(second.isFinishing());
        assertFalse(parkSummary.isShowing());
        List<String> parked = new ArrayList<>();
        // Reopens the database object that was closed after the first THC's checks.
        database.open();
        for (THCInformation t : database.getParkedThcHeaderInformation()) {
            parked.add(t.getThcNo());
        }
        database.close();
        // Exactly one parked header, and the server status stays "Arrived", so parking changed
        // nothing on the server.
        assertEquals(1, parked.size());
        assertEquals("THC/MUMB/0001", parked.get(0));
        assertEquals("Arrived", backend.row("thcs", "ThcNo", "THC/MUMB/0001").get("Status").getAsString());
    }

    @Test
    public void masterListsThatFailedToLoadAreFetchedAgainOnRetry() throws Exception {
        pickPendingThc(THC);
        // The tenant's server answers none of the master lists.
        RestClient.changeAppDomainUrl(backend.baseUrl() + "down/");
        InwardTHCPackageScanActivity activity = open().get();
        // Waits for the failure alert, recognised as the latest dialog that has a tv_message view.
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_message) != null);
        AlertDialog failed = (AlertDialog) ShadowDialog.getLatestDialog();
        // Only the end of the message is compared with the list-fetching text; its beginning is
        // not checked.
        assertTrue(text(failed, R.id.tv_message).endsWith(activity.getString(R.string.msg_list_fetching_issue)));

        // Restores the working domain before retrying, so the retry's requests succeed. The next
        // check then demands exactly one received request per list.
        RestClient.changeAppDomainUrl(backend.baseUrl());
        failed.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertMastersFetchedOnce();
        // A successful retry leaves the screen open.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void onAPm80AStockUpdateNeedsEveryPackageAndForeignPackagesAreRefusedWhenExtrasAreNotAllowed() throws Exception {
        // Set before the pick, so the screen reads "false" from its first scan.
        SharedPreference.setEncryptedStringValueForRule("InwardAllowExtraPackages", "false");
        // With this model the test passes scans to ScanManager.onDecode instead of sending the
        // reader broadcast.
        ShadowBuild.setModel("PM80");
        pickPendingThc(THC);
        InwardTHCPackageScanActivity activity = open().get();

        ScanManager.onDecode(activity, "50002003001");
        shadowOf(Looper.getMainLooper()).idle();
        // One valid scan makes the count 1 of 6.
        TestSupport.idleUntil(() -> text(activity, R.id.tvScannedPkgsCount).equals("1/6"));

        ScanManager.onDecode(activity, "50003003001");
        shadowOf(Looper.getMainLooper()).idle();
        // With extras not allowed, the alert uses the plain "does not belong" text, without "so
        // add as extra", and nothing is kept.
        assertEquals(activity.getString(R.string.msg_barcode_not_belong_to_this_thc, "50003003001"), TestSupport.alert());

        // Finishing with 1 of 6 scanned gives the scan-all alert. No summary dialog is built and
        // no StockUpdate request is sent.
        activity.findViewById(R.id.btnFinishLoading).performClick();
        assertEquals(activity.getString(R.string.msg_scan_all_barcode_to_do_stock_update), TestSupport.alert());
        assertNull(activity.alertTHCSummaryDialog);
        assertTrue(backend.received("StockUpdate").isEmpty());
    }
}
