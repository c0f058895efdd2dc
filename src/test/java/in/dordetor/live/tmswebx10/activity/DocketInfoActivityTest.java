/*
 * Tests the delivery-outcome screen for run-sheet dockets, from opening a docket to its offline
 * save. setUp signs in, loads captions, and stores the delivery rules, the reason masters and the
 * last position. It also fetches the run sheet through the REST client into the local database,
 * grants permissions and turns automatic time on. Each test opens a pending docket's row from that
 * database, waits for the status form, fills fields, takes photos through the picker, signs and
 * submits. Saved dockets are read back through ApplicationDatabase and their images by querying
 * the SQLite file directly; a successful save also starts the upload service.
 */
package in.dordetor.live.tmswebx10.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import fr.ganfra.materialspinner.MaterialSpinner;

import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.TestSupport;
import in.dordetor.live.tmswebx10.database.ApplicationDatabase;
import in.dordetor.live.tmswebx10.model.DeliverDocketModel;
import in.dordetor.live.tmswebx10.model.DocketListInputModel;
import in.dordetor.live.tmswebx10.model.DocketListOutputModel;
import in.dordetor.live.tmswebx10.model.DocketTempModel;
import in.dordetor.live.tmswebx10.model.RelationModel;
import in.dordetor.live.tmswebx10.retrofitcall.RestClient;
import in.dordetor.live.tmswebx10.retrofitcall.WeatherService;
import in.dordetor.live.tmswebx10.service.UploadOfflineBulkData;
import in.dordetor.live.tmswebx10.util.CustomTextInputLayout;
import in.dordetor.live.tmswebx10.util.SharedPreference;

