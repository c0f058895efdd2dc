/*
 * Fills ApplicationDatabase and DbSFM the way the app's screens do while offline, then runs
 * UploadOfflineBulkData one start at a time. It checks what reached the server from TestSupport
 * and what stays queued locally. Helpers fetch run sheets, docket validations and bill details
 * through the app-side WeatherService client, write rows with the same database calls the screens
 * use, and build small JPEG images to attach. waiting reduces the local queues to a six-field
 * string that can be compared before and after a pass. network switches the shadowed connectivity
 * so the same pass can run with and without a connection.
 */
package in.dordetor.live.tmswebx10.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static in.dordetor.live.tmswebx10.TestSupport.idleUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import in.dordetor.live.tmswebx10.TestSupport;
import in.dordetor.live.tmswebx10.database.ApplicationDatabase;
import in.dordetor.live.tmswebx10.database.DbSFM;
import in.dordetor.live.tmswebx10.model.BikerModel;
import in.dordetor.live.tmswebx10.model.BillDetailInputModel;
import in.dordetor.live.tmswebx10.model.BillListOutputModel;
import in.dordetor.live.tmswebx10.model.BillSubmissionImagesModel;
import in.dordetor.live.tmswebx10.model.CallModel;
import in.dordetor.live.tmswebx10.model.CaseModel;
import in.dordetor.live.tmswebx10.model.CoverBillDetailOutputModel;
import in.dordetor.live.tmswebx10.model.DeliverDocketModel;
import in.dordetor.live.tmswebx10.model.DeliveredDocketImagesModel;
import in.dordetor.live.tmswebx10.model.DocketListInputModel;
import in.dordetor.live.tmswebx10.model.DocketTempModel;
import in.dordetor.live.tmswebx10.model.THCDocketNoValidateInputModel;
import in.dordetor.live.tmswebx10.model.ThcUpdateDocketModel;
import in.dordetor.live.tmswebx10.model.ValidDocketOutputModel;
import in.dordetor.live.tmswebx10.retrofitcall.RestClient;
import in.dordetor.live.tmswebx10.retrofitcall.WeatherService;
import in.dordetor.live.tmswebx10.server.BackendStandIn;
import in.dordetor.live.tmswebx10.util.CommonMethods;
import in.dordetor.live.tmswebx10.util.SharedPreference;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * What the screens saved offline (delivered dockets with their images, a delivery without
 * run sheet, a bill's images, a THC update, GPS points, sales cases and calls) is pushed by one pass
 * of the service.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadOfflineBulkDataTest {

    private BackendStandIn backend;
    private Application app;
    /**
     * The app-side client, which the helpers use to call the server directly as the screens would.
     */
    private WeatherService service;

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.signInDriver();
        app = RuntimeEnvironment.getApplication();
        // createServiceApp is the app-side client, unlike the tenant client RestClientTest uses
        // for alias validation.
        service = RestClient.createServiceApp(WeatherService.class);
        // Tracking is on by default in these tests; pointsWaitWhileTheTrackingRuleIsOff turns it
        // off again.
        SharedPreference.setEncryptedStringValueForRule("BikerTracking", "true");
    }

    private ApplicationDatabase db() {
        // Every caller gets its own opened handle and must close it when done.
        return new ApplicationDatabase(app).open();
    }

    /** The run sheet as DocketListFragment stores it. */
    private void loadRunSheet() throws Exception {
        DocketListInputModel input = new DocketListInputModel();
        // Tenant and user come from the signed-in session; an empty DRS number with multi-DRS off
        // asks for the driver's pending dockets.
        input.setTenantId(SharedPreference.getDecryptedStringValueOfTenantID("TenantId"));
        input.setUserId(SharedPreference.getDecryptedStringValue("UserId"));
        input.setDrsNo("");
        input.setMultiDrs(false);
        ApplicationDatabase db = db();
        // Every returned docket is inserted locally, giving deliver the run-sheet rows it later
        // updates.
        for (DocketTempModel docket : service.getPendingDocketListForDelivery(input).execute().body().getDocketsList()) {
            db.insertDocketData(docket);
        }
        db.close();
    }

    /** A docket taken for delivery without run sheet, as DocketListFragment stores it. */
    private void takeWithoutRunSheet(String docketNo) throws Exception {
        THCDocketNoValidateInputModel input = new THCDocketNoValidateInputModel();
        input.setBranchCode("DELB");
        input.setLocationCode("DELB");
        input.setUserId("DLV001");
        input.setDocketNo(docketNo);
        // "." is the docket suffix used throughout these tests; getDocketDetail and the image rows
        // pass the same value.
        input.setDocketsf(".");
        input.setTenantId(101);
        ValidDocketOutputModel valid = service.validateDocketNoForDelivery(input).execute().body();
        // The server must accept the docket, and its error message becomes the failure text if it
        // does not.
        assertTrue(valid.getErrorMessage(), valid.getIsSuccessful());
        ApplicationDatabase db = db();
        // Only the first docket of the answer is stored; deliver later finds it with an empty DRS
        // number.
        db.insertDocketData(valid.getDocket().get(0));
        db.close();
    }

    private String jpegBase64(String name) throws Exception {
        // A 120 by 80 RGB image with one red pixel at (10, 10) is enough to give a real JPEG to
        // compress.
        BufferedImage image = new BufferedImage(120, 80, BufferedImage.TYPE_INT_RGB);
        image.setRGB(10, 10, 0xff0000);
        File file = new File(app.getCacheDir(), name);
        ImageIO.write(image, "jpg", file);
        // The file in the cache directory is turned into base64 by the same CommonMethods helper
        // the app uses, so the upload carries app-shaped image data.
        return CommonMethods.getCompressBase64(file.getAbsolutePath(), app);
    }

    /** The delivery and its POD and signature rows, as DocketInfoActivity saves them. */
    private void deliver(String drsNo, String docketNo, String status) throws Exception {
        ApplicationDatabase db = db();
        // Looks the docket up by DRS number, docket number and suffix; for a delivery without run
        // sheet the DRS number is empty.
        DeliverDocketModel docket = db.getDocketDetail(drsNo, docketNo, ".");
        docket.setKey_cnote_deliverd_person_name("Anil Mehta");
        docket.setKey_cnote_delivery_datetime(CommonMethods.getCurrentDateTimeForDelivery());
        docket.setKey_cnote_delivery_latitude(28.6506);
        docket.setKey_cnote_delivery_longitude(77.2303);
        docket.setKey_cnote_status(status);
        docket.setKey_cnote_app_version(CommonMethods.getVersionName(app));
        // update_status "true" with server_status "false" leaves the docket updated locally but
        // not sent; after a successful pass the first test expects server_status "true".
        docket.setKey_cnote_update_status("true");
        docket.setKey_cnote_server_status("false");
        // The update must change exactly one row, so a missing docket fails here rather than
        // during the pass.
        assertEquals(1, db.updateExistingDeliveryDocketDetailEntry(docket));
        DeliveredDocketImagesModel image = new DeliveredDocketImagesModel();
        image.setDRSNo(drsNo);
        image.setDocketNo(docketNo);
        image.setDocketSuffix(".");
        image.setAppVersion(CommonMethods.getVersionName(app));
        // Images start with IsHeaderSynced "false", which is why waiting shows 0 docket images
        // before any delivery has been accepted.
        image.setIsHeaderSynced("false");
        image.setImage(jpegBase64("sign-" + docketNo + ".jpg"));
        image.setImageType("SIGN");
        // The same model is reused for the second row, so only the image and its type differ
        // between the SIGN and POD rows.
        db.addDocketCapturedImageDetails(image);
        image.setImage(jpegBase64("pod-" + docketNo + ".jpg"));
        image.setImageType("POD");
        db.addDocketCapturedImageDetails(image);
        db.close();
    }

    /** The bill header submitted and its scan queued, as UploadCoverPageBillDetailAsyncTask does. */
    private void submitBill(String billNo) throws Exception {
        BillDetailInputModel input = new BillDetailInputModel();
        input.setUserId("DLV001");
        input.setTenantId("101");
        input.setBranchCode("DELB");
        input.setDocumentNo(billNo);
        input.setDocumentType("Bill");
        // Fetches the bill's cover-page details and submits its header at once, so the bill's scan
        // is queued with IsHeaderSynced "true" and counts as waiting right away.
        CoverBillDetailOutputModel bill = service.getCoverPageBillDetails(input).execute().body();
        bill.setSubmittedTo("Accounts desk");
        bill.setBillSubmissionDate(CommonMethods.getCurrentSystemDate());
        bill.setTenantId(101);
        BillListOutputModel header = service.uploadBillHeaderDetails(bill).execute().body();
        assertTrue(header.getMessage(), header.getSuccess());
        BillSubmissionImagesModel image = new BillSubmissionImagesModel();
        image.setCoverPageNumber(billNo);
        image.setDocumentType("Bill");
        image.setImage(jpegBase64("bill.jpg"));
        image.setImageType("BILL");
        image.setIsHeaderSynced("true");
        ApplicationDatabase db = db();
        db.addBillCapturedImageDetails(image);
        db.close();
    }

    /** A THC update as THCUpdateDetailsActivity saves it. */
    private void saveThcUpdate(String docketNo) {
        ThcUpdateDocketModel update = new ThcUpdateDocketModel();
        update.setDocketNo(docketNo);
        update.setDocketsf(".");
        update.setTHCNo("THC/MUMB/0001");
        update.setArrivalCondition("");
        update.setGodown("");
        update.setDeliveryProcess("");
        update.setDeliveryType("");
        update.setDeliveryTypeReason("");
        update.setReceiverName("");
        update.setDeliveryDateTime(" ");
        update.setScanImageExtension(".JPG");
        update.setSignImageExtension(".JPG");
        // IsSyncUp "false" leaves the update queued for the next pass.
        update.setIsSyncUp("false");
        ApplicationDatabase db = db();
        // A positive result means the row was written or updated.
        assertTrue(db.updateOrAddThcUpdateDocketModel(update) > 0);
        db.close();
    }

    /** A GPS point as FusedLocationService stores it. */
    private void savePoint(String latitude, String longitude, String time) {
        BikerModel point = new BikerModel();
        point.setDriverId("DLV001");
        // The device id comes from CommonMethods as it does for real points; accuracy and battery
        // are fixed strings.
        point.setDeviceId(CommonMethods.getDeviceId(app));
        point.setLatitude(latitude);
        point.setLongitude(longitude);
        point.setLocationAccuracy("5.0");
        point.setGPSDateTime(time);
        point.setBatteryStatus("64.0");
        ApplicationDatabase db = db();
        db.insertBikerData(point);
        db.close();
    }

    /** Counts of what still waits: dockets, DRS images, non-DRS images, bill images, THC updates, points. */
    private String waiting() {
        ApplicationDatabase db = db();
        try {
            // The first two sizes are added as ints before the first " " is appended, so the first
            // field is their sum: two run-sheet deliveries plus one without a run sheet give "3".
            return db.getPendingToSyncDocketList_Background().size() + db.getPendingToSyncDocketWithotDRSList_Background().size()
                    + " " + db.getAllDocketImageDetails().size() + " " + db.getAllDocketWithoutDrsImageDetails().size()
                    + " " + db.getAllBillImageDetails().size() + " " + db.getThcUpdateDocketModelList().size()
                    + " " + db.getBikerModelList().size();
        } finally {
            db.close();
        }
    }

    /** One start of the service, run until it stops itself. */
    private void runOnePass() throws Exception {
        ServiceController<UploadOfflineBulkData> controller =
                Robolectric.buildService(UploadOfflineBulkData.class, new Intent(app, UploadOfflineBulkData.class)).create().startCommand(0, 1);
        // The looper then runs until the service calls stopSelf, which ends the pass.
        idleUntil(() -> shadowOf(controller.get()).isStoppedBySelf());
    }

    private void network(boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // newInstance takes the detailed state, type, subtype, availability and state; both states
        // follow the flag, and the type is mobile.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }

    private int imagesOf(String field, String number) {
        int count = 0;
        for (JsonElement e : backend.table("images")) {
            JsonObject image = e.getAsJsonObject();
            // Only rows that have the field with exactly that number count, and each counted row
            // must have its file stored on the server.
            if (image.has(field) && image.get(field).getAsString().equals(number)) {
                assertNotNull(backend.file(image.get("File").getAsString()));
                count++;
            }
        }
        return count;
    }

    @Test
    public void savedOfflineDataWaitsWithoutNetworkAndGoesUpOnTheNextPass() throws Exception {
        loadRunSheet();
        // Two run-sheet dockets get a final status, one delivered and one undelivered, each with a
        // signature and a POD image.
        deliver("DRS/DELB/0001", "50001001", "Delivered");
        deliver("DRS/DELB/0001", "50001003", "Undelivered");
        takeWithoutRunSheet("50001004");
        // The docket taken without a run sheet is delivered with an empty DRS number.
        deliver("", "50001004", "Partial Delivered");
        submitBill("BL/DELB/0001");
        saveThcUpdate("50002002");
        savePoint("28.6139", "77.2090", "01 Jan 2024 10:00:00");
        savePoint("28.6200", "77.2150", "01 Jan 2024 10:01:00");
        // Dockets wait; images wait for their delivery (none header-synced yet); bill, THC, points.
        assertEquals("3 0 0 1 1 2", waiting());

        // With no connection, the pass must leave all six queues as they were and send none of the
        // three kinds of request.
        network(false);
        runOnePass();
        assertEquals("3 0 0 1 1 2", waiting());
        assertTrue(backend.received("UpdateDeliveryStatusV2").isEmpty());
        assertTrue(backend.received("SubmitBillCoverPageImage").isEmpty());
        assertTrue(backend.received("UpdateDriverGeocodesBulk").isEmpty());

        // Once the connection is back, a single pass empties every queue.
        network(true);
        runOnePass();
        assertEquals("0 0 0 0 0 0", waiting());

        // The delivered and the failed docket have left the run sheet; the third is still on it.
        JsonObject delivered = backend.row("dockets", "DocketNo", "50001001");
        assertEquals("Delivered", delivered.get("DeliveryStatus").getAsString());
        assertEquals("Anil Mehta", delivered.get("DeliveredTo").getAsString());
        // The server clears the DRS number of the delivered docket, which takes it off the run
        // sheet queried below.
        assertEquals("", delivered.get("DRSNo").getAsString());
        assertEquals("Undelivered", backend.row("dockets", "DocketNo", "50001003").get("DeliveryStatus").getAsString());
        DocketListInputModel input = new DocketListInputModel();
        input.setTenantId(101);
        input.setUserId("DLV001");
        input.setDrsNo("");
        // The same tenant, user and empty DRS number as loadRunSheet; only the docket not touched
        // in this test is expected back.
        assertEquals(1, service.getPendingDocketListForDelivery(input).execute().body().getDocketsList().size());
        assertEquals("Partial Delivered", backend.row("dockets", "DocketNo", "50001004").get("DeliveryStatus").getAsString());
        // The docket taken without a run sheet goes up once, through its own request.
        assertEquals(1, backend.received("DeliverDocketWithoutDRS").size());

        // Every image was kept: signature and POD of each delivery, the bill's scan.
        assertEquals(2, imagesOf("DocketNo", "50001001"));
        assertEquals(2, imagesOf("DocketNo", "50001003"));
        assertEquals(2, imagesOf("DocketNo", "50001004"));
        assertEquals(1, imagesOf("DocumentNo", "BL/DELB/0001"));
        // The THC update is recorded on the server's row for that docket.
        assertTrue(backend.row("dockets", "DocketNo", "50002002").has("ThcUpdate"));
        assertEquals(2, backend.table("geocodes").size());
        assertEquals("DLV001", backend.table("geocodes").get(0).getAsJsonObject().get("DriverId").getAsString());

        // The local dockets are marked as sent.
        ApplicationDatabase db = db();
        // After a successful send, the local docket's server_status reads "true".
        assertEquals("true", db.getDocketDetail("DRS/DELB/0001", "50001001", ".").getKey_cnote_server_status());
        db.close();
    }

    @Test
    public void aDeliveryTheServerRefusesStaysPendingWithItsImages() throws Exception {
        loadRunSheet();
        deliver("DRS/DELB/0001", "50001002", "Delivered");
        // Meanwhile the run sheet was taken from this driver on the server.
        backend.row("runSheets", "DRSNo", "DRS/DELB/0001").addProperty("UserId", "10001");

        runOnePass();

        // The delivery is still attempted exactly once.
        assertEquals(1, backend.received("UpdateDeliveryStatusV2").size());
        // The server's docket row gets no delivery status.
        assertFalse(backend.row("dockets", "DocketNo", "50001002").has("DeliveryStatus"));
        ApplicationDatabase db = db();
        // The refused docket stays pending locally for a later pass.
        assertEquals(1, db.getPendingToSyncDocketList_Background().size());
        // Its images stay behind their refused delivery.
        assertEquals(0, db.GetListOfImagesForDocketWhoseHeaderSynced("DRS/DELB/0001", "50001002", ".").size());
        db.close();
        // The in-progress flag is back to "false" after the refusal, so a later pass is not
        // blocked.
        assertEquals("false", SharedPreference.getDecryptedStringValue("IsDeliverySyncInProgress"));
        assertTrue(backend.received("UpdateDeliveryImages").isEmpty());
    }

    @Test
    public void pointsWaitWhileTheTrackingRuleIsOff() throws Exception {
        // With the rule off, the stored point stays local, and only the points field of waiting
        // reads 1.
        SharedPreference.setEncryptedStringValueForRule("BikerTracking", "false");
        savePoint("28.6139", "77.2090", "01 Jan 2024 10:00:00");

        runOnePass();

        assertTrue(backend.received("UpdateDriverGeocodesBulk").isEmpty());
        assertEquals("0 0 0 0 0 1", waiting());
    }

    /** A call on a case, stored as AddCallActivity stores it without network. */
    private void saveCall(DbSFM sfm, String caseId, String headerUploaded, String notes) {
        CallModel call = new CallModel();
        call.setCaseId(caseId);
        call.setTakeAwayDesc(notes);
        call.setMode("M01");
        call.setCallDate(CommonMethods.getCurrentSystemDate());
        call.setCallTime("11:00 AM");
        call.setStatus("PROPOSAL");
        // Each call starts not uploaded, and its case is marked incomplete, so the pass has work
        // on both the call and the case.
        call.setIsCallUploaded("false");
        call.setIsCaseHeaderDetailsUploaded(headerUploaded);
        sfm.addCaseCallData(call);
        sfm.setIsCompleteCaseSyncUpFlagInCaseTable(caseId, "false");
    }

    @Test
    public void salesCallsSavedOfflineGoUpOnceAndTakeTheServerIdsOfTheirCallsAndCases() throws Exception {
        // A call on the server's case 7001, and a case whose header never reached the server, with a call.
        CaseModel known = new CaseModel();
        known.setCaseId("7001");
        known.setUserId("DLV001");
        known.setCompany("Acme Traders");
        known.setCategory("2");
        // Case 7001 is marked as already on the server, so only its call needs sending.
        known.setIsCaseHeaderDetailsUploaded("true");
        CaseModel local = new CaseModel();
        local.setUserId("DLV001");
        local.setCompany("Orbit Foods");
        local.setCategory("2");
        // The second case has no server id yet, and its header is not uploaded.
        local.setIsCaseHeaderDetailsUploaded("false");
        local.setIsCompleteCaseSyncUp("false");
        DbSFM sfm = new DbSFM(app).open();
        sfm.addCaseData(known);
        // addCaseData returns the local row id, which serves as the local call's case id until the
        // server assigns one.
        String localCaseId = String.valueOf(sfm.addCaseData(local));
        saveCall(sfm, "7001", "true", "Rates agreed");
        saveCall(sfm, localCaseId, "false", "First visit");
        sfm.close();

        runOnePass();
        // Calls may still go up after the service has stopped, so the test keeps idling until two
        // calls were received and both are marked uploaded locally.
        idleUntil(() -> backend.received("InsertCallDetails").size() == 2 && uploadedCalls() == 2);
        // Only the unsent case header was inserted, and only once.
        assertEquals(1, backend.received("InsertCaseDetails").size());
        String serverCaseId = backend.row("cases", "Company", "Orbit Foods").get("CaseId").getAsString();
        sfm.open();
        try {
            // The local case now carries the server's case id, and each case's first call has a
            // server call id whose server row points back to that case.
            assertEquals(serverCaseId, sfm.getCompleteCaseDetails(localCaseId).getCaseId());
            for (String caseId : new String[]{"7001", serverCaseId}) {
                CallModel call = sfm.getCallListForCase(caseId).get(0);
                assertNotNull(backend.row("calls", "CallId", call.getCallId()));
                assertEquals(caseId, backend.row("calls", "CallId", call.getCallId()).get("CaseId").getAsString());
            }
        } finally {
            sfm.close();
        }

        // The next pass finds both cases complete and sends nothing again.
        runOnePass();
        // Waits half a second and drains the main looper so anything the second pass starts can
        // send before the counts are checked; both must stay at their earlier values.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, backend.received("InsertCallDetails").size());
        assertEquals(1, backend.received("InsertCaseDetails").size());
    }

    private int uploadedCalls() {
        // Counts calls flagged "true" as uploaded across every case, opening and closing its own
        // DbSFM handle.
        DbSFM sfm = new DbSFM(app).open();
        try {
            int count = 0;
            for (CallModel call : sfm.getCaseCallList()) {
                count += "true".equals(call.getIsCallUploaded()) ? 1 : 0;
            }
            return count;
        } finally {
            sfm.close();
        }
    }
}
