/*
 * Drives the sales screens under Robolectric against a test back-end that records each request and
 * holds tables of cases, calls and users. Before each test, setUp signs a driver in and loads
 * captions. Each test opens HomeActivity through openSales and waits for the case list before
 * doing anything else. The view helpers lay RecyclerViews out, read row texts, tick dialog rows,
 * pick spinner items, dates and times, and answer alerts, idling the main looper after each click
 * so posted work runs. Asserts check both the requests the back-end received and the rows stored
 * in the local DbSFM database.
 */
package in.dordetor.live.tmswebx10.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static in.dordetor.live.tmswebx10.TestSupport.idleUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.provider.CalendarContract;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.TestSupport;
import in.dordetor.live.tmswebx10.database.DbSFM;
import in.dordetor.live.tmswebx10.fragment.AddNewCaseFragment;
import in.dordetor.live.tmswebx10.fragment.CaseSummaryFragment;
import in.dordetor.live.tmswebx10.fragment.SearchHistoryFragment;
import in.dordetor.live.tmswebx10.fragment.TransferConvertCaseFragment;
import in.dordetor.live.tmswebx10.model.CallModel;
import in.dordetor.live.tmswebx10.model.CaseModel;
import in.dordetor.live.tmswebx10.model.DataModel;
import in.dordetor.live.tmswebx10.model.StatusModel;
import in.dordetor.live.tmswebx10.server.BackendStandIn;
import in.dordetor.live.tmswebx10.util.ConstantData;
import in.dordetor.live.tmswebx10.util.SharedPreference;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The sales cases: the dashboard's Sales tile opens HomeActivity (no extras), which
 * syncs the sales masters and lists the user's cases; search, case summary, calls, new cases and
 * transfer/convert go on from there.
 */
@RunWith(RobolectricTestRunner.class)
public class SalesTest {

