/*
 * Drives the booked-docket history screen from the dashboard. History rows are written straight
 * into the app database, some back-dated, and the fragment is opened through the dashboard's
 * useful link. The tests then check its counts, rows, section header, toolbar search and tracking
 * link. The driver is signed in against BackendStandIn, whose recorded TrackDocketByCnote requests
 * and answers let the tests check the status written back into the stored row. The view and
 * history helpers come from DocketBookingTest.
 */
package in.dordetor.live.tmswebx10.fragment;

import static in.dordetor.live.tmswebx10.fragment.DocketBookingTest.history;
import static in.dordetor.live.tmswebx10.fragment.DocketBookingTest.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.TestSupport;
import in.dordetor.live.tmswebx10.activity.ModuleSelectionActivity;
import in.dordetor.live.tmswebx10.adapter.BookedDocketHistoryAdapter;
import in.dordetor.live.tmswebx10.database.ApplicationDatabase;
import in.dordetor.live.tmswebx10.model.BookedDocketHistoryModel;
import in.dordetor.live.tmswebx10.server.BackendStandIn;
import in.dordetor.live.tmswebx10.util.CommonMethods;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The dashboard's CN History link lists the dockets booked on this device with today's
 * and the week's counts; a row's status is refreshed from the stand-in and opens its tracking.
 */
@RunWith(RobolectricTestRunner.class)
public class BookedDocketHistoryTest {

    /**
     * The status text every row written by booked() starts with. The first test expects it
     * unchanged on screen.
     */
    private static final String BOOKED = "Docket booked from Mobile and available for Completion";

    private BackendStandIn backend;
    private Application app;
    private ModuleSelectionActivity dashboard;

    @Before
    public void setUp() throws Exception {
        // The returned backend records requests and is passed with the application to storeLogin
        // before any screen is opened.
        backend = TestSupport.signInDriver();
        app = RuntimeEnvironment.getApplication();
        TestSupport.storeLogin(backend, app);
    }

    /** A history row as the booking writes it after the server's answer, dated some days back. */
    private void booked(String docketNo, String consignee, int packages, int daysAgo) {
        BookedDocketHistoryModel history = new BookedDocketHistoryModel();
        history.setDocketNo(docketNo);
        history.setDocketSuffix(".");
        history.setFromCity("Delhi");
        history.setToCity("Mumbai");
        history.setConsignor("Acme Traders");
        history.setConsignee(consignee);
        history.setConsigneeContactNo("9876543210");
        history.setDocketStatus(BOOKED);
        history.setNoOfPackages(packages);
        history.setProofUrlLinkForBooking("");
        history.setProofUrlLinkForDelivery("");
        // A separate database object is opened and closed for each row, so every row is written
        // before the screen is opened.
        ApplicationDatabase db = new ApplicationDatabase(app);
        db.open();
        db.addBookedDocketHistory(history);
        // Rows with daysAgo 0 keep the booking date that addBookedDocketHistory gave them.
        if (daysAgo > 0) {
            ContentValues day = new ContentValues();
            // Worked: 3 days back is the current history time minus 3 × 86400000 = 259200000 ms.
            // The long literal keeps the product out of int arithmetic, where 25 days or more
            // would overflow.
            day.put("BookingDateInMilliSecond", String.valueOf(Long.parseLong(CommonMethods.getCurrentDateInMilliForHistory()) - daysAgo * 86400000L));
            // Overwrites the date directly through ourDb, matching the row by docket number.
            db.ourDb.update("Table_Booked_Docket_history", day, "DocketNo =?", new String[]{docketNo});
        }
        db.close();
    }

    /**
     * Builds a new dashboard and keeps it in the field, because later checks read its search box
     * and the fragment it shows.
     */
    private Fragment openHistory() throws Exception {
        dashboard = TestSupport.dashboard().get();
        TestSupport.tapUsefulLink(dashboard);
        Fragment history = TestSupport.shown(dashboard);
        assertTrue(history instanceof BookedDocketHistoryFragment);
        return history;
    }

    /**
     * Reads the text of a TextView found in the fragment's view.
     */
    private static String text(Fragment fragment, int id) {
        return ((TextView) view(fragment, id)).getText().toString();
    }