import java.util.ArrayList;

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
 * A run-sheet docket's delivery outcome, recorded on DocketInfoActivity opened as the
 * docket list opens it (the row under "SelectedDocketModel"), saved offline with its photos,
 * signature and location, and handed to the upload service.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DocketInfoActivityTest {

    private Application app;
    /**
     * Counts photos made in the current test; it numbers each file name and is passed as the seed,
     * so names never repeat within a test.
     */
    private int photoCount;

    @Before
    public void setUp() throws Exception {
        TestSupport.signInDriver();
        app = RuntimeEnvironment.getApplication();
        TestSupport.loadCaptions(app);
        deliveryRules();
        reasonMasters();
        // Where LoginActivity leaves the driver's last position.
        SharedPreference.setEncryptedStringValue("latitude", "28.6139");
        SharedPreference.setEncryptedStringValue("longitude", "77.209");
        loadRunSheet();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        // Automatic date and time is on because the screen refuses to save while it is off, as the
        // last test shows.
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AUTO_TIME, 1);
    }

    /** The delivery rules LoginActivity stores from the stand-in's "Docket Delivery" module. */
    private static void deliveryRules() {
        // Each pair is a rule name and its value as a string; "true" or "false" switches a field
        // on or makes it mandatory, and the NoOf entries are counts.
        String[][] rules = {
                {"SuccessDelivery", "true"}, {"PartialDelivery", "true"}, {"UnsuccessfullDelivery", "true"},
                {"DefaultRelation", "Self"}, {"Remarks", "true"}, {"IsRemarksMandatory", "false"},
                {"RelationForSuccess", "true"}, {"IsRelationMandatoryForSuccess", "true"},
                {"ReceiverForSuccess", "true"}, {"IsReceiverMandatoryForSuccess", "true"},
                {"DeliveryDatetimeForSuccess", "true"}, {"PODTypeSelectionForSuccess", "true"},
                {"KYCForSuccess", "false"}, {"IsKYCSelectionMandatoryForSuccess", "false"}, {"NoOfKYCForSuccess", "1"},
                {"PODForSuccess", "true"}, {"IsPODSelectionMandatoryForSuccess", "false"}, {"NoOfPODForSuccess", "2"},
                {"SignForSuccess", "true"}, {"IsSignMandatoryForSuccess", "false"},
                {"ReasonForPartial", "true"}, {"IsReasonMandatoryForPartial", "true"},
                {"RelationForPartial", "true"}, {"IsRelationMandatoryForPartial", "true"},
                {"ReceiverForPartial", "true"}, {"IsReceiverMandatoryForPartial", "true"},
                {"DeliveryDatetimeForPartial", "true"}, {"PODTypeSelectionForPartial", "true"},
                {"KYCForPartial", "false"}, {"IsKYCSelectionMandatoryForPartial", "false"}, {"NoOfKYCForPartial", "1"},
                {"PODForPartial", "true"}, {"IsPODSelectionMandatoryForPartial", "false"}, {"NoOfPODForPartial", "2"},
                {"SignForPartial", "true"}, {"IsSignMandatoryForPartial", "false"},
                {"ReasonForUnSuccess", "true"}, {"IsReasonMandatoryForUnSuccess", "true"},
                {"DeliveryDatetimeForUnSuccess", "true"},
                {"POAForUnSuccess", "true"}, {"IsPOAMandatoryForUnSuccess", "false"}, {"NoOfPOAForUnSuccess", "1"},
                {"DatetimeFormat", "yyyy/MM/dd HH:mm:ss"}};
        for (String[] rule : rules) {
            SharedPreference.setEncryptedStringValueForRule(rule[0], rule[1]);
        }
    }

    /** The non-delivery and partial-delivery reasons LoginActivity stores (the server's first row is its header). */
    private void reasonMasters() {
        ApplicationDatabase db = new ApplicationDatabase(app);
        db.open();
        // Each table is emptied before its rows are added, so the spinners list exactly these
        // reasons.
        db.deleteReasonTable();
        // Non-delivery reasons go through addDeliveryReasonModel and partial-delivery reasons
        // through addReasonModel; the saved codes (N for undelivered, P for partial) show that
        // each form reads its own table.
        db.addDeliveryReasonModel(reason("N01", "Consignee not available"));
        db.addDeliveryReasonModel(reason("N02", "Address not found"));
        db.addDeliveryReasonModel(reason("N03", "Refused by consignee"));
        db.deletePartialReasonTable();
        db.addReasonModel(reason("P01", "Consignee short of cash"));
        db.addReasonModel(reason("P02", "Part of the goods damaged"));
        db.close();
    }

    /**
     * Both reason tables take the same model: a code and a description.
     */
    private static RelationModel reason(String code, String description) {
        RelationModel model = new RelationModel();
        model.setCodeId(code);
        model.setCodeDesc(description);
        return model;
    }

    /** The driver's run sheet, fetched and stored as DocketListFragment does. */
    private void loadRunSheet() throws Exception {
        DocketListInputModel input = new DocketListInputModel();
        input.setTenantId(SharedPreference.getDecryptedStringValueOfTenantID("TenantId"));
        input.setUserId(SharedPreference.getDecryptedStringValue("UserId"));
        // The request carries the signed-in tenant and user from preferences, an empty DRS number
        // and multi-DRS turned off.
        input.setDrsNo("");
        input.setMultiDrs(false);
        // execute() makes the call synchronously on the test thread, so the run sheet is stored
        // before any screen opens.
        DocketListOutputModel output = RestClient.createServiceApp(WeatherService.class).getPendingDocketListForDelivery(input).execute().body();
        ApplicationDatabase db = new ApplicationDatabase(app);
        db.open();
        for (DocketTempModel docket : output.getDocketsList()) {
            db.insertDocketData(docket);
        }
        db.close();
    }

    /** The screen as RecyclerViewDocketListAdapter opens it for a pending row of the list. */
    private DocketInfoActivity open(String docketNo) throws Exception {
        ApplicationDatabase db = new ApplicationDatabase(app);
        db.open();
        DeliverDocketModel row = null;
        // Scans the pending list for the docket number; if the number is absent, row stays null
        // and the screen receives a null extra.
        for (DeliverDocketModel pending : db.getPendingDocketList()) {
            if (pending.getKey_cnote_no().equals(docketNo)) {
                row = pending;
            }
        }
        db.close();
        Intent intent = new Intent(app, DocketInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("SelectedDocketModel", row);
        intent.putExtras(bundle);
        DocketInfoActivity activity = Robolectric.buildActivity(DocketInfoActivity.class, intent).setup().get();
        // Every open waits for the form, so callers start from a screen with its rules applied.
        formShown(activity);
        return activity;
    }

    /** Waits until the detail form of the chosen status has applied its rules and is shown. */
    private static void formShown(DocketInfoActivity activity) throws Exception {
        // The container holds one form at a time; the check waits until that form is attached and
        // its root is shown, which also covers a form replaced by a status change.
        TestSupport.idleUntil(() -> activity.mRLAddViewForDocketDelivery.getChildCount() == 1
                && activity.mRLAddViewForDocketDelivery.findViewById(R.id.ll_root_container).getVisibility() == View.VISIBLE);
    }

    /** A camera photo as the picker leaves it: a JPEG of the size a phone takes. */
    private Uri photo() throws Exception {
        photoCount++;
        // Photos are 640 × 480, named photo1.jpg, photo2.jpg and so on across the whole test.
        return Uri.parse(TestSupport.photo("photo" + photoCount + ".jpg", 640, 480, photoCount).getPath());
    }

    /** Taps a capture area and answers the picker it opens with photos. */
    private void takePhotos(Activity activity, int areaId, int requestCode, int count) throws Exception {
        activity.findViewById(areaId).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(com.gun0912.tedpicker.ImagePickerActivity.class.getName(), picker.intent.getComponent().getClassName());
        // Each capture area has its own request code: 11 for KYC, 22 for POD and 33 for POA in
        // these tests.
        assertEquals(requestCode, picker.requestCode);
        ArrayList<Uri> photos = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            photos.add(photo());
        }
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("image_uris", photos));
    }

    /** Opens the signature dialog from its capture area; TestSupport.sign signs and proceeds. */
    private static void sign(Activity activity) throws Exception {
        activity.findViewById(R.id.llSign).performClick();
        // The dialog wires its buttons once it is shown.
        shadowOf(Looper.getMainLooper()).idle();
        TestSupport.sign();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        // Idling after setText runs any work the field's listeners posted before the next step;
        // the submit button's state follows the filled fields.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void submit(DocketInfoActivity activity) throws Exception {
        activity.findViewById(R.id.btn_submit).performClick();
        // The save runs behind a progress dialog and finishes the activity when it is done, so the
        // test waits for finishing before it checks RESULT_OK.
        TestSupport.idleUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    private DeliverDocketModel stored(String docketNo) {
        ApplicationDatabase db = new ApplicationDatabase(app);
        db.open();
        // Every docket in these tests belongs to run sheet DRS/DELB/0001.
        DeliverDocketModel docket = db.getDocketDetail("DRS/DELB/0001", docketNo, ".");
        db.close();
        return docket;
    }

    /** The image types stored for a docket, in the order they were saved (each a non-empty Base64 JPEG). */
    private String storedImages(String docketNo) {
        // The file name is the app_name string plus ".db"; it is opened read-only and closed at
        // the end, separately from the app's own helper.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath(app.getString(R.string.app_name) + ".db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        StringBuilder types = new StringBuilder();
        // ORDER BY rowid returns rows in insertion order, so the joined result shows the order in
        // which the screen saved them.
        Cursor cursor = db.rawQuery("SELECT Captured_Image_Type, Captured_Image, DRS_No, Is_Header_Synced FROM Table_docket_captured_images_details WHERE Docket_No = ? ORDER BY rowid",
                new String[]{docketNo});
        while (cursor.moveToNext()) {
            byte[] jpeg = android.util.Base64.decode(cursor.getString(1), android.util.Base64.DEFAULT);
            // Every stored image must decode from Base64 to bytes that start with FF D8, the JPEG
            // start marker.
            assertTrue((jpeg[0] & 0xff) == 0xff && (jpeg[1] & 0xff) == 0xd8);
            assertEquals("DRS/DELB/0001", cursor.getString(2));
            // Is_Header_Synced stays "false" because nothing has been uploaded yet.
            assertEquals("false", cursor.getString(3));
            // Types are joined with commas: SIGN, then KYC, then POD twice gives
            // "SIGN,KYC,POD,POD".
            types.append(types.length() == 0 ? "" : ",").append(cursor.getString(0));
        }
        cursor.close();
        db.close();
        return types.toString();
    }

    private void assertUploadStarted() {
        // The next recorded service start must be the upload service; the test does not run it.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(UploadOfflineBulkData.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void deliveredPartialAndUndeliveredOutcomesAreSavedOfflineAndUploadStarts() throws Exception {
        // Delivered: receiver, remarks, a good POD, a KYC photo, two POD photos and the signature.
        DocketInfoActivity delivered = open("50001001");
        // Success is the outcome chosen when the screen opens.
        assertTrue(((android.widget.RadioButton) delivered.findViewById(R.id.rbSuccess)).isChecked());
        assertEquals("Consignee name", ((TextView) delivered.findViewById(R.id.tv_consignee_name_label)).getText().toString());
        type(delivered, R.id.etReceiversname, "Anil Sharma");
        type(delivered, R.id.etRemarks, "Handed over at the gate");
        // The page's captions offer the POD type.
        delivered.findViewById(R.id.rbGoodPOD).performClick();
        // One KYC photo under request 11, then two POD photos under request 22.
        takePhotos(delivered, R.id.llKYCImage, 11, 1);
        takePhotos(delivered, R.id.llPODImage, 22, 2);
        sign(delivered);
        submit(delivered);

        DeliverDocketModel docket = stored("50001001");
        assertEquals("Delivered", docket.getKey_cnote_status());
        // Update status "true" with server status "false" means the outcome is saved locally and
        // not yet sent.
        assertEquals("true", docket.getKey_cnote_update_status());
        assertEquals("false", docket.getKey_cnote_server_status());
        assertEquals("Anil Sharma", docket.getKey_cnote_deliverd_person_name());
        assertEquals("Handed over at the gate", docket.getKey_cnote_remark());
        assertEquals("G", docket.getKey_cnote_pod_type());
        // Packages and COD amount are never typed for this delivery, so these two values come from
        // the docket's run-sheet row.
        assertEquals(2, docket.getKey_cnote_deliverd_pkgs());
        assertEquals(1250.0, docket.getKey_cnote_cod_collected(), 0.001);
        assertEquals(28.6139, docket.getKey_cnote_delivery_latitude(), 0.0001);
        assertEquals(77.209, docket.getKey_cnote_delivery_longitude(), 0.0001);
        // The signature is stored first even though it was taken last.
        assertEquals("SIGN,KYC,POD,POD", storedImages("50001001"));
        assertUploadStarted();

        // Partial: two of three packages, part of the COD, a POD photo and the signature.
        DocketInfoActivity partial = open("50001003");
        // Choosing Partial replaces the form, so the test waits for the partial form before it
        // uses the form's fields.
        partial.findViewById(R.id.rbPartial).performClick();
        formShown(partial);
        // With the hint at position 0 and the reasons in description order, position 2, chosen
        // next, is "Part of the goods damaged", which is saved as P02.
        assertEquals(View.VISIBLE, partial.findViewById(R.id.til_reason_partial).getVisibility());
        ((MaterialSpinner) partial.findViewById(R.id.ms_reason_partial)).setSelection(2);
        // Five of three packages is refused on the field and nothing is saved.
        type(partial, R.id.etDeliveredPkg, "5");
        // 300 is part of the COD amount and is saved as typed.
        type(partial, R.id.etCollectedAmt, "300");
        type(partial, R.id.etReceiversname, "Meena Gupta");
        partial.findViewById(R.id.btn_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The refusal shows as an error on the delivered-packages field, with the screen's message
        // for a count above the total.
        assertEquals(partial.getString(R.string.msg_delivered_pkg_less_than_total_package),
                ((CustomTextInputLayout) partial.findViewById(R.id.til_delivered_pkg)).getError().toString());
        // Neither finished nor a save still under way behind its progress dialog.
        assertFalse(partial.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The refused tap leaves the docket Pending in the database.
        assertEquals("Pending", stored("50001003").getKey_cnote_status());
        // Two of three packages passes the check, so the same form can now be completed and
        // submitted.
        type(partial, R.id.etDeliveredPkg, "2");
        takePhotos(partial, R.id.llPODImage, 22, 1);
        sign(partial);
        submit(partial);

        docket = stored("50001003");
        assertEquals("Partial Delivered", docket.getKey_cnote_status());
        assertEquals(2, docket.getKey_cnote_deliverd_pkgs());
        assertEquals(300.0, docket.getKey_cnote_cod_collected(), 0.001);
        assertEquals("Meena Gupta", docket.getKey_cnote_deliverd_person_name());
        assertEquals("P02", docket.getKey_cnote_reason_code());
        assertEquals(28.6139, docket.getKey_cnote_delivery_latitude(), 0.0001);
        assertEquals("SIGN,POD", storedImages("50001003"));
        assertUploadStarted();

        // Undelivered: a non-delivery reason from the login masters, remarks and a POA photo.
        DocketInfoActivity undelivered = open("50001002");
        undelivered.findViewById(R.id.rbFailure).performClick();
        formShown(undelivered);
        MaterialSpinner reasons = undelivered.findViewById(R.id.ms_reason_failure);
        assertEquals(View.VISIBLE, reasons.getVisibility());
        // The spinner's hint row first, then the three reasons by description.
        assertEquals(4, reasons.getCount());
        // "Address not found" sorts before "Consignee not available", so position 1 is N02 and
        // position 2 is N01, as this test and the next one confirm.
        reasons.setSelection(2);
        assertEquals("Consignee not available", reasons.getSelectedItem().toString());
        type(undelivered, R.id.etRemarksFailure, "Shop closed");
        takePhotos(undelivered, R.id.llPOA, 33, 1);
        // No signature is taken for this undelivered docket, so POA is its only image.
        submit(undelivered);

        docket = stored("50001002");
        assertEquals("Undelivered", docket.getKey_cnote_status());
        assertEquals("Shop closed", docket.getKey_cnote_remark());
        assertEquals("N01", docket.getKey_cnote_reason_code());
        assertEquals(77.209, docket.getKey_cnote_delivery_longitude(), 0.0001);
        assertEquals("POA", storedImages("50001002"));
        assertUploadStarted();
    }

    @Test
    public void aMissingMandatoryFieldIsRefusedWithItsMessage() throws Exception {
        DocketInfoActivity activity = open("50001001");
        // With the mandatory receiver missing the submit button does nothing.
        takePhotos(activity, R.id.llPODImage, 22, 1);
        activity.findViewById(R.id.btn_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());

        // Filled in, the button takes the tap; emptied again, the tap is refused on the field.
        type(activity, R.id.etReceiversname, "Anil Sharma");
        takePhotos(activity, R.id.llPODImage, 22, 1);
        // Emptying the receiver after the button has become active lets the tap reach validation,
        // which puts the error on the field.
        type(activity, R.id.etReceiversname, "");
        activity.findViewById(R.id.btn_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CustomTextInputLayout receiver = activity.findViewById(R.id.til_Receiversname);
        assertEquals(activity.getString(R.string.msg_enter_receiver_name), receiver.getError().toString());
        assertFalse(activity.isFinishing());
        assertEquals("Pending", stored("50001001").getKey_cnote_status());
        // Nothing was saved, so no upload service is started.
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void aMandatoryRuleOfTheOtherFormsHoldsBackTheSubmit() throws Exception {
        // An undelivered docket needs its reason: without one the button stays inert.
        DocketInfoActivity activity = open("50001002");
        activity.findViewById(R.id.rbFailure).performClick();
        formShown(activity);
        type(activity, R.id.etRemarksFailure, "Shop closed");
        takePhotos(activity, R.id.llPOA, 33, 1);
        activity.findViewById(R.id.btn_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        // The reason chosen as the last step wakes it: one tap saves the docket with that reason.
        ((MaterialSpinner) activity.findViewById(R.id.ms_reason_failure)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        submit(activity);
        // Position 1 in the failure spinner is "Address not found", code N02.
        assertEquals("N02", stored("50001002").getKey_cnote_reason_code());

        // A mandatory signature holds back a delivery until the pad is signed.
        SharedPreference.setEncryptedStringValueForRule("IsSignMandatoryForSuccess", "true");
        activity = open("50001001");
        type(activity, R.id.etReceiversname, "Anil Sharma");
        takePhotos(activity, R.id.llPODImage, 22, 1);
        activity.findViewById(R.id.btn_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Without a signature the tap neither saves nor finishes.
        assertFalse(activity.isFinishing());
        sign(activity);
        submit(activity);
        // Only the signature and the one POD photo are stored for this docket.
        assertEquals("SIGN,POD", storedImages("50001001"));
    }

    @Test
    public void withoutAutomaticTimeNothingIsSaved() throws Exception {
        DocketInfoActivity activity = open("50001001");
        type(activity, R.id.etReceiversname, "Anil Sharma");
        takePhotos(activity, R.id.llPODImage, 22, 1);
        // Automatic time is turned off after the form is filled, so the check happens at submit
        // rather than on open.
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AUTO_TIME, 0);
        activity.findViewById(R.id.btn_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The refusal appears as an alert dialog, and the docket stays Pending.
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertEquals("Please turn on automatic date and time to continue.",
                ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        assertFalse(activity.isFinishing());
        assertEquals("Pending", stored("50001001").getKey_cnote_status());
    }
}
