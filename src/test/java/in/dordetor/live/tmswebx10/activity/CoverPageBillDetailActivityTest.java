/*
 * Tests the bill cover-page screen against the backend object returned by
 * TestSupport.signInDriver, whose tables the assertions read back. setUp stores the submission
 * rules, grants the camera, storage and location permissions, and marks the device as having a
 * camera. Each test opens the screen with a bill number and waits for the bill's details. It then
 * completes and submits the form, or shows that submit stays inert with a mandatory field empty,
 * or closes from the already-submitted dialog. After a submit the queued images are read from the
 * local database, and the upload service is run by hand until the queue is empty.
 */
package in.dordetor.live.tmswebx10.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.TestSupport;
import in.dordetor.live.tmswebx10.database.ApplicationDatabase;
import in.dordetor.live.tmswebx10.model.BillSubmissionImagesModel;
import in.dordetor.live.tmswebx10.server.BackendStandIn;
import in.dordetor.live.tmswebx10.service.UploadOfflineBulkData;
import in.dordetor.live.tmswebx10.util.SharedPreference;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * A bill's cover page, opened as BillListSelectionFragment opens a tapped bill, filled in
 * and submitted; its scanned images and signature are queued and then uploaded by the service.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CoverPageBillDetailActivityTest {

    /**
     * The backend whose rows, received requests and stored files the assertions read; setUp
     * replaces it before each test.
     */
    private BackendStandIn backend;
    private Application app;

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.signInDriver();
        app = RuntimeEnvironment.getApplication();
        TestSupport.loadCaptions(app);
        // The "Bill Submission" rules as LoginActivity stores them from the stand-in's login answer.
        rule("CoverPageBills", "true");
        rule("BillSubmittedTo", "true");
        rule("IsBillSubmittedToMandatory", "true");
        rule("ContactNo", "true");
        rule("IsContactNoMandatory", "false");
        rule("SubmissionDate", "true");
        rule("IsSubmissionDateMandatory", "true");
        rule("ScanImage", "true");
        rule("IsScanImageMandatory", "false");
        // Allows two scan images; the first test picks exactly two.
        rule("NoOfScanImages", "2");
        rule("SignImage", "true");
        rule("IsSignImageMandatory", "false");
        // Granted up front so the screen's camera, storage and location paths run without
        // permission prompts.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
    }

    private static void rule(String name, String value) {
        // Stores the rule through the encrypted rule store; every value is a string, including the
        // flags and the image count.
        SharedPreference.setEncryptedStringValueForRule(name, value);
    }

    /** What BillListSelectionFragment.OnItemSelected starts for a tapped bill. */
    private CoverPageBillDetailActivity open(String billNo) throws Exception {
        Intent intent = new Intent(app, CoverPageBillDetailActivity.class);
        // Both a cover-page number and a plain bill number travel under this one extra.
        intent.putExtra("Bill No", billNo);
        return Robolectric.buildActivity(CoverPageBillDetailActivity.class, intent).setup().get();
    }

    private File photo(String name, int seed) throws Exception {
        return TestSupport.photo(name, 320, 240, seed);
    }
    private List<BillSubmissionImagesModel> queuedImages() {
        // Opens its own database connection and closes it in finally, so a failing query still
        // releases it; idleUntil calls this repeatedly.
        ApplicationDatabase db = new ApplicationDatabase(app);
        db.open();
        try {
            return db.getAllBillImageDetails();
        } finally {
            db.close();
        }
    }

    @Test
    public void coverPageIsSubmittedAndItsImagesAreUploaded() throws Exception {
        CoverPageBillDetailActivity activity = open("CP/DELB/0001");
        TextView customer = activity.findViewById(R.id.tv_customer);
        // The bill's details load after the activity starts, so the test waits for the customer
        // name before it checks the header fields.
        TestSupport.idleUntil(() -> customer.getText().toString().equals("Bluebird Electronics"));
        assertEquals("CP/DELB/0001", ((TextView) activity.findViewById(R.id.tv_bill_no)).getText().toString());
        // A cover page groups bills: this one reports two bills and their total amount.
        assertEquals("2", ((TextView) activity.findViewById(R.id.tv_bill_count)).getText().toString());
        assertEquals("11550.5", ((TextView) activity.findViewById(R.id.tv_amount)).getText().toString());
        // The device's position where the cover page is handed over.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(28.5355);
        fix.setLongitude(77.391);
        fix.setTime(System.currentTimeMillis());
        // The fix is simulated before submit, so the submission's latitude and longitude checked
        // below come from it.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);

        ((EditText) activity.findViewById(R.id.et_submited_to)).setText("Accounts desk");
        ((EditText) activity.findViewById(R.id.et_contact_no)).setText("9810000009");
        // The date field opens the picker; the picker answers with today.
        Calendar today = Calendar.getInstance();
        // The listener is called directly with today's values; the month is zero-based, as
        // Calendar gives it.
        activity.onDateSet(null, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        assertFalse(((EditText) activity.findViewById(R.id.et_submission_date)).getText().toString().isEmpty());

        activity.findViewById(R.id.ll_scan_bill).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(com.gun0912.tedpicker.ImagePickerActivity.class.getName(), scan.intent.getComponent().getClassName());
        // The scan area opens the image picker with request code 22, and the answer carries the
        // two photo paths under "image_uris".
        assertEquals(22, scan.requestCode);
        ArrayList<Uri> photos = new ArrayList<>();
        photos.add(Uri.parse(photo("bill1.jpg", 1).getPath()));
        photos.add(Uri.parse(photo("bill2.jpg", 2).getPath()));
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("image_uris", photos));

        activity.findViewById(R.id.ll_sign_bill).performClick();
        // Signing adds the third image the queue later holds, next to the two scans.
        TestSupport.sign();

        activity.findViewById(R.id.btn_submit).performClick();
        // The submit completes asynchronously, so the test waits for the activity to finish before
        // reading its result.
        TestSupport.idleUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        // The stand-in took the header: the cover page and both of its bills are submitted.
        JsonObject coverPage = backend.row("coverPages", "CoverPageNo", "CP/DELB/0001");
        assertTrue(coverPage.get("Submitted").getAsBoolean());
        assertEquals("Accounts desk", coverPage.getAsJsonObject("Submission").get("SubmittedTo").getAsString());
        assertEquals("9810000009", coverPage.getAsJsonObject("Submission").get("ContactNumber").getAsString());
        assertEquals("28.5355", coverPage.getAsJsonObject("Submission").get("Latitude").getAsString());
        assertEquals("77.391", coverPage.getAsJsonObject("Submission").get("Longitude").getAsString());
        // A bill inside the cover page is marked submitted together with the cover page.
        assertTrue(backend.row("bills", "BillNumber", "BL/DELB/0003").get("Submitted").getAsBoolean());

        // Two scans and the signature are queued, then the service started by the screen sends them.
        TestSupport.idleUntil(() -> queuedImages().size() == 3);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(UploadOfflineBulkData.class.getName(), started.getComponent().getClassName());
        // Robolectric records started services without running them, so the service is built from
        // the recorded intent and its start command is run by hand.
        Robolectric.buildService(UploadOfflineBulkData.class, started).create().startCommand(0, 1);
        TestSupport.idleUntil(() -> queuedImages().isEmpty());

        // Counts the uploaded images for this cover page by type; each one must have a stored file
        // on the backend.
        int scans = 0;
        int signs = 0;
        for (JsonElement e : backend.table("images")) {
            JsonObject image = e.getAsJsonObject();
            if (image.has("DocumentNo") && image.get("DocumentNo").getAsString().equals("CP/DELB/0001")) {
                assertNotNull(backend.file(image.get("File").getAsString()));
                scans += image.get("ImageType").getAsString().equals("BILL") ? 1 : 0;
                signs += image.get("ImageType").getAsString().equals("SIGN") ? 1 : 0;
            }
        }
        assertEquals(2, scans);
        assertEquals(1, signs);
    }

    @Test
    public void submitStaysInactiveUntilTheMandatoryFieldsAreFilled() throws Exception {
        CoverPageBillDetailActivity activity = open("BL/DELB/0001");
        TextView customer = activity.findViewById(R.id.tv_customer);
        TestSupport.idleUntil(() -> customer.getText().toString().equals("Acme Traders"));
        // A single bill shows its due date and hides the bill count that a cover page shows.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_due_date).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_bill_count).getVisibility());

        // "Submitted to" is given but the mandatory submission date is not: the button does nothing.
        ((EditText) activity.findViewById(R.id.et_submited_to)).setText("Front office");
        activity.findViewById(R.id.btn_submit).performClick();
        // Idling runs any work the click posted, so the checks below see the final state rather
        // than one still pending.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        // No submit request reached the backend, and the bill's flag is unchanged.
        assertTrue(backend.received("SubmitBillCoverPage").isEmpty());
        assertFalse(backend.row("bills", "BillNumber", "BL/DELB/0001").get("Submitted").getAsBoolean());
    }

    @Test
    public void anAlreadySubmittedBillOffersRetryAndCancelCloses() throws Exception {
        // The bill is flagged submitted before the screen opens, so loading it shows the
        // already-submitted dialog instead of the form.
        backend.row("bills", "BillNumber", "BL/DELB/0001").addProperty("Submitted", true);
        CoverPageBillDetailActivity activity = open("BL/DELB/0001");
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Bill BL/DELB/0001 is already submitted.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        // The negative button closes the screen without queueing anything, so no upload service is
        // started.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(app).getNextStartedService());
    }
}
