/*
 * Robolectric tests that drive the Flash Notification screen of the dashboard from end to end,
 * against an in-process backend whose tables and received requests the tests read back. Each test
 * signs in, stores the modules, builds the dashboard, then taps the tile and waits for the list
 * adapter. The helpers bind rows by scrolling and idling the main looper. They find dialogs among
 * the added fragments. They hand the results of CustomWebActivity or BookmarkedActivity back to
 * the dashboard by stopping and then restarting its controller, as the system would. State is
 * shared through the fields set in setUp, the on-device NotificationListDatabase and static
 * fragment fields, which setUp clears before each test.
 */
package in.dordetor.live.tmswebx10.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.TestSupport;
import in.dordetor.live.tmswebx10.database.NotificationListDatabase;
import in.dordetor.live.tmswebx10.fragment.FilterBySenderFragment;
import in.dordetor.live.tmswebx10.fragment.FlashNotificationFragment;
import in.dordetor.live.tmswebx10.fragment.FragmentFilter;
import in.dordetor.live.tmswebx10.fragment.FragmentFilterForSaved;
import in.dordetor.live.tmswebx10.model.StoryListModel;
import in.dordetor.live.tmswebx10.server.BackendStandIn;
import in.dordetor.live.tmswebx10.util.SharedPreference;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * The Flash Notification tile lists the stories of the stand-in, a story opens and is
 * marked read, the filter dialog and the by-sender list narrow the list, and stories are
 * bookmarked, listed as saved stories and unbookmarked.
 */
@RunWith(RobolectricTestRunner.class)
public class FlashNotificationTest {

    /**
     * The tests read this backend's tables ("bookmarks", "stories") and the request bodies it
     * received, looked up by method name.
     */
    private BackendStandIn backend;
    private Application app;
    /**
     * Kept so the tests can pause, stop, restart and resume the dashboard around the child
     * activities it starts.
     */
    private ActivityController<ModuleSelectionActivity> controller;
    private ModuleSelectionActivity dashboard;
    /**
     * Opened on the same application context as the app, so the tests can check what the app
     * stored on the device.
     */
    private NotificationListDatabase db;

    @Before
    public void setUp() throws Exception {
        // Sign-in comes first; the later asserts expect requests and bookmarks for the user
        // DLV001.
        backend = TestSupport.signInDriver();
        app = RuntimeEnvironment.getApplication();
        TestSupport.loadCaptions(app);
        // Screen state the app keeps in statics for the life of the process.
        FlashNotificationFragment.IsBoolean = false;
        // Without clearing, location and category selections from an earlier test would carry over
        // into the saved-stories filter.
        FragmentFilterForSaved.locationlist.clear();
        FragmentFilterForSaved.categorylist.clear();
        db = new NotificationListDatabase(app);
        // The modules are stored before the dashboard is built, so the dashboard created next can
        // find them.
        TestSupport.storeModules(backend);
        controller = TestSupport.dashboard();
        dashboard = controller.get();
    }

    /**
     * Each call taps the tile again and returns whichever fragment is then on top, so a second
     * call means a fresh visit. A set adapter only shows the list is attached, so callers still
     * wait for the item count they expect.
     */
    private FlashNotificationFragment openFlash() throws Exception {
        TestSupport.tapTile(dashboard, "Flash Notification");
        // A wrong fragment on top fails here with a ClassCastException rather than later.
        final FlashNotificationFragment flash = (FlashNotificationFragment) top();
        TestSupport.idleUntil(() -> flash.mRvNotificationList.getAdapter() != null);
        return flash;
    }