    /**
     * The back-end the app talks to. A test may replace it by signing in again, and asserts read
     * its recorded requests and its tables.
     */
    private BackendStandIn backend;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Runs before every test, so each one starts signed in as the driver. The returned
        // back-end is the one whose requests and rows the tests inspect.
        backend = TestSupport.signInDriver();
        TestSupport.loadCaptions(app);
    }
    /** The dashboard's Sales tile: HomeActivity with no extras; waits for the masters and the case list. */
    private HomeActivity openSales() throws Exception {
        // Robolectric's setup() drives the activity through create, start, resume and visible,
        // which starts the sync of the masters.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup().get();
        // A non-null adapter on the case list is the sign that the masters were synced and the
        // cases listed. Every sales test relies on this wait before touching the screen.
        idleUntil(() -> home.mRvCaseList.getAdapter() != null);
        return home;
    }
    /** Lays a list out as on a phone screen and returns its row views. */
    private static List<View> rows(RecyclerView list) {
        // A RecyclerView only creates child views for rows that fit in its laid-out area. The
        // exact 1080×6000 size lets every row of these short lists become a child, so
        // getChildCount counts the rows shown. Without this measure and layout, the list would
        // have no children.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** Every text shown in a view, joined with "|". */
    private static String texts(View view) {
        // A TextView, which includes EditText and buttons, gives its own text and its children are
        // not searched.
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String child = texts(((ViewGroup) view).getChildAt(i));
                // Empty texts are skipped so no doubled separators appear. For example, children
                // "A", "" and "B" give "A|B".
                if (!child.isEmpty()) {
                    out.append(out.length() == 0 ? "" : "|").append(child);
                }
            }
        }
        return out.toString();
    }

    /**
     * Depth-first search that checks the view itself before its children and returns the first
     * match of the type, or null if there is none. Leaf views skip the loop through the instanceof
     * test in its condition.
     */
    private static <T extends View> T first(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = first(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View rowWith(RecyclerView list, String text) {
        for (View row : rows(list)) {
            // The match is a substring of the joined texts, so the first row containing the text
            // wins, even if a later row matches exactly.
            if (texts(row).contains(text)) {
                return row;
            }
        }
        // The failure message lists every row's text, which shows what the list actually held.
        throw new AssertionError("no row with " + text + " in " + rowTexts(list));
    }

    /**
     * Lays the list out again on each call, so it reflects any adapter change made since the last
     * call.
     */
    private static List<String> rowTexts(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (View row : rows(list)) {
            out.add(texts(row));
        }
        return out;
    }

    /** Picks the spinner item with that name, as a tap on it does. */
    private static void choose(Spinner spinner, String name) {
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            Object item = spinner.getAdapter().getItem(i);
            // Spinner items must be either StatusModel or DataModel. Any other item type fails the
            // cast.
            String itemName = item instanceof StatusModel ? ((StatusModel) item).getStatusName() : ((DataModel) item).getName();
            if (name.equals(itemName)) {
                // setSelection posts the selection listener, so the looper is idled before
                // returning. That way, fields the app fills on selection are ready for the next
                // step.
                spinner.setSelection(i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no " + name + " in the spinner");
    }

    /** Ticks the named rows of an open selection dialog (products, cities, …) and saves. */
    private static void tickAndSave(String... names) {
        // Assumes the latest dialog is the selection dialog just opened by the caller.
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.rvProductList);
        for (String name : names) {
            // Each click toggles the checkbox, so a name listed twice, or one already ticked, ends
            // up unticked.
            rowWith(list, name).findViewById(R.id.chkbProductName).performClick();
        }
        dialog.findViewById(R.id.tvSave).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A date chosen in the open date picker and confirmed. */
    private static void pickDate(Calendar day) {
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar months are zero-based, and so are DatePicker months, so the values pass through
        // unchanged.
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        // The positive button confirms the choice and fires the app's date listener. Idling then
        // lets the app's checks and alerts run.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pickTime(int hour, int minute) {
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // The hour is in 24-hour form, so (0, 0) is midnight and (10, 30) is half past ten in the
        // morning.
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Calendar day(int offset) {
        Calendar day = Calendar.getInstance();
        // Offsets are counted from the current day, so negative offsets give past days. The time
        // of day stays the current one.
        day.add(Calendar.DAY_OF_MONTH, offset);
        return day;
    }

    private static String format(Calendar day) {
        // Locale.US fixes English month names whatever the device locale. This is the form the
        // tests expect the server to receive: two-digit day, three-letter month and four-digit
        // year.
        return new SimpleDateFormat("dd MMM yyyy", Locale.US).format(day.getTime());
    }

    /** Presses the button of the latest alert and returns its message. */
    private static String answerAlert(int button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The message is read before the button is pressed, because pressing it dismisses the
        // dialog.
        String message = texts(dialog.findViewById(android.R.id.message));
        // getButton is not on Dialog, so framework and support-library alerts are each cast to
        // their own AlertDialog class.
        if (dialog instanceof android.app.AlertDialog) {
            ((android.app.AlertDialog) dialog).getButton(button).performClick();
        } else {
            ((android.support.v7.app.AlertDialog) dialog).getButton(button).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        return message;
    }

    private <T extends Fragment> T shown(HomeActivity home, Class<T> type) {
        Fragment fragment = home.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        // Checks the fragment currently in frame_container. On failure, the message names the
        // fragment actually shown, or null.
        assertTrue(String.valueOf(fragment), type.isInstance(fragment));
        return type.cast(fragment);
    }

    private DbSFM sfm() {
        // Opens a fresh database handle on each call, and callers close it after their reads.
        return new DbSFM(app).open();
    }

    private static List<String> functions(List<JsonObject> bodies) {
        List<String> out = new ArrayList<>();
        for (JsonObject body : bodies) {
            // Each GetSFMDetails request names the master list it asks for in ServiceFunctionName.
            // The result keeps the order in which the requests were received.
            out.add(body.get("ServiceFunctionName").getAsString());
        }
        return out;
    }

    // ---- my cases ------------------------------------------------------------------------

    @Test
    public void salesTileSyncsTheMastersAndListsMyCasesByStatus() throws Exception {
        HomeActivity home = openSales();

        // All master lists except city and status go through GetSFMDetails, one request per list.
        List<String> asked = functions(backend.received("GetSFMDetails"));
        for (String list : new String[]{"GetModeList", "GetCategoryList", "GetSourceTypeList", "GetSourceSubTypeList", "GetMarketList",
                "GetIndustryList", "GetProductsList", "GetReasonsList"}) {
            assertTrue(list, asked.contains(list));
        }
        // City and status have their own endpoints, and the first sync asks each exactly once.
        assertEquals(1, backend.received("GetSFMCity").size());
        assertEquals(1, backend.received("GetSFMStatus").size());
        DbSFM db = sfm();
        // The counts are what the back-end serves: 3 modes, 6 statuses, 4 cities and 3 products,
        // stored locally by the sync.
        assertEquals(3, db.getModesList().size());
        assertEquals(6, db.getStatusList().size());
        assertEquals(4, db.getCityList().size());
        assertEquals(3, db.getProductsList().size());
        db.close();

        // Only DLV001's two cases, the lower status priority first: Approach (2) before Demo (3).
        List<String> rows = rowTexts(home.mRvCaseList);
        assertEquals(2, rows.size());
        // Rows begin with the company then the status code in capitals. Only the signed-in user's
        // two cases are listed.
        assertTrue(rows.get(0), rows.get(0).startsWith("Zenith Pharma|APPROACH"));
        assertTrue(rows.get(1), rows.get(1).startsWith("Acme Traders|DEMO"));
        assertTrue(rows.get(1), rows.get(1).contains("Demo of live tracking"));
    }

    @Test
    public void aMasterListThatFailedIsFetchedAgainOnRetry() throws Exception {
        // The server does not know the products list for a while.
        java.lang.reflect.Field data = BackendStandIn.class.getDeclaredField("db");
        data.setAccessible(true);
        JsonObject masters = ((JsonObject) data.get(backend)).getAsJsonObject("sfm");
        // Removing the products array makes that one request fail. The array is kept so it can be
        // put back before the retry.
        JsonArray products = masters.remove("GetProductsList").getAsJsonArray();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup().get();
        // Waits for the framework alert that names the failed list, before the back-end is
        // repaired.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && TestSupport.message(ShadowDialog.getLatestDialog()).contains("ProductsList"));
        // Restored before the retry is pressed, so the second request for products succeeds.
        masters.add("GetProductsList", products);

        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> home.mRvCaseList.getAdapter() != null);
        DbSFM db = sfm();
        // The retried list arrives and is stored, with all three products, the same as a clean
        // sync.
        assertEquals(3, db.getProductsList().size());
        db.close();
    }

    @Test
    public void theSortChoiceListsTheCasesOfTheTickedStatuses() throws Exception {
        HomeActivity home = openSales();

        // The sort control opens a dialog listing every status with a checkbox.
        home.findViewById(R.id.tv_sort).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The status list has no known id here, so it is found as the first RecyclerView in the
        // dialog window.
        RecyclerView statuses = first(dialog.getWindow().getDecorView(), RecyclerView.class);
        assertEquals(6, rows(statuses).size());
        // Each status row ends with its case count. Demo holds one of the listed cases, so its row
        // ends with "|1".
        assertTrue(texts(rowWith(statuses, "Demo")), texts(rowWith(statuses, "Demo")).endsWith("|1"));
        // EDM, Approach and Demo come ticked; keep only Demo.
        assertTrue(((CheckBox) rowWith(statuses, "EDM").findViewById(R.id.chkbStatusName)).isChecked());
        // Clicking a ticked checkbox unticks it, so these two clicks leave Demo as the only ticked
        // status.
        rowWith(statuses, "EDM").findViewById(R.id.chkbStatusName).performClick();
        rowWith(statuses, "Approach").findViewById(R.id.chkbStatusName).performClick();
        assertTrue(((CheckBox) rowWith(statuses, "Demo").findViewById(R.id.chkbStatusName)).isChecked());
        answerAlert(DialogInterface.BUTTON_POSITIVE);

        // The sort label shows the names of the ticked statuses, and the list keeps only their
        // cases.
        assertEquals("Demo", ((TextView) home.findViewById(R.id.tv_sort_value)).getText().toString());
        List<String> rows = rowTexts(home.mRvCaseList);
        assertEquals(1, rows.size());
        assertTrue(rows.get(0).startsWith("Acme Traders"));
        DbSFM db = sfm();
        // The ticks are saved per status code as the strings "true" and "false". WARM stays
        // selected and EDM does not.
        assertEquals("true", db.getStatusModelFromStatusCode("WARM").isSelected());
        assertEquals("false", db.getStatusModelFromStatusCode("EDM").isSelected());
        db.close();
    }

    @Test
    public void failedMasterListsAreOfferedForRetry() throws Exception {
        // With the back-end stopped, every master request fails, so the retry alert names several
        // lists at once.
        backend.stop();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup().get();
        idleUntil(() -> texts(ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).contains("ModeList"));
        String message = texts(ShadowDialog.getLatestDialog().findViewById(android.R.id.message));
        assertTrue(message, message.contains("CityList") && message.contains("StatusList") && message.contains("ReasonsList"));

        // The back-end is reachable again (on a new port, so the tenant's address is stored again as
        // registration stores it): retry fetches the failed lists and then the cases.
        BackendStandIn again = TestSupport.signInDriver();
        answerAlert(DialogInterface.BUTTON_POSITIVE);
        idleUntil(() -> home.mRvCaseList.getAdapter() != null);
        // The retry asks the new back-end for the mode list but not for the reminder-duration
        // list, and then loads the cases.
        assertTrue(functions(again.received("GetSFMDetails")).contains("GetModeList"));
        assertFalse(functions(again.received("GetSFMDetails")).contains("GetReminderTimeDurationList"));
        assertEquals(2, rowTexts(home.mRvCaseList).size());
    }

    @Test
    public void aSecondSyncAsksOnlyForMastersChangedSinceTheFirst() throws Exception {
        openSales();
        // The first sync sends ConstantData.DEFAULT_DATE as LastUpdatedDate, which asks for the
        // whole city list.
        String first = backend.received("GetSFMCity").get(0).get("LastUpdatedDate").getAsString();
        assertEquals(ConstantData.DEFAULT_DATE, first);

        openSales();
        // The second sync's request, at index 1, carries a different date than the first.
        String second = backend.received("GetSFMCity").get(1).get("LastUpdatedDate").getAsString();
        assertFalse(second.equals(first));
        // Nothing changed on the server since, so the tables hold the same rows.
        DbSFM db = sfm();
        // The same four cities remain after the second sync; the rows are not duplicated.
        assertEquals(4, db.getCityList().size());
        db.close();
    }

    // ---- searching cases -----------------------------------------------------------------

    @Test
    public void searchByCompanyAndByCityFindsTheCasesAndKeepsTheHistory() throws Exception {
        HomeActivity home = openSales();
        // The search menu item starts SearchActivity for a result. Robolectric does not launch it,
        // so the test builds it from the recorded intent.
        shadowOf(home).clickMenuItem(R.id.menu_search);
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(SearchActivity.class.getName(), started.intent.getComponent().getClassName());
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, started.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ((EditText) search.findViewById(R.id.atvCasename)).setText("acme");
        search.findViewById(R.id.btnSearch).performClick();
        idleUntil(() -> search.mRvSearchCaseResult.getAdapter() != null);
        List<String> found = rowTexts(search.mRvSearchCaseResult);
        assertEquals(1, found.size());
        assertTrue(found.get(0), found.get(0).startsWith("Acme Traders|PROSPECT|Demo"));

        ((EditText) search.findViewById(R.id.atvCasename)).setText("");
        search.findViewById(R.id.tvCity).performClick();
        tickAndSave("Mumbai");
        assertEquals("Mumbai", ((TextView) search.findViewById(R.id.tvCity)).getText().toString());
        // A new search installs a new adapter, so the wait compares against the old one instead of
        // testing for null.
        RecyclerView.Adapter<?> before = search.mRvSearchCaseResult.getAdapter();
        search.findViewById(R.id.btnSearch).performClick();
        idleUntil(() -> search.mRvSearchCaseResult.getAdapter() != before);
        found = rowTexts(search.mRvSearchCaseResult);
        assertEquals(1, found.size());
        assertTrue(found.get(0), found.get(0).startsWith("Zenith Pharma|SUSPECT|Approach"));
        // The second SearchCaseDetails request sends the city as its code, BOM for the city
        // ticked.
        assertEquals("BOM", backend.received("SearchCaseDetails").get(1).get("Cities").getAsString());

        // Both searches are in the history.
        shadowOf(search).clickMenuItem(R.id.menu_history);
        shadowOf(Looper.getMainLooper()).idle();
        SearchHistoryFragment history = (SearchHistoryFragment) search.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        List<String> kept = rowTexts(history.rvSearchHistoryResult);
        assertEquals(2, kept.size());
        assertTrue(String.join(" / ", kept), String.join(" / ", kept).contains("acme"));
        assertTrue(String.join(" / ", kept), String.join(" / ", kept).contains("Mumbai"));
        // Back pops the history fragment and returns to the results.
        search.onBackPressed();

        // The found case opens in the case summary back on the sales screen.
        rows(search.mRvSearchCaseResult).get(0).performClick();
        assertTrue(search.isFinishing());
        // Robolectric does not deliver activity results between activities it did not link, so the
        // result is handed to HomeActivity by hand. HomeActivity then opens that case's summary.
        shadowOf(home).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        CaseSummaryFragment summary = shown(home, CaseSummaryFragment.class);
        assertEquals("Priya Nair", ((TextView) summary.view.findViewById(R.id.tvSPOC)).getText().toString());
    }

    @Test
    public void searchHistoryCanBeRunAgainAndCleared() throws Exception {
        HomeActivity home = openSales();
        shadowOf(home).clickMenuItem(R.id.menu_search);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(home).getNextStartedActivityForResult().intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        search.findViewById(R.id.tvCity).performClick();
        // Two cities are ticked; the city field later shows them joined with " & ".
        tickAndSave("Delhi", "Bengaluru");
        search.findViewById(R.id.btnSearch).performClick();
        idleUntil(() -> search.mRvSearchCaseResult.getAdapter() != null);
        assertEquals(2, rowTexts(search.mRvSearchCaseResult).size());

        // A search that finds nothing says so and is not kept.
        ((EditText) search.findViewById(R.id.atvCasename)).setText("Nobody Ltd");
        search.findViewById(R.id.btnSearch).performClick();
        // An empty result makes the no-data layout visible and raises an alert.
        idleUntil(() -> search.mLlytNoDataFound.getVisibility() == View.VISIBLE);
        // Answering the alert returns its message. That failed search must not appear in the
        // history checked next.
        assertEquals("No data found.", answerAlert(DialogInterface.BUTTON_POSITIVE));

        shadowOf(search).clickMenuItem(R.id.menu_history);
        shadowOf(Looper.getMainLooper()).idle();
        SearchHistoryFragment history = (SearchHistoryFragment) search.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        View row = rowWith(history.rvSearchHistoryResult, "Delhi");
        // Search again refills the form from the history row, including both cities.
        row.findViewById(R.id.tvSearchAgain).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Delhi & Bengaluru", ((TextView) search.findViewById(R.id.tvCity)).getText().toString());

        shadowOf(search).clickMenuItem(R.id.menu_history);
        // The clear action is only available once the history menu is open, so the two clicks go
        // in this order.
        shadowOf(search).clickMenuItem(R.id.menu_clear);
        shadowOf(Looper.getMainLooper()).idle();
        DbSFM db = sfm();
        // Once cleared, the history query returns null rather than an empty list.
        assertNull(db.GetSearchHistoryList());
        db.close();
    }

    @Test
    public void aSearchNeedsAParameterAndAFullPhoneNumber() throws Exception {
        HomeActivity home = openSales();
        shadowOf(home).clickMenuItem(R.id.menu_search);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(home).getNextStartedActivityForResult().intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // With every field empty, the search is refused with an alert before any request is sent.
        search.findViewById(R.id.btnSearch).performClick();
        assertEquals("Select at least one parameter.", answerAlert(DialogInterface.BUTTON_POSITIVE));
        ((EditText) search.findViewById(R.id.atvSPOCPhone)).setText("98222");
        search.findViewById(R.id.btnSearch).performClick();
        assertEquals("Please enter Valid Mobile number.", search.spocPhoneLayout.getError().toString());
        assertTrue(backend.received("SearchCaseDetails").isEmpty());
    }

    // ---- case summary --------------------------------------------------------------------

    @Test
    public void theCaseSummaryShowsTheDetailsLastCallAndCallHistory() throws Exception {
        HomeActivity home = openSales();
        // The card view inside the row takes the click that opens the summary.
        rowWith(home.mRvCaseList, "Acme Traders").findViewById(R.id.cardviewDocket).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        CaseSummaryFragment summary = shown(home, CaseSummaryFragment.class);
        View view = summary.view;
        assertEquals("Acme Traders", home.mToolbar.getTitle().toString());
        assertEquals("Prospect", ((TextView) view.findViewById(R.id.tvCategory)).getText().toString());
        assertEquals("Rohit Mehra", ((TextView) view.findViewById(R.id.tvSPOC)).getText().toString());
        assertEquals("9811111111", ((TextView) view.findViewById(R.id.tvPhone)).getText().toString());
        assertEquals("rohit@acme.example", ((TextView) view.findViewById(R.id.tvEmailID)).getText().toString());
        assertEquals("Ravi Kumar", ((TextView) view.findViewById(R.id.tvSalesPerson)).getText().toString());
        // The summary writes the last call's date as "dd MMM yy" in the default locale, and the
        // last call was two days ago.
        String lastCallDay = new SimpleDateFormat("dd MMM yy").format(day(-2).getTime());
        assertEquals("Demo (as on " + lastCallDay + ")", summary.mTvStatus.getText().toString());

        // The history holds both of the case's calls, with their takeaways and modes.
        List<String> calls = rowTexts(summary.mRvCallHistory);
        assertEquals(2, calls.size());
        assertTrue(String.join(" / ", calls), String.join(" / ", calls).contains("Introduced the line-haul network"));
        assertTrue(String.join(" / ", calls), String.join(" / ", calls).contains("Demo of live tracking"));
        assertTrue(String.join(" / ", calls), String.join(" / ", calls).contains("Visit"));

        // Back returns to the case list.
        home.onBackPressed();
        // Back hides the fragment container and shows the case list again.
        assertEquals(View.GONE, home.frame_container.getVisibility());
        assertEquals(View.VISIBLE, home.mRvCaseList.getVisibility());
    }

    // ---- logging a call ------------------------------------------------------------------

    /** From the list to the Acme summary, then "add call": the AddCallActivity it starts, with the masters bound. */
    private AddCallActivity addCallOnAcme(HomeActivity home) throws Exception {
        rowWith(home.mRvCaseList, "Acme Traders").findViewById(R.id.cardviewDocket).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shown(home, CaseSummaryFragment.class).view.findViewById(R.id.fbAddCall).performClick();
        // The add-call button starts AddCallActivity for a result. The test builds it from that
        // intent, since Robolectric does not start it.
        Intent intent = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(AddCallActivity.class.getName(), intent.getComponent().getClassName());
        AddCallActivity call = Robolectric.buildActivity(AddCallActivity.class, intent).setup().get();
        // The call-status spinner's adapter is set once the masters are bound, so waiting on it
        // makes the spinners ready for choose().
        idleUntil(() -> call.mSpCallStatus.getAdapter() != null);
        return call;
    }

    /** On a device in Hindi the picked dates keep the English month names that the server and the reminder read. */
    @Test
    @Config(qualifiers = "hi-rIN")
    public void aCallWithANextMilestoneIsSavedUploadedAndRemindedInTheCalendar() throws Exception {
        // A calendar app that takes new events.
        Intent insert = new Intent(Intent.ACTION_INSERT).setData(CalendarContract.Events.CONTENT_URI);
        // Registers an activity for ACTION_INSERT on the events URI, so the package manager
        // resolves the calendar intent that the reminder starts.
        ResolveInfo calendar = new ResolveInfo();
        calendar.activityInfo = new ActivityInfo();
        calendar.activityInfo.packageName = "com.example.calendar";
        calendar.activityInfo.name = "com.example.calendar.EditEvent";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(insert, calendar);

        HomeActivity home = openSales();
        AddCallActivity call = addCallOnAcme(home);
        assertEquals("Acme Traders", ((TextView) call.findViewById(R.id.tvCompanyName)).getText().toString());
        assertEquals("Prospect", ((TextView) call.findViewById(R.id.tvCategory)).getText().toString());

        // mEtTakeAwayDateTime holds the call's takeaway text, read back later as getTakeAwayDesc.
        call.mEtTakeAwayDateTime.setText("Rates agreed for two lanes");
        call.mEtPersonMet.setText("Rohit Mehra");
        choose(call.mSpCallMode, "Visit");
        call.mEtCallDate.performClick();
        pickDate(day(0));
        call.mEtCallTime.performClick();
        pickTime(0, 0);
        // The time is shown in 12-hour form, so hour 0 appears as 12:00 AM.
        assertEquals("12:00 AM", call.mEtCallTime.getText().toString());
        choose(call.mSpCallStatus, "Proposal");

        choose(call.mSpNextMileStoneMode, "Phone call");
        call.mEtNextMileStoneRemarks.setText("Send the proposal");
        call.mEtNextMileStoneDate.performClick();
        pickDate(day(1));
        call.mEtNextMileStoneTime.performClick();
        pickTime(10, 30);
        assertEquals("10:30 AM", call.mEtNextMileStoneTime.getText().toString());
        choose(call.mSpNextMileStoneRemindMe, "30 minutes before");

        call.mAddCalldButton.performClick();
        // Waits until the upload has arrived and the success alert naming the generated call id is
        // showing.
        idleUntil(() -> !backend.received("InsertCallDetails").isEmpty() && ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog
                && texts(ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).contains("generated"));

        JsonObject uploaded = backend.received("InsertCallDetails").get(0);
        // The upload carries the case id and the status code, PROPOSAL, rather than the shown
        // name.
        assertEquals("7001", uploaded.get("CaseId").getAsString());
        assertEquals("PROPOSAL", uploaded.get("Status").getAsString());
        // The milestone date is sent with an English month even on a Hindi device, matching
        // format().
        assertEquals(format(day(1)), uploaded.get("NextMilestoneDate").getAsString());
        // The milestone mode is sent as its code; "Phone call" maps to M02.
        assertEquals("M02", uploaded.get("NextMilestoneMode").getAsString());
        // The server updates the case's last call status from the uploaded call.
        assertEquals("PROPOSAL", backend.row("cases", "CaseId", "7001").get("LastCallStatus").getAsString());
        String callId = null;
        for (int i = 0; i < backend.table("calls").size(); i++) {
            JsonObject row = backend.table("calls").get(i).getAsJsonObject();
            // The new call is the calls-table row with this milestone remark. Its CallId is the id
            // the alert reports.
            if ("Send the proposal".equals(row.get("NextMilestoneRemarks").getAsString())) {
                callId = row.get("CallId").getAsString();
            }
        }
        assertNotNull(callId);
        assertEquals(callId + " generated successfully.", answerAlert(DialogInterface.BUTTON_POSITIVE));

        DbSFM db = sfm();
        CallModel last = db.getLastCallDetails("7001");
        db.close();
        assertEquals(callId, last.getCallId());
        // The locally stored call is marked uploaded with the string "true".
        assertEquals("true", last.getIsCallUploaded());
        assertEquals("Rates agreed for two lanes", last.getTakeAwayDesc());

        // The reminder goes to the calendar at the next milestone.
        assertEquals("Would you like to set Reminder for next milestone?", answerAlert(DialogInterface.BUTTON_POSITIVE));
        Intent event = shadowOf(call).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, event.getAction());
        // The event begins tomorrow at 10:30:00.000 local time, the milestone's date and time.
        Calendar at = day(1);
        at.set(Calendar.HOUR_OF_DAY, 10);
        at.set(Calendar.MINUTE, 30);
        at.set(Calendar.SECOND, 0);
        at.set(Calendar.MILLISECOND, 0);
        assertEquals(at.getTimeInMillis(), event.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
        assertEquals("Reminder for Acme Traders", event.getStringExtra(CalendarContract.Events.TITLE));
        assertTrue(call.isFinishing());
    }

    @Test
    public void aCallTheServerRefusesStaysNotUploadedAndTheCaseUnsynced() throws Exception {
        AddCallActivity call = addCallOnAcme(openSales());
        call.mEtTakeAwayDateTime.setText("Rates agreed for two lanes");
        call.mEtPersonMet.setText("Rohit Mehra");
        choose(call.mSpCallMode, "Visit");
        call.mEtCallDate.performClick();
        pickDate(day(0));
        choose(call.mSpCallStatus, "Proposal");
        // The server no longer knows DLV001, so it answers the upload with IsSuccess false.
        backend.row("users", "UserId", "DLV001").addProperty("UserId", "DLV999");

        call.mAddCalldButton.performClick();
        idleUntil(() -> !backend.received("InsertCallDetails").isEmpty() && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).contains("Unknown user"));
        // The server's refusal text is shown as the alert message.
        assertEquals("Unknown user DLV001.", answerAlert(DialogInterface.BUTTON_POSITIVE));

        DbSFM db = sfm();
        CallModel last = db.getLastCallDetails("7001");
        assertEquals("Rates agreed for two lanes", last.getTakeAwayDesc());
        // The call is still saved locally but flagged "false" for uploaded, and the case is
        // flagged as not fully synced.
        assertEquals("false", last.getIsCallUploaded());
        assertEquals("false", db.getCompleteCaseDetails("7001").getIsCompleteCaseSyncUp());
        db.close();
    }

    @Test
    public void aCallDateMayNotBeInTheFutureNorTheNextMilestoneInThePast() throws Exception {
        AddCallActivity call = addCallOnAcme(openSales());

        call.mEtCallDate.performClick();
        // A call date tomorrow is refused with an alert, and the field is left empty.
        pickDate(day(1));
        assertEquals(app.getString(R.string.FutureDatesNotAllowed), answerAlert(DialogInterface.BUTTON_POSITIVE));
        assertEquals("", call.mEtCallDate.getText().toString());

        call.mEtNextMileStoneDate.performClick();
        // A milestone date yesterday is refused the same way.
        pickDate(day(-1));
        assertEquals(app.getString(R.string.PastDatesNotAllowed), answerAlert(DialogInterface.BUTTON_POSITIVE));
        assertEquals("", call.mEtNextMileStoneDate.getText().toString());

        // A time picked for today's milestone must still be ahead.
        call.mEtNextMileStoneDate.performClick();
        pickDate(day(0));
        call.mEtNextMileStoneTime.performClick();
        // Midnight of the current day is already past once that day has begun, so this time is
        // refused.
        pickTime(0, 0);
        assertEquals("Past time is not allowed.", answerAlert(DialogInterface.BUTTON_POSITIVE));
        assertEquals("", call.mEtNextMileStoneTime.getText().toString());
    }

    @Test
    public void aColdCallNeedsAReasonAndNothingIsSavedWithoutOne() throws Exception {
        AddCallActivity call = addCallOnAcme(openSales());
        call.mEtTakeAwayDateTime.setText("Not interested now");
        call.mEtPersonMet.setText("Rohit Mehra");
        choose(call.mSpCallMode, "Phone call");
        call.mEtCallDate.performClick();
        pickDate(day(0));
        choose(call.mSpCallStatus, "Cold");
        // Choosing the Cold status reveals the cold-reason field.
        assertEquals(View.VISIBLE, call.mLlytColdReason.getVisibility());

        call.mAddCalldButton.performClick();
        // Without a reason, the error appears on that field's layout and nothing is uploaded.
        assertEquals("Please select Cold case reason.", call.coldReasonLayout.getError().toString());
        assertTrue(backend.received("InsertCallDetails").isEmpty());
        DbSFM db = sfm();
        // The case still has only its two earlier calls, so the rejected call was not stored
        // locally either.
        assertEquals(2, db.getCallListForCase("7001").size());
        db.close();
    }

    // ---- a new case ----------------------------------------------------------------------

    /** Fills the new-case form with a valid lead, e-mail as given. */
    private void fillNewCase(AddNewCaseFragment form, String email) throws Exception {
        form.mEtDate.performClick();
        pickDate(day(0));
        choose(form.mSpCategory, "Suspect");
        choose(form.mSpSourceType, "Web portal");
        choose(form.mSpSourceSubType, "Enquiry form");
        choose(form.mSpMarket, "West");
        form.mEtCompanyName.setText("Orbit Retail");
        choose(form.mSpIndustry, "Textiles");
        form.mEtAddress.setText("12 Dock Road");
        AutoCompleteTextView city = form.mAtvCity;
        city.requestFocus();
        // Typing "Mum" filters the city suggestions down to the one matching city.
        city.setText("Mum");
        // The suggestions are filtered on a background thread; the one left is tapped. (The host
        // window has no input focus here, so the list is opened as the focused field opens it.)
        idleUntil(() -> city.getAdapter().getCount() == 1);
        if (!city.isPopupShowing()) {
            city.showDropDown();
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Selecting row 0 and completing puts the suggestion in the field, as a tap on it would.
        city.setListSelection(0);
        city.performCompletion();
        assertEquals("Mumbai", city.getText().toString());
        // Picking the city also fills in the country.
        assertEquals("India", form.mAtvCountry.getText().toString());
        form.view.findViewById(R.id.ivAddProducts).performClick();
        // Each ticked product becomes a chip on the form.
        tickAndSave("Full truck load", "Express parcel");
        form.mEtSPOCname.setText("Meera Shah");
        choose(form.mSpDepartment, "Purchase");
        form.mEtMobileNumber.setText("9844444444");
        form.mEtEmailID.setText(email);
    }

    /** On a device in Hindi, as the server's dates, the case's date is sent with an English month. */
    @Test
    @Config(qualifiers = "hi-rIN")
    public void aNewCaseWithProductsIsCreatedOnTheServerAndStored() throws Exception {
        HomeActivity home = openSales();
        home.fabAddNewCase.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AddNewCaseFragment form = shown(home, AddNewCaseFragment.class);
        // The department spinner's adapter is set once the form's masters are bound, and
        // fillNewCase chooses from it last.
        idleUntil(() -> form.mSpDepartment.getAdapter() != null);

        fillNewCase(form, "meera@orbit.example");
        // Two chips, one per product ticked.
        assertEquals(2, form.chipsLayout.getAllChips().size());
        form.mAddCaseButton.performClick();
        // Waits until the server holds the case and the success alert naming its id is showing.
        idleUntil(() -> backend.row("cases", "Company", "Orbit Retail") != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).contains("generated"));

        JsonObject created = backend.row("cases", "Company", "Orbit Retail");
        String caseId = created.get("CaseId").getAsString();
        assertEquals("DLV001", created.get("UserId").getAsString());
        // The category is sent as its number: Suspect is "1", and the other tests show Prospect as
        // "2" and Customer as "3".
        assertEquals("1", created.get("Category").getAsString());
        assertEquals("BOM", created.get("City").getAsString());
        assertEquals(format(day(0)), created.get("ActiveFromDate").getAsString());
        JsonArray products = created.getAsJsonArray("ProductsOfInterest");
        assertEquals(2, products.size());
        // Products are sent as their codes, FTL and EXP, for the two ticked.
        assertTrue(products.toString(), products.toString().contains("FTL") && products.toString().contains("EXP"));
        assertEquals(caseId + " generated successfully.", answerAlert(DialogInterface.BUTTON_POSITIVE));

        DbSFM db = sfm();
        CaseModel stored = db.getCompleteCaseDetails(caseId);
        assertEquals("Orbit Retail", stored.getCompany());
        // A case the server accepted is stored with its sync flag set to "true", along with its
        // two products.
        assertEquals("true", stored.getIsCompleteCaseSyncUp());
        assertEquals(2, db.getProductsListForCase(caseId).size());
        db.close();
        // OK leaves the form for the case list.
        assertEquals(View.GONE, home.frame_container.getVisibility());
    }

    @Test
    public void aNewCaseWithABadEmailIsRefused() throws Exception {
        HomeActivity home = openSales();
        home.fabAddNewCase.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AddNewCaseFragment form = shown(home, AddNewCaseFragment.class);
        idleUntil(() -> form.mSpDepartment.getAdapter() != null);

        // An address with no dot after the @ fails the form's e-mail check.
        fillNewCase(form, "meera@orbit");
        // isValid already fails before the button is pressed.
        assertFalse(form.isValid());
        form.mAddCaseButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Please enter Valid Email ID.", form.mTilEmailID.getError().toString());
        // Nothing is sent and no case is created when the form is invalid.
        assertTrue(backend.received("InsertCaseDetails").isEmpty());
        assertNull(backend.row("cases", "Company", "Orbit Retail"));
    }

    // ---- transfer or convert -------------------------------------------------------------

    private TransferConvertCaseFragment openTransferConvert(HomeActivity home) throws Exception {
        home.fabConvertCase.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TransferConvertCaseFragment screen = shown(home, TransferConvertCaseFragment.class);
        // The market spinner's adapter is the sign that the screen's masters are loaded.
        idleUntil(() -> screen.spMarket.getAdapter() != null);
        return screen;
    }

    private static View find(TransferConvertCaseFragment screen, String company) throws Exception {
        screen.mAtvCasename.setText(company);
        // Each search installs a new adapter, so the wait compares against the old one; the first
        // search also works, since null differs from the new adapter.
        RecyclerView.Adapter<?> before = screen.mRvSearchCaseResult.getAdapter();
        screen.mBtnSearch.performClick();
        idleUntil(() -> screen.mRvSearchCaseResult.getAdapter() != before);
        return rowWith(screen.mRvSearchCaseResult, company);
    }

    @Test
    public void aCaseIsTransferredToAnotherUserAndAnotherConverted() throws Exception {
        HomeActivity home = openSales();
        TransferConvertCaseFragment screen = openTransferConvert(home);
        // Opening the screen asks for the list of users a case can be transferred to, spelled as
        // the server names it.
        assertTrue(functions(backend.received("GetSFMDetails")).contains("GetTranfserCaseUsersList"));

        find(screen, "Acme Traders").findViewById(R.id.tvTransfer).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog transfer = ShadowDialog.getLatestDialog();
        choose(transfer.findViewById(R.id.spReassignTo), "Anita Sharma");
        transfer.findViewById(R.id.tvAlertTransfer).performClick();
        idleUntil(() -> texts(ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).contains("successfully"));
        // The case's owner on the server becomes the chosen user's id, 10001.
        assertEquals("10001", backend.row("cases", "CaseId", "7001").get("UserId").getAsString());
        assertEquals("7001 Transferred successfully.", answerAlert(DialogInterface.BUTTON_POSITIVE));
        // The transferred case drops out of the results, leaving the no-data layout showing.
        assertEquals(View.VISIBLE, screen.mLlytNoDataFound.getVisibility());

        find(screen, "Zenith Pharma").findViewById(R.id.tvConvert).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog convert = ShadowDialog.getLatestDialog();
        choose(convert.findViewById(R.id.spCategory), "Prospect");
        choose(convert.findViewById(R.id.spStatus), "Demo");
        convert.findViewById(R.id.tvAlertConvert).performClick();
        idleUntil(() -> texts(ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).contains("successfully"));
        // Converting to Prospect stores category "2", and the Demo status is stored as WARM.
        assertEquals("2", backend.row("cases", "CaseId", "7002").get("Category").getAsString());
        assertEquals("WARM", backend.row("cases", "CaseId", "7002").get("LastCallStatus").getAsString());
        assertEquals("7002 Converted successfully.", answerAlert(DialogInterface.BUTTON_POSITIVE));

        // Back on the list, the transferred case has left DLV001's cases.
        home.onBackPressed();
        // The case list reloads after back, and the transferred case is gone from it.
        idleUntil(() -> rowTexts(home.mRvCaseList).size() == 1);
        assertTrue(rowTexts(home.mRvCaseList).get(0).startsWith("Zenith Pharma"));
    }

    @Test
    public void aUserWhoNeitherOwnsTheCaseNorIsTheHeadOfficeUserCannotTransferOrConvertIt() throws Exception {
        TransferConvertCaseFragment screen = openTransferConvert(openSales());
        View row = find(screen, "Sunrise Textiles");
        // The latest dialog is kept so the test can show that neither refusal opens a new one.
        Dialog before = ShadowDialog.getLatestDialog();

        row.findViewById(R.id.tvTransfer).performClick();
        // Each refusal is shown only as a toast, and no request is sent.
        assertEquals("You are not authorised user to Transfer this case.", ShadowToast.getTextOfLatestToast());
        row.findViewById(R.id.tvConvert).performClick();
        assertEquals("You are not authorised user to Convert this case.", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog() == before);
        assertTrue(backend.received("TransferCaseDetails").isEmpty());
        assertTrue(backend.received("ConvertCaseDetails").isEmpty());
        // The case stays with its owner, user 10001.
        assertEquals("10001", backend.row("cases", "CaseId", "7003").get("UserId").getAsString());
    }

    @Test
    public void theHeadOfficeUserMayConvertAnotherUsersCase() throws Exception {
        // Signs in again as the head-office user. The returned back-end replaces the one from
        // setUp, so the asserts read its requests.
        backend = TestSupport.signIn(ConstantData.HQTR_USER, "hq@123", "Anita Sharma", "HQTR");
        TransferConvertCaseFragment screen = openTransferConvert(openSales());

        find(screen, "Zenith Pharma").findViewById(R.id.tvConvert).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog convert = ShadowDialog.getLatestDialog();
        choose(convert.findViewById(R.id.spCategory), "Customer");
        choose(convert.findViewById(R.id.spStatus), "Proposal");
        convert.findViewById(R.id.tvAlertConvert).performClick();
        // Category "3" is Customer, so this waits until the conversion has reached the server.
        idleUntil(() -> "3".equals(backend.row("cases", "CaseId", "7002").get("Category").getAsString()));
        // The request carries the head-office user's id, while the case keeps its owner.
        assertEquals(ConstantData.HQTR_USER, backend.received("ConvertCaseDetails").get(0).get("UserId").getAsString());
        assertEquals("DLV001", backend.row("cases", "CaseId", "7002").get("UserId").getAsString());
        // The stored user id, decrypted, is the head-office user's, so the second sign-in replaced
        // the driver's.
        assertEquals(SharedPreference.getDecryptedStringValue("UserId"), ConstantData.HQTR_USER);
    }
}
