/*
 * Drives the outward loading-sheet scan screen against the signed-in backend. A sheet is picked
 * either as pending, where the list and details are fetched and stored in the outward-scan
 * preferences and ApplicationDatabase, or as parked, where its header is read back from the
 * database without a server call; OutwardLSPackageScanActivity is then opened with no extras.
 * Scans come from ScanManager.onDecode, from typing plus the scan icon, or from the camera
 * screen's result. Scans are kept in the database across screens, which lets a parked sheet resume
 * and lets scannedCount verify them. Finishing shows a summary whose upload makes the backend
 * issue a manifest number.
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
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import device.sdk.ScanManager;

import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.TestSupport;
import in.dordetor.live.tmswebx10.database.ApplicationDatabase;
import in.dordetor.live.tmswebx10.model.DocketBarCodeModel;
import in.dordetor.live.tmswebx10.model.GetPendingLSInputModel;
import in.dordetor.live.tmswebx10.model.LSNoValidationInputModel;
import in.dordetor.live.tmswebx10.model.LSNoValidationOutputModel;
import in.dordetor.live.tmswebx10.model.LoadingSheetInformation;
import in.dordetor.live.tmswebx10.retrofitcall.RestClient;
import in.dordetor.live.tmswebx10.retrofitcall.WeatherService;
import in.dordetor.live.tmswebx10.server.BackendStandIn;
import in.dordetor.live.tmswebx10.util.ConstantData;
import in.dordetor.live.tmswebx10.util.SharedPreference;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

/**
 * Loading a loading sheet package by package on the outward scan screen, opened as
 * OutwardLSScanFragment opens it (a pending sheet after GetValidLoadingSheetData, a parked one
 * from the local header), up to the manifest.
 */
@RunWith(RobolectricTestRunner.class)
public class OutwardLSPackageScanActivityTest {

    /**
     * The sheet every test picks: five packages in two dockets, as the first test's counter and
     * summary show.
     */
    private static final String LS = "LS/DELB/0001";

