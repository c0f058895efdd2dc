/*
 * Checks the run-sheet calls of ApplicationDatabase against a database opened for tenant "7", user
 * "U1" at location "BLR". Two helpers do all the writing: one inserts dockets and the other marks
 * one delivered through a read, change and update cycle. Each test then asserts the counts, totals
 * and lists that come back. Tests that switch TestSupport.session to user "U2" switch back to "U1"
 * before asserting, so U2's rows would change the checked numbers if they were included.
 */
package in.dordetor.live.tmswebx10.database;

import in.dordetor.live.tmswebx10.TestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import in.dordetor.live.tmswebx10.model.DeliverDocketModel;
import in.dordetor.live.tmswebx10.model.DeliveredDocketImagesModel;
import in.dordetor.live.tmswebx10.model.DocketTempModel;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The delivery run sheet kept in Table_cnote_details: dockets arrive "Pending", the driver's
 * deliveries change their status, and the dashboard counts, the COD total and the upload lists
 * are read back for the signed-in tenant and user only.
 */
@RunWith(RobolectricTestRunner.class)
public class DeliveryDocketTest {

    /**
     * A fresh instance for each test, opened in setUp and closed in tearDown. Every helper and
     * assertion uses this one object, even while the session user is switched.
     */
    private ApplicationDatabase db;

    @Before
    public void setUp() {
        // These tenant, user and location values are the same ones later passed to
        // TestSupport.session to return to this user after working as "U2".
        db = TestSupport.openDatabaseAs("7", "U1", "BLR");
    }

    @After
    public void tearDown() {
        db.close();
    }

    /**
     * Inserts one docket with suffix "." and two packages. The COD flag is set only for a positive
     * amount, so an amount of 0 gives a non-COD docket. The returned value of insertDocketData is
     * not read by any test.
     */
    private long addToRunSheet(String drsNo, String docketNo, double codAmount) {
        DocketTempModel docket = new DocketTempModel();
        docket.setDRSNo(drsNo);
        docket.setDocketNo(docketNo);
        docket.setDocketSuffix(".");
        docket.setConsigneeName("Consignee of " + docketNo);
        docket.setCODFlag(codAmount > 0);
        docket.setCODAmount(codAmount);
        docket.setNoOfPackages(2);
        return db.insertDocketData(docket);
    }

    /**
     * Reads the stored docket back, changes its status, flags it as updated and writes it again.
     * The assertion requires exactly one changed row. A docket that is not stored fails here,
     * because getDocketDetail returns null for it, as deletedDocketLeavesTheRunSheet shows.
     */
    private void deliver(String drsNo, String docketNo, String status) {
        DeliverDocketModel docket = db.getDocketDetail(drsNo, docketNo, ".");
        docket.setKey_cnote_status(status);
        // Only dockets that went through this helper appear on the upload list in
        // onlyUpdatedDocketsAreWaitingForUpload.
        docket.setKey_cnote_update_status("true");
        assertEquals(1, db.updateExistingDeliveryDocketDetailEntry(docket));
    }

    @Test
    public void runSheetDocketsStartPending() {
        addToRunSheet("DRS1", "D1", 0);
        addToRunSheet("DRS1", "D2", 0);
        addToRunSheet("DRS1", "D3", 0);

        // Freshly inserted dockets all count as pending and none as delivered.
        assertEquals(3, db.getDocketStatusCountForPending());
        assertEquals(0, db.getDocketStatusCountForDelivered());
        assertEquals("Pending", db.getPendingDocketList().get(0).getKey_cnote_status());
    }

