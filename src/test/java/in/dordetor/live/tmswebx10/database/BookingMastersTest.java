/*
 * Tests ApplicationDatabase opened through TestSupport with the session values "7", "U1", "BLR".
 * Masters are written with the updateOrAdd methods and read back in order, checking that a refresh
 * updates rows by code. book adds history rows with suffix "." and a fixed status.
 * TestSupport.session switches the signed-in user between inserts, which decides which rows the
 * count queries see. The database is closed after each test.
 */
package in.dordetor.live.tmswebx10.database;

import in.dordetor.live.tmswebx10.TestSupport;

import static org.junit.Assert.assertEquals;

import in.dordetor.live.tmswebx10.model.BookedDocketHistoryModel;
import in.dordetor.live.tmswebx10.model.MastersListOutputModel;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The booking masters (refreshed by upsert, one row per code) and the history of dockets booked
 * on this device, counted per signed-in user.
 */
@RunWith(RobolectricTestRunner.class)
public class BookingMastersTest {

    private ApplicationDatabase db;
    private final MastersListOutputModel masters = new MastersListOutputModel();

    @Before
    public void setUp() {
        // The history counts below depend on U1 being the session user at the moment they are
        // read.
        db = TestSupport.openDatabaseAs("7", "U1", "BLR");
    }

    @After
    public void tearDown() {
        db.close();
    }

    private MastersListOutputModel.BusinessTypeList businessType(String code, String name) {
        // BusinessTypeList is an inner class, so each item is created through the masters
        // instance.
        MastersListOutputModel.BusinessTypeList item = masters.new BusinessTypeList();
        item.setBusinessTypeCode(code);
        item.setBusinessTypeName(name);
        return item;
    }

    private MastersListOutputModel.PayBaseList payBase(String code, String name) {
        MastersListOutputModel.PayBaseList item = masters.new PayBaseList();
        item.setValue(code);
        item.setName(name);
        return item;
    }

    private void book(String docketNo, int packages) {
        BookedDocketHistoryModel history = new BookedDocketHistoryModel();
        history.setDocketNo(docketNo);
        history.setDocketSuffix(".");
        history.setNoOfPackages(packages);
        history.setDocketStatus("Docket booked from Mobile and available for Completion");
        db.addBookedDocketHistory(history);
    }

    @Test
    public void businessTypeRefreshKeepsOneRowPerCode() {
        db.updateOrAddBusinessTypeList(new ArrayList<>(Arrays.asList(businessType("PTL", "Part load"), businessType("FTL", "Full load"))));
        // The second refresh renames PTL in place: the list keeps two rows and PTL stays at index
        // 0, so an update does not move or duplicate the row.
        db.updateOrAddBusinessTypeList(new ArrayList<>(Arrays.asList(businessType("PTL", "Part truck load"))));

        ArrayList<MastersListOutputModel.BusinessTypeList> list = db.getBusinessTypeList();
        assertEquals(2, list.size());
        assertEquals("Part truck load", list.get(0).getBusinessTypeName());
    }

    @Test
    public void payBaseRefreshKeepsOneRowPerCode() {
        db.updateOrAddPayBaseList(new ArrayList<>(Arrays.asList(payBase("P01", "Paid"), payBase("P02", "To pay"))));
        // P02 is renamed and P03 added, so 2 + 1 = 3 rows, with P02 still at index 1.
        db.updateOrAddPayBaseList(new ArrayList<>(Arrays.asList(payBase("P02", "To pay at destination"), payBase("P03", "TBB"))));

        ArrayList<MastersListOutputModel.PayBaseList> list = db.getPayBaseList();
        assertEquals(3, list.size());
        assertEquals("To pay at destination", list.get(1).getName());
    }

    @Test
    public void historyCountsDocketsAndPackagesOfThisUser() {
        book("B1", 3);
        book("B2", 4);
        // B9 is booked while U2 is the session user, and the session returns to U1 before
        // counting, so only B1 and B2 count: 2 dockets and 3 + 4 = 7 packages.
        TestSupport.session("7", "U2", "BLR");
        book("B9", 10);
        TestSupport.session("7", "U1", "BLR");

        BookedDocketHistoryModel till = db.getBookedDocketHistoryCountTill();
        assertEquals(2, till.getTotalBookedDocketsTill());
        assertEquals(7, till.getTotalBookedDocketPkgsTill());
        // The today counts equal the totals because every row was added during this run.
        BookedDocketHistoryModel today = db.getBookedDocketHistoryCountToday();
        assertEquals(2, today.getTotalBookedDocketsToday());
        assertEquals(7, today.getTotalBookedDocketPkgsToday());
    }

    @Test
    public void historyListsNewestBookingFirstAndTakesTheDeliveredStatus() {
        book("B1", 3);
        book("B2", 4);
        // The row is matched by docket number and the "." suffix that book stored, and takes the
        // new status and proof link.
        db.updateDeliveredDocketStatusInBookedDocketHistory("B1", ".", "Delivered", "proof-B1.jpg");

        // With the "All" filter the newest booking comes first: B2 at index 0 and B1 at index 1.
        ArrayList<BookedDocketHistoryModel> list = db.getBookedDocketHistoryList("All");
        assertEquals("B2", list.get(0).getDocketNo());
        assertEquals("Delivered", list.get(1).getDocketStatus());
        assertEquals("proof-B1.jpg", list.get(1).getProofUrlLinkForDelivery());
    }
}