    /** The docket numbers of the rows shown. */
    private static String rows(Fragment fragment) {
        RecyclerView list = view(fragment, R.id.rvBookedDocket);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Reads the adapter's filtered list, so the result follows the search text and the
            // open sections rather than the stored rows.
            shown.append(((BookedDocketHistoryAdapter) list.getAdapter()).mListFiltered.get(i).getDocketNo()).append(' ');
        }
        return shown.toString().trim();
    }

    /**
     * Returns the item view at a position once it is bound; before layout
     * findViewHolderForAdapterPosition returns null, hence the wait.
     */
    private static View row(Fragment fragment, int position) throws Exception {
        RecyclerView list = view(fragment, R.id.rvBookedDocket);
        TestSupport.idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void historyListsTodaysAndTheWeeksDocketsWithTheirCounts() throws Exception {
        booked("50003001", "Zenith Pharma", 2, 3);
        booked("50003002", "Zenith Pharma", 3, 0);
        Fragment history = openHistory();
        // Waits for both today's count and at least one row, because the counts and list fill in
        // after the fragment is shown.
        TestSupport.idleUntil(() -> text(history, R.id.tv_total_booked_docket_today).equals("1") && rows(history).length() > 0);
        // Worked counts: today holds 50003002 with 3 packages. The week adds 50003001 from 3 days
        // ago, giving 2 dockets and 2 + 3 = 5 packages.
        assertEquals("3", text(history, R.id.tv_total_booked_docket_package_today));
        assertEquals("2", text(history, R.id.tv_total_booked_docket_till_now));
        assertEquals("5", text(history, R.id.tv_total_booked_docket_package_till_now));
        assertEquals("Last 7 days", text(history, R.id.tv_till_now));

        // Today's rows first; the week's on tapping its header, newest first.
        assertEquals("50003002", rows(history));
        View today = row(history, 0);
        // The docket number is shown with its suffix "." appended, and the package count with "
        // Pkgs".
        assertEquals("50003002.", ((TextView) today.findViewById(R.id.tv_docket_no)).getText().toString());
        assertEquals("3 Pkgs", ((TextView) today.findViewById(R.id.tv_no_of_pkgs)).getText().toString());
        assertEquals("Delhi To Mumbai", ((TextView) today.findViewById(R.id.tv_from_to_city)).getText().toString());
        assertEquals(BOOKED, ((TextView) today.findViewById(R.id.tv_docket_status)).getText().toString());
        view(history, R.id.ll_header_till).performClick();
        TestSupport.idleUntil(() -> rows(history).equals("50003002 50003001"));

        // The toolbar search narrows the list by docket number.
        assertEquals(View.VISIBLE, dashboard.etSearch.getVisibility());
        // "3001" matches only 50003001 by docket number.
        dashboard.etSearch.setText("3001");
        TestSupport.idleUntil(() -> rows(history).equals("50003001"));
    }

    @Test
    public void rowStatusIsRefreshedFromTheServerAndOpensTracking() throws Exception {
        booked("50003002", "Zenith Pharma", 3, 0);
        booked("50001006", "Acme Traders", 2, 0);
        Fragment history = openHistory();
        // Both rows are booked today, and 50001006 is listed above 50003002.
        TestSupport.idleUntil(() -> rows(history).equals("50001006 50003002"));

        // Row 1 is 50003002. Its track link sends TrackDocketByCnote for that docket and shows
        // TrackingDocketWiseFragment.
        row(history, 1).findViewById(R.id.tv_track_order).performClick();
        TestSupport.idleUntil(() -> TestSupport.shown(dashboard) instanceof TrackingDocketWiseFragment
                && TestSupport.shown(dashboard).getView() != null);
        assertEquals("50003002", backend.received("TrackDocketByCnote").get(0).get("DocketNo").getAsString());
        assertEquals("50003002", text(TestSupport.shown(dashboard), R.id.tvDocketNo));
        assertEquals("Loading sheet LS/DELB/0001 prepared", text(TestSupport.shown(dashboard), R.id.tvStatus));
        // The answered status is also written into the stored history row and shown on the list
        // row.
        assertEquals("Loading sheet LS/DELB/0001 prepared", history(app).get(1).getDocketStatus());
        assertEquals("Loading sheet LS/DELB/0001 prepared", ((TextView) row(history, 1).findViewById(R.id.tv_docket_status)).getText().toString());

        // A delivered docket keeps its POD link too.
        dashboard.onBackPressed();
        // Runs the main-looper work of the back press so the history list is shown again before
        // its row is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        row(history, 0).findViewById(R.id.tv_track_order).performClick();
        // Waits for the second tracking request and for 50001006's stored status to read
        // "Delivered".
        TestSupport.idleUntil(() -> backend.received("TrackDocketByCnote").size() == 2 && history(app).get(0).getDocketStatus().equals("Delivered"));
        // The stored delivery proof link begins with the backend's base URL and that docket's POD
        // file path.
        assertTrue(history(app).get(0).getProofUrlLinkForDelivery().startsWith(backend.baseUrl() + "Files/pod-50001006"));
    }

    @Test
    public void emptyHistoryShowsNoDataAndNoSearch() throws Exception {
        Fragment history = openHistory();
        // With no rows, the no-data view is shown while the counts block and the toolbar search
        // stay hidden.
        TestSupport.idleUntil(() -> view(history, R.id.rl_no_data_found).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, view(history, R.id.ll_count).getVisibility());
        assertEquals(View.GONE, dashboard.etSearch.getVisibility());
        assertEquals("No dockets found", text(history, R.id.tv_no_data_found));
    }
}