    @Test
    public void deliveredFilterTakesPartialDeliveriesOfThisUserOnly() {
        addToRunSheet("DRS1", "D1", 0);
        addToRunSheet("DRS1", "D2", 0);
        addToRunSheet("DRS1", "D3", 0);
        deliver("DRS1", "D1", "Delivered");
        deliver("DRS1", "D2", "Partial Delivered");
        deliver("DRS1", "D3", "Undelivered");
        TestSupport.session("7", "U2", "BLR");
        addToRunSheet("DRS9", "D9", 0);
        deliver("DRS9", "D9", "Partial Delivered");
        TestSupport.session("7", "U1", "BLR");

        // Worked count: D1 "Delivered" plus D2 "Partial Delivered" gives 2. U2's partially
        // delivered D9 is not counted, and D3 "Undelivered" goes into its own count of 1.
        assertEquals(2, db.getDocketCountFilterByStatus("Delivered"));
        assertEquals(2, db.getDeliveredDocketList().size());
        assertEquals(1, db.getDocketCountFilterByStatus("Undelivered"));
        assertEquals("D3", db.getUnDeliveredDocketList().get(0).getKey_cnote_no());
    }

    @Test
    public void codTotalSumsDeliveredDocketsOfThisUser() {
        addToRunSheet("DRS1", "D1", 150);
        addToRunSheet("DRS1", "D2", 40);
        addToRunSheet("DRS1", "D3", 70);
        deliver("DRS1", "D1", "Delivered");
        deliver("DRS1", "D2", "Partial Delivered");
        // Rows added while U2 is the session user belong to U2. Switching back makes U1 the user
        // whose COD total is read.
        TestSupport.session("7", "U2", "BLR");
        addToRunSheet("DRS9", "D9", 500);
        deliver("DRS9", "D9", "Partial Delivered");
        TestSupport.session("7", "U1", "BLR");

        // D3 is still pending and D9 belongs to another user.
        assertEquals(190, db.getCODAmountForDeliveredDockets());
    }

    @Test
    public void onlyUpdatedDocketsAreWaitingForUpload() {
        addToRunSheet("DRS1", "D1", 0);
        addToRunSheet("DRS1", "D2", 0);
        deliver("DRS1", "D1", "Delivered");

        // Only D1 went through deliver(), so D2 stays off both the foreground and the background
        // upload lists.
        ArrayList<DeliverDocketModel> toUpload = db.getPendingToSyncDocketList();
        assertEquals(1, toUpload.size());
        assertEquals("D1", toUpload.get(0).getKey_cnote_no());
        assertEquals(1, db.getPendingToSyncDocketList_Background().size());
    }

    @Test
    public void imagesCountOnlyOnceTheirDocketHeaderIsSynced() {
        addToRunSheet("DRS1", "D1", 0);
        DeliveredDocketImagesModel image = new DeliveredDocketImagesModel();
        image.setDRSNo("DRS1");
        image.setDocketNo("D1");
        image.setDocketSuffix(".");
        image.setImage("c2lnbg==");
        image.setImageType("SIGN");
        image.setIsHeaderSynced("false");
        // The same model object is added twice with only the image type changed, which stores a
        // SIGN row and a POD row for D1.
        db.addDocketCapturedImageDetails(image);
        image.setImageType("POD");
        db.addDocketCapturedImageDetails(image);

        // While the header-synced flag is "false", neither lookup returns the two images.
        assertEquals(0, db.GetListOfImagesForDocketWhoseHeaderSynced("DRS1", "D1", ".").size());
        assertEquals(0, db.getAllDocketImageDetails().size());

        // Tenant and user are filled in before the update. After it, both lookups return the two
        // images, and the lookup for D2 stays empty, so results are tied to the docket.
        image.setTenantId(7);
        image.setUserId("U1");
        image.setIsHeaderSynced("true");
        db.updateDocketImageDetailsData(image);

        assertEquals(2, db.GetListOfImagesForDocketWhoseHeaderSynced("DRS1", "D1", ".").size());
        assertEquals(2, db.getAllDocketImageDetails().size());
        assertEquals(0, db.GetListOfImagesForDocketWhoseHeaderSynced("DRS1", "D2", ".").size());
    }

    @Test
    public void deletedDocketLeavesTheRunSheet() {
        addToRunSheet("DRS1", "D1", 0);
        addToRunSheet("DRS1", "D2", 0);

        // Deleting D1 changes one row. Its detail read then returns null, and only D2 is counted.
        assertEquals(1, db.deleteDocketData("DRS1", "D1", "."));
        assertNull(db.getDocketDetail("DRS1", "D1", "."));
        assertEquals(1, db.getAllDocketStatusCount());
    }
}