    private Fragment top() {
        // The fragment now in the dashboard's content frame, or null when it is empty.
        return dashboard.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    /** The row at the position, laid out. */
    private static View row(final RecyclerView list, final int position) throws Exception {
        // RecyclerView only keeps holders for laid-out positions, so
        // findViewHolderForAdapterPosition returns null until the row has been scrolled into view.
        list.scrollToPosition(position);
        // A frame, so a changed row is bound again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        TestSupport.idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Reads the header of each adapter position in turn, scrolling each into view; for a four-item
     * list it binds positions 0 to 3.
     */
    private static List<String> headers(RecyclerView list) throws Exception {
        List<String> headers = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            headers.add(((TextView) row(list, i).findViewById(R.id.tvHeader)).getText().toString());
        }
        return headers;
    }

    /**
     * The index in the model list doubles as the adapter position, so this relies on the adapter
     * showing storyListModels in the same order.
     */
    private static int position(List<StoryListModel> stories, String messageId) {
        for (int i = 0; i < stories.size(); i++) {
            if (stories.get(i).getMessageId().equals(messageId)) {
                return i;
            }
        }
        // A missing id fails the test with that id in the message, rather than yielding -1 as a
        // position.
        throw new AssertionError("no story " + messageId);
    }

    /** The story as stored on the device. */
    private StoryListModel stored(String messageId) {
        // Scans the rows db.getAppliedFilterListData returns and picks the one with the id.
        for (StoryListModel story : db.getAppliedFilterListData()) {
            if (story.getMessageId().equals(messageId)) {
                return story;
            }
        }
        throw new AssertionError("not stored: " + messageId);
    }

    /** Bookmarks of the user in the stand-in's state. */
    private List<String> bookmarksOnServer() {
        List<String> ids = new ArrayList<>();
        // Keeps the table's order, so the asserts also check the order of bookmarking, e.g. 103
        // first, with 101 and 104 appended after it.
        for (JsonElement e : backend.table("bookmarks")) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("UserId").getAsString().equals("DLV001")) {
                ids.add(m.get("MessageId").getAsString());
            }
        }
        return ids;
    }

    /** Opens the story from its row; answers the started CustomWebActivity. */
    private CustomWebActivity open(FlashNotificationFragment flash, String messageId, ShadowActivity.IntentForResult[] started) throws Exception {
        // The click goes to the card view inside the row, as a user's tap would.
        row(flash.mRvNotificationList, position(flash.storyListModels, messageId)).findViewById(R.id.cv_main_content).performClick();
        // started is an out parameter, so the caller can later pass the same intent to close.
        started[0] = shadowOf(dashboard).getNextStartedActivityForResult();
        assertEquals(CustomWebActivity.class.getName(), started[0].intent.getComponent().getClassName());
        // The dashboard goes to the background while the story is shown.
        controller.pause().stop();
        // Built from the exact started intent, so the viewer gets the extras the list put in it.
        return Robolectric.buildActivity(CustomWebActivity.class, started[0].intent).setup().get();
    }

    /** Closes the story and hands its result to the dashboard, as the system does. */
    private void close(CustomWebActivity web, ShadowActivity.IntentForResult started) throws Exception {
        // A back press must finish with RESULT_OK, which is checked before the result is handed
        // on.
        web.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(web).getResultCode());
        // The viewer's result intent is how the list learns of a read or bookmark change made in
        // the story.
        shadowOf(dashboard).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(web).getResultIntent());
        controller.restart().resume();
        TestSupport.idleUntil(() -> true);
    }

    /**
     * Waits for both the fragment and its view, since clicking a menu item only starts showing the
     * dialog; its widgets are touched only once they exist.
     */
    private static <T extends Fragment> T dialog(FragmentActivity activity, Class<T> type) throws Exception {
        TestSupport.idleUntil(() -> find(activity, type) != null && find(activity, type).getView() != null);
        return find(activity, type);
    }

    /**
     * Returns the first added fragment of the type, or null if there is none.
     */
    private static <T extends Fragment> T find(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** Taps the chip with the text (to flip its selection). */
    private static void tapChip(RecyclerView chips, String text) throws Exception {
        for (int i = 0; i < chips.getAdapter().getItemCount(); i++) {
            CompoundButton chip = row(chips, i).findViewById(R.id.chip);
            if (chip.getText().toString().equals(text)) {
                chip.performClick();
                return;
            }
        }
        throw new AssertionError("no chip " + text);
    }

    @Test
    public void storiesAreListedAndAnOpenedStoryIsMarkedRead() throws Exception {
        final FlashNotificationFragment flash = openFlash();
        // The adapter can be set before the fetch ends, so the test waits for all four stories.
        TestSupport.idleUntil(() -> flash.mRvNotificationList.getAdapter().getItemCount() == 4);
        // Newest first: the driver's own message and the three public ones.
        assertEquals(Arrays.asList("Your run sheet is ready", "New Mumbai hub opens", "Monsoon safety drill", "Holiday list published"),
                headers(flash.mRvNotificationList));
        // The device holds the same four message ids as the list.
        assertEquals(4, db.getMessageIdList().size());
        // The first GetNotificationList request carried the signed-in user.
        assertEquals("DLV001", backend.received("GetNotificationList").get(0).get("UserId").getAsString());

        // The position is looked up once and reused after close, which assumes the order does not
        // change on return.
        int safety = position(flash.storyListModels, "102");
        // The rl_unread marker is visible on a story that has not been read.
        assertEquals(View.VISIBLE, row(flash.mRvNotificationList, safety).findViewById(R.id.rl_unread).getVisibility());
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        CustomWebActivity web = open(flash, "102", started);
        assertEquals("Monsoon safety drill", ((TextView) web.findViewById(R.id.tvHeader)).getText().toString());
        assertEquals("All drivers", ((TextView) web.findViewById(R.id.tv_sub_header)).getText().toString());
        assertTrue(((TextView) web.findViewById(R.id.tv_body)).getText().toString().startsWith("Check tyres and tarpaulins"));
        assertEquals("Safety", ((TextView) web.findViewById(R.id.tv_category)).getText().toString());
        // The story is marked read in the local store as soon as it opens, before it is closed.
        assertTrue(stored("102").getRead());

        close(web, started[0]);
        // The list's own model changes only through the result delivered by close.
        assertTrue("model not updated", flash.storyListModels.get(safety).getRead());
        // A read row hides the marker with INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, row(flash.mRvNotificationList, safety).findViewById(R.id.rl_unread).getVisibility());
        // Story 101 was never opened and stays unread, so only the opened row changed.
        assertEquals(View.VISIBLE, row(flash.mRvNotificationList, position(flash.storyListModels, "101")).findViewById(R.id.rl_unread).getVisibility());
    }

    @Test
    public void storiesWithdrawnOnTheServerLeaveTheListAndAnotherUserStartsAfresh() throws Exception {
        final FlashNotificationFragment flash = openFlash();
        TestSupport.idleUntil(() -> flash.mRvNotificationList.getAdapter().getItemCount() == 4);

        // The server withdraws story 103: the next visit drops it from the device.
        com.google.gson.JsonArray stories = backend.table("stories");
        // Walking backwards keeps a removal from shifting the next element out of the loop.
        for (int i = stories.size() - 1; i >= 0; i--) {
            if (stories.get(i).getAsJsonObject().get("MessageId").getAsString().equals("103")) {
                stories.remove(i);
            }
        }
        // A second visit fetches again: 4 stories minus the withdrawn 103 leaves 3.
        final FlashNotificationFragment again = openFlash();
        TestSupport.idleUntil(() -> again.mRvNotificationList.getAdapter().getItemCount() == 3);
        assertFalse(db.getMessageIdList().contains("103"));

        // Another user on the device: his own list only (the driver's private story is gone).
        SharedPreference.setEncryptedStringValue("UserId", "10001");
        final FlashNotificationFragment other = openFlash();
        // 3 stories minus 104, private to DLV001, leaves 2; 104 is also removed from the device.
        TestSupport.idleUntil(() -> other.mRvNotificationList.getAdapter().getItemCount() == 2);
        assertFalse(db.getMessageIdList().contains("104"));
    }

    @Test
    public void filterDialogAndSenderListNarrowTheStories() throws Exception {
        final FlashNotificationFragment flash = openFlash();
        TestSupport.idleUntil(() -> flash.mRvNotificationList.getAdapter().getItemCount() == 4);

        // The author of a story opens the stories of that sender.
        row(flash.mRvNotificationList, position(flash.storyListModels, "104")).findViewById(R.id.tv_author).performClick();
        TestSupport.idleUntil(() -> top() instanceof FilterBySenderFragment && ((FilterBySenderFragment) top()).mRvSavedStoriessList.getAdapter() != null);
        FilterBySenderFragment sender = (FilterBySenderFragment) top();
        assertEquals("Stories by Admin", dashboard.mToolbar.getTitle().toString());
        // Both Admin stories are listed, newest first.
        assertEquals(Arrays.asList("Your run sheet is ready", "New Mumbai hub opens"), headers(sender.mRvSavedStoriessList));

        // The filter: last week, without the Safety category and without Head Office stories.
        shadowOf(dashboard).clickMenuItem(R.id.action_filter);
        FragmentFilter filter = dialog(dashboard, FragmentFilter.class);
        filter.tvLastWeek.performClick();
        tapChip(filter.rvCategory, "Safety");
        tapChip(filter.rvLocation, "Head Office");
        filter.btnProceed.performClick();
        // Only 104 is left: the Head Office story 101 is dropped by the deselected chip.
        TestSupport.idleUntil(() -> sender.mRvSavedStoriessList.getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList("Your run sheet is ready"), headers(sender.mRvSavedStoriessList));

        // Back on the list, the same filter applied there: Head Office (101), Safety (102) and the
        // story older than a week (103) are left out.
        dashboard.onBackPressed();
        TestSupport.idleUntil(() -> top() instanceof FlashNotificationFragment);
        shadowOf(dashboard).clickMenuItem(R.id.action_filter);
        FragmentFilter again = dialog(dashboard, FragmentFilter.class);
        // Proceed with no new taps still applies last week, no Safety and no Head Office, so the
        // choices carry over from the sender screen.
        again.btnProceed.performClick();
        TestSupport.idleUntil(() -> flash.mRvNotificationList.getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList("Your run sheet is ready"), headers(flash.mRvNotificationList));

        // Reset brings every story back.
        shadowOf(dashboard).clickMenuItem(R.id.action_filter);
        // The dialog is looked up and reset in one step; all four stories return.
        dialog(dashboard, FragmentFilter.class).btnResetFilter.performClick();
        TestSupport.idleUntil(() -> flash.mRvNotificationList.getAdapter().getItemCount() == 4);
    }

    @Test
    public void storiesAreBookmarkedInTheListAndInTheStoryAndListedAsSaved() throws Exception {
        final FlashNotificationFragment flash = openFlash();
        TestSupport.idleUntil(() -> flash.mRvNotificationList.getAdapter().getItemCount() == 4);
        // Before any taps, story 103 is the only bookmark on the server.
        assertEquals(Arrays.asList("103"), bookmarksOnServer());

        // Bookmark 101 and 104 from their rows.
        for (String id : new String[]{"101", "104"}) {
            row(flash.mRvNotificationList, position(flash.storyListModels, id)).findViewById(R.id.iv_bookmark).performClick();
            // Each click is waited on until the local row is bookmarked, then the list model is
            // checked too.
            TestSupport.idleUntil(() -> stored(id).getBookmarked());
            assertTrue(flash.storyListModels.get(position(flash.storyListModels, id)).getBookmarked());
        }
        assertEquals(Arrays.asList("103", "101", "104"), bookmarksOnServer());

        // Unbookmark 103 in the opened story.
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        final CustomWebActivity web = open(flash, "103", started);
        View bookmark = web.findViewById(R.id.iv_bookmark);
        // The viewer shows the bookmark icon for this story.
        assertEquals(View.VISIBLE, bookmark.getVisibility());
        bookmark.performClick();
        // The change is seen through the model the viewer holds, read with
        // CustomWebActivity.getModel.
        TestSupport.idleUntil(() -> !CustomWebActivity.getModel(web).getBookmarked());
        assertFalse(stored("103").getBookmarked());
        close(web, started[0]);
        // The change reaches the list model after close hands over the result.
        assertFalse(flash.storyListModels.get(position(flash.storyListModels, "103")).getBookmarked());
        assertEquals(Arrays.asList("101", "104"), bookmarksOnServer());

        // The saved stories, from the menu.
        shadowOf(dashboard).clickMenuItem(R.id.action_bookmarked);
        ShadowActivity.IntentForResult savedStarted = shadowOf(dashboard).getNextStartedActivityForResult();
        assertEquals(BookmarkedActivity.class.getName(), savedStarted.intent.getComponent().getClassName());
        // The dashboard goes to the background while the saved list is shown.
        controller.pause().stop();
        ActivityController<BookmarkedActivity> savedController = Robolectric.buildActivity(BookmarkedActivity.class, savedStarted.intent).setup();
        final BookmarkedActivity saved = savedController.get();
        final RecyclerView list = saved.findViewById(R.id.rv_BookmarkedList);
        // The load flag must also be down, or the headers could be read mid-load.
        TestSupport.idleUntil(() -> list.getAdapter().getItemCount() == 2 && !saved.isLoading);
        // The saved list shows 101 before 104, the reverse of the flash list.
        assertEquals(Arrays.asList("New Mumbai hub opens", "Your run sheet is ready"), headers(list));
        // Today's date in the dd MMM yyyy form with a US locale, as the request body carries it.
        String today = new SimpleDateFormat("dd MMM yyyy", Locale.US).format(new Date());
        JsonObject firstPage = backend.received("GetSavedStoryList").get(0);
        assertEquals("DLV001", firstPage.get("UserId").getAsString());
        // Pages start at 1.
        assertEquals(1, firstPage.get("CurrentPage").getAsInt());
        assertEquals(today, firstPage.get("ToDate").getAsString());
        // The list's end asks for the next page, which is empty.
        TestSupport.idleUntil(() -> saved.isLastPage);
        assertEquals(2, backend.received("GetSavedStoryList").get(1).get("CurrentPage").getAsInt());
        // The empty page adds nothing, so the count stays at 2.
        assertEquals(2, list.getAdapter().getItemCount());

        // A saved story opens in the story viewer, and comes back.
        row(list, 0).findViewById(R.id.cv_main_content).performClick();
        ShadowActivity.IntentForResult story = shadowOf(saved).getNextStartedActivityForResult();
        assertEquals(CustomWebActivity.class.getName(), story.intent.getComponent().getClassName());
        assertEquals("101", ((StoryListModel) story.intent.getSerializableExtra("StoryModel")).getMessageId());
        // The intent from the saved list carries IsPrivateMessage as true.
        assertTrue(story.intent.getBooleanExtra("IsPrivateMessage", false));
        savedController.pause().stop();
        CustomWebActivity web2 = Robolectric.buildActivity(CustomWebActivity.class, story.intent).setup().get();
        assertEquals("New Mumbai hub opens", ((TextView) web2.findViewById(R.id.tvHeader)).getText().toString());
        web2.onBackPressed();
        shadowOf(saved).receiveResult(story.intent, Activity.RESULT_OK, shadowOf(web2).getResultIntent());
        savedController.restart().resume();
        // Coming back from the viewer does not change the saved list.
        assertEquals(2, list.getAdapter().getItemCount());

        // Filter: today only.
        shadowOf(saved).clickMenuItem(R.id.action_filter);
        FragmentFilterForSaved filter = dialog(saved, FragmentFilterForSaved.class);
        filter.tvToday.performClick();
        filter.btnProceed.performClick();
        // Only 104 remains for today; the third request, index 2 after pages 1 and 2, carries
        // today as both dates.
        TestSupport.idleUntil(() -> list.getAdapter().getItemCount() == 1 && !saved.isLoading);
        assertEquals(Arrays.asList("Your run sheet is ready"), headers(list));
        JsonObject todayOnly = backend.received("GetSavedStoryList").get(2);
        assertEquals(today, todayOnly.get("FromDate").getAsString());
        assertEquals(today, todayOnly.get("ToDate").getAsString());

        // Filter: till date, without Delhi Branch stories.
        shadowOf(saved).clickMenuItem(R.id.action_filter);
        filter = dialog(saved, FragmentFilterForSaved.class);
        filter.tvTillDate.performClick();
        tapChip(filter.rvLocation, "Delhi Branch");
        filter.btnProceed.performClick();
        // The header is checked as well as the count, because the earlier filter also left one
        // item and the count alone would pass before the new result arrives.
        TestSupport.idleUntil(() -> list.getAdapter().getItemCount() == 1 && headers(list).equals(Arrays.asList("New Mumbai hub opens")));
        JsonObject byLocation = backend.received("GetSavedStoryList").get(backend.received("GetSavedStoryList").size() - 1);
        // Only the code of the location still selected is sent, while all four category codes stay
        // in the request.
        assertEquals("[\"HQTR\"]", byLocation.get("LocationList").toString());
        assertEquals("[\"1\",\"2\",\"3\",\"4\"]", byLocation.get("CategoryList").toString());

        // Unbookmark from the saved list: the story leaves it.
        row(list, 0).findViewById(R.id.iv_bookmark).performClick();
        TestSupport.idleUntil(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, saved.findViewById(R.id.llNoDataAvailable).getVisibility());
        assertFalse(stored("101").getBookmarked());
        // 101 is gone from the server as well, leaving only 104.
        assertEquals(Arrays.asList("104"), bookmarksOnServer());

        // Back on the flash list, which reloads.
        saved.onBackPressed();
        // The saved list also finishes with RESULT_OK; it is handed to the dashboard with no data
        // intent.
        assertEquals(Activity.RESULT_OK, shadowOf(saved).getResultCode());
        shadowOf(dashboard).receiveResult(savedStarted.intent, Activity.RESULT_OK, null);
        controller.restart().resume();
        // The flash list reloads on return and shows 101 as no longer bookmarked.
        TestSupport.idleUntil(() -> !flash.storyListModels.get(position(flash.storyListModels, "101")).getBookmarked());
    }
}