    private BackendStandIn backend;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Signs in first; both pick helpers read the tenant ID and branch code it leaves in
        // SharedPreference.
        backend = TestSupport.signInDriver();
        app = RuntimeEnvironment.getApplication();
        // The outward scan rules as LoginActivity stores them from the module's rules.
        SharedPreference.setEncryptedStringValueForRule("OutwardIsBarcodeSeriesAllocated", "true");
        // Stored as text. The third test sets "false" before its pick so that a foreign barcode is
        // refused.
        SharedPreference.setEncryptedStringValueForRule("OutwardAllowExtraPackages", "true");
        TestSupport.loadCaptions(app);
    }

    /** What the fragment does with a tapped pending sheet: store it, fetch its dockets, keep them locally. */
    private void pickPendingSheet(String lsNo) throws Exception {
        GetPendingLSInputModel listInput = new GetPendingLSInputModel();
        listInput.setTenantId(SharedPreference.getDecryptedStringValueOfTenantID("TenantId"));
        listInput.setBranchCode(SharedPreference.getDecryptedStringValue("LocCode"));
        LoadingSheetInformation sheet = null;
        // Keeps the last sheet whose number matches; with no match the assertion below fails and
        // names the sheet.
        for (LoadingSheetInformation s : RestClient.createServiceApp(WeatherService.class).getPendingLoadingSheetList(listInput).execute().body().getList()) {
            sheet = s.getLsNo().equals(lsNo) ? s : sheet;
        }
        assertNotNull(lsNo + " is pending", sheet);
        // Clears the earlier sheet's values first; the first test picks the same sheet twice.
        SharedPreference.clearOutwardScanSP();
        SharedPreference.setStringValueForOutwardScan("key_LSNo", sheet.getLsNo());
        SharedPreference.setStringValueForOutwardScan("key_LSDate", sheet.getLsDate());
        SharedPreference.setStringValueForOutwardScan("key_LSDestination", sheet.getDestination());
        // Preference keys are case-sensitive, so the mixed key_ and Key_ prefixes must be written
        // exactly as here.
        SharedPreference.setIntValueForOutwardScan("Key_TotalDockets", sheet.getTotalDockets());
        SharedPreference.setIntValueForOutwardScan("Key_TotalPackages", sheet.getTotalPackages());
        SharedPreference.setIntValueForOutwardScan("Key_TotalLoadPackages", sheet.getTotalLoadPackages());
        SharedPreference.setStringValueForOutwardScan("Key_ToBHCode", sheet.getToBhCode());
        SharedPreference.setStringValueForOutwardScan("Key_IsBcProcess", sheet.getIsBcProcess());

        LSNoValidationInputModel input = new LSNoValidationInputModel();
        input.setTenantId(SharedPreference.getDecryptedStringValueOfTenantID("TenantId"));
        input.setLsNo(lsNo);
        input.setBranchCode(SharedPreference.getDecryptedStringValue("LocCode"));
        LSNoValidationOutputModel model = RestClient.createServiceApp(WeatherService.class).getPendingLoadingSheetDetails(input).execute().body();
        assertTrue(model.getErrorMessage(), model.isSuccess());
        ApplicationDatabase database = new ApplicationDatabase(app);
        database.open();
        // Deletes any parked header and any docket or barcode rows for the sheet before adding the
        // fetched data, so a repeat pick does not duplicate rows.
        database.deleteParkedLSHeaderInformation(model.getLsNo());
        database.delete_LS_Docket_Detail_And_Barcode_Table(model.getLsNo());
        database.AddLSData(model);
        database.close();
    }

    /** What the fragment does with a tapped parked sheet: store its header, no server call. */
    private LoadingSheetInformation pickParkedSheet(String lsNo) {
        ApplicationDatabase database = new ApplicationDatabase(app);
        database.open();
        LoadingSheetInformation parked = null;
        // Searches only the locally parked headers; the sheet must have been left once, as the
        // first test does with the back button.
        for (LoadingSheetInformation s : database.getParkedLSHeaderInformation()) {
            parked = s.getLsNo().equals(lsNo) ? s : parked;
        }
        database.close();
        assertNotNull(lsNo + " is parked", parked);
        SharedPreference.clearOutwardScanSP();
        SharedPreference.setStringValueForOutwardScan("key_LSNo", parked.getLsNo());
        SharedPreference.setStringValueForOutwardScan("key_LSDate", parked.getLsDate());
        SharedPreference.setStringValueForOutwardScan("key_LSDestination", parked.getDestination());
        SharedPreference.setIntValueForOutwardScan("Key_TotalDockets", parked.getTotalDockets());
        SharedPreference.setIntValueForOutwardScan("Key_TotalPackages", parked.getTotalPackages());
        SharedPreference.setIntValueForOutwardScan("Key_TotalLoadPackages", parked.getTotalLoadPackages());
        SharedPreference.setStringValueForOutwardScan("Key_ToBHCode", parked.getToBhCode());
        SharedPreference.setStringValueForOutwardScan("Key_IsBcProcess", parked.getIsBcProcess());
        // Returns the parked header for callers that need it; the first test ignores it.
        return parked;
    }

    /** The screen as the fragment starts it (startActivityForResult, no extras), once its docket list is bound. */
    private ActivityController<OutwardLSPackageScanActivity> open() throws Exception {
        ActivityController<OutwardLSPackageScanActivity> controller = Robolectric.buildActivity(OutwardLSPackageScanActivity.class,
                new Intent(app, OutwardLSPackageScanActivity.class)).setup();
        // setup() returns before the docket list is bound; waiting for mAdapter keeps counter
        // checks from reading an unbound screen.
        TestSupport.idleUntil(() -> controller.get().mAdapter != null);
        return controller;
    }

    /** A trigger pull on the PM80's scanner. */
    private static void scan(Activity activity, String barcode) {
        ScanManager.onDecode(activity, barcode);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity activity, String barcode) {
        ((EditText) activity.findViewById(R.id.etDocketNo)).setText(barcode);
        // With text in etDocketNo, the scan icon submits that text. With an empty field it opens
        // the camera scanner instead, as the third test uses.
        activity.findViewById(R.id.iv_pkg_scan).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
    private int scannedCount(String lsNo) {
        ApplicationDatabase database = new ApplicationDatabase(app);
        database.open();
        int n = 0;
        // One row per docket, its scanned serials joined by commas.
        for (DocketBarCodeModel docket : database.getAllScannedBarcodeForParticularLsOrThc(lsNo, ConstantData.CONST_OUTWARD_SCAN)) {
            // A row whose serials are joined by one comma adds 2, so n is the number of scanned
            // packages. It includes only rows stored under CONST_OUTWARD_SCAN, so extras are not
            // counted.
            n += docket.getBCSerialNo().split(",").length;
        }
        database.close();
        return n;
    }

    @Test
    public void everyPackageLoadedParkedResumedAndManifested() throws Exception {
        // With this model, scans are passed to ScanManager.onDecode.
        ShadowBuild.setModel("PM80");
        pickPendingSheet(LS);
        ActivityController<OutwardLSPackageScanActivity> first = open();
        OutwardLSPackageScanActivity activity = first.get();
        TestSupport.idleUntil(() -> text(activity, R.id.tvScannedPkgsCount).equals("0/5"));

        // Typed in manual mode, then two trigger pulls in continuous mode; one is another sheet's package.
        shadowOf(activity).clickMenuItem(R.id.menuManualScanning);
        // One typed and one scanned package of this sheet. The third barcode is kept as an extra
        // with the "add as extra" alert, because OutwardAllowExtraPackages is "true".
        type(activity, "50003001001");
        shadowOf(activity).clickMenuItem(R.id.menuContScanning);
        scan(activity, "50003001002");
        scan(activity, "50003003001");
        assertEquals(activity.getString(R.string.msg_barcode_not_belong_to_this_loading_sheet_so_add_as_extra, "50003003001"), TestSupport.alert());
        // Two of five: the extra is not counted.
        TestSupport.idleUntil(() -> text(activity, R.id.tvScannedPkgsCount).equals("2/5"));

        // Leaving keeps the sheet parked; picking it from the parked list resumes where it stood.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        first.pause().stop().destroy();
        // Picking the parked sheet restores the counter and the last scanned barcode from the
        // database; the last barcode is the extra, because it was scanned last.
        pickParkedSheet(LS);
        OutwardLSPackageScanActivity resumed = open().get();
        TestSupport.idleUntil(() -> text(resumed, R.id.tvScannedPkgsCount).equals("2/5"));
        assertEquals("50003003001", text(resumed, R.id.tvLastScannedBarcode));

        // Scanning a package already stored from the first screen is refused with the
        // already-scanned alert.
        scan(resumed, "50003001001");
        assertEquals(resumed.getString(R.string.msg_barcode_already_scanned, "50003001001"), TestSupport.alert());
        scan(resumed, "50003002001");
        scan(resumed, "50003002002");
        scan(resumed, "50003002003");
        TestSupport.idleUntil(() -> text(resumed, R.id.tvScannedPkgsCount).equals("5/5"));
        // Five in the database, matching the counter; the extra is stored separately and is not
        // included.
        assertEquals(5, scannedCount(LS));

        resumed.findViewById(R.id.btnFinishLoading).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The Finish button fills alertConfirmationDialog with the summary.
        AlertDialog summary = resumed.alertConfirmationDialog;
        assertTrue(summary.isShowing());
        assertEquals("2", text(summary, R.id.tvAlertTotalNoOfScannedDockets));
        assertEquals("5", text(summary, R.id.tvAlertTotalScannedPackages));
        assertEquals("0", text(summary, R.id.tvAlertTotalNonScannedDockets));
        // Two dockets fully scanned, none left unscanned, and one extra package.
        assertEquals("1", text(summary, R.id.tvAlertExtraScanPkgs));

        // The extra package is looked up on the server, then taken off; the summary is rebuilt without it.
        summary.findViewById(R.id.tvAlertExtraScanPkgs).performClick();
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.rvExtraScannedBarcodeList) != null);
        AlertDialog extras = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView list = (RecyclerView) extras.findViewById(R.id.rvExtraScannedBarcodeList);
        assertEquals("50003003.", ((TextView) list.getChildAt(0).findViewById(R.id.tvDocketNo)).getText().toString());
        // Deleting the row and confirming dismisses the old summary and builds a new one in
        // alertConfirmationDialog. The field is therefore read again rather than reusing the old
        // reference.
        list.getChildAt(0).findViewById(R.id.tvDelete).performClick();
        extras.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(summary.isShowing());
        AlertDialog refreshed = resumed.alertConfirmationDialog;
        assertTrue(refreshed.isShowing());
        assertEquals("0", text(refreshed, R.id.tvAlertExtraScanPkgs));

        // Upload, confirmed with "Yes": the manifest gets its number and the sheet leaves the pending list.
        refreshed.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // The refreshed summary closes once the upload's answer arrives; the dialog after it
        // reports the manifest number.
        TestSupport.idleUntil(() -> !refreshed.isShowing());
        AlertDialog done = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(resumed.getString(R.string.msg_mf_no_generated_successfully, "MF/DELB/0001"), text(done, R.id.tv_message));
        // Dismissing the message finishes the screen with RESULT_OK for the fragment that started
        // it.
        done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(resumed.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(resumed).getResultCode());

        JsonObject sheet = backend.row("loadingSheets", "LsNo", LS);
        assertEquals("Manifested", sheet.get("Status").getAsString());
        JsonObject manifest = backend.row("manifests", "MfNo", "MF/DELB/0001");
        // The manifest holds the five packages and ExtraScan "0", because the extra was deleted
        // before the upload.
        assertEquals(5, manifest.get("Packages").getAsInt());
        assertEquals("0", manifest.get("ExtraScan").getAsString());
        // Lists pending sheets with explicit tenant and branch values and requires the manifested
        // sheet to be absent.
        GetPendingLSInputModel listInput = new GetPendingLSInputModel();
        listInput.setTenantId(101);
        listInput.setBranchCode("DELB");
        for (LoadingSheetInformation s : RestClient.createServiceApp(WeatherService.class).getPendingLoadingSheetList(listInput).execute().body().getList()) {
            assertFalse(s.getLsNo().equals(LS));
        }
        // Manifesting also removes the local parked header.
        ApplicationDatabase database = new ApplicationDatabase(app);
        database.open();
        assertNull(database.getParkedLSHeaderInformation(LS));
        database.close();
    }

    @Test
    public void reTickingTheHeaderCheckboxLeavesEveryDocketScannable() throws Exception {
        // Without a barcode series the docket number is scanned once per package, from rows of checked dockets only.
        SharedPreference.setEncryptedStringValueForRule("OutwardIsBarcodeSeriesAllocated", "false");
        pickPendingSheet(LS);
        OutwardLSPackageScanActivity activity = open().get();
        // The header checkbox is ticked once the list is bound; the test waits for that before
        // toggling it.
        TestSupport.idleUntil(() -> activity.chkHeader.isChecked());

        // Unticked, then ticked again: the dockets and their barcode rows are checked once more.
        activity.findViewById(R.id.chkHeader).performClick();
        activity.findViewById(R.id.chkHeader).performClick();
        // The same docket number typed twice counts as two packages, 2 of 5, and the database
        // holds two serials.
        type(activity, "50003001");
        assertEquals("50003001", text(activity, R.id.tvLastScannedBarcode));
        type(activity, "50003001");
        TestSupport.idleUntil(() -> text(activity, R.id.tvScannedPkgsCount).equals("2/5"));
        assertEquals(2, scannedCount(LS));
    }

    @Test
    public void onAPhoneTheCameraScansAndForeignPackagesAreRefusedWhenExtrasAreNotAllowed() throws Exception {
        SharedPreference.setEncryptedStringValueForRule("OutwardAllowExtraPackages", "false");
        // Declares a camera on the device, so the scan icon with an empty field can start the
        // camera scanner.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        pickPendingSheet(LS);
        OutwardLSPackageScanActivity activity = open().get();

        // Nothing scanned yet: no manifest.
        activity.findViewById(R.id.btnFinishLoading).performClick();
        assertEquals(activity.getString(R.string.msg_scan_one_barcode_to_generate_mf), TestSupport.alert());

        // The scan icon with an empty field opens the camera scanner; its result is validated.
        activity.findViewById(R.id.iv_pkg_scan).performClick();
        // The camera scanner is started for result. Its SCAN_RESULT extra, fed back with
        // RESULT_OK, is validated like any other scan and makes the count 1 of 5.
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(BarcodeScanActivity.class.getName(), camera.intent.getComponent().getClassName());
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "50003002003"));
        TestSupport.idleUntil(() -> text(activity, R.id.tvScannedPkgsCount).equals("1/5"));
        assertEquals("50003002003", text(activity, R.id.tvLastScannedBarcode));

        // With extras not allowed, a typed foreign barcode gets the plain "does not belong" alert.
        type(activity, "50003003001");
        assertEquals(activity.getString(R.string.msg_barcode_not_belong_to_this_loading_sheet, "50003003001"), TestSupport.alert());
        ApplicationDatabase database = new ApplicationDatabase(app);
        database.open();
        // The extras query returns null for the sheet, so nothing was stored as an extra, and the
        // scanned count stays 1.
        assertNull(database.getAllExtraScannedBarcodeForParticularLsOrThc(LS, ConstantData.CONST_OUTWARD_EXTRA_SCAN));
        database.close();
        assertEquals(1, scannedCount(LS));
    }
}
