/*
 * Checks NotificationListDatabase on the Robolectric application context. One helper builds every
 * story, and the same helper, given only a location code or a category id, builds the filter
 * lists. The tests cover de-duplication by message id, getAppliedFilterList with its date range,
 * location, category and bookmark filters and its ordering, and the selection flags of stored
 * locations and categories.
 */
package in.dordetor.live.tmswebx10.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import in.dordetor.live.tmswebx10.model.StoryListModel;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Flash notifications: stories kept once per message, and the date, location, category and
 * bookmark filters of the notification list.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationListDatabaseTest {

    /**
     * A new database object is created for each test and closed in tearDown.
     */
    private NotificationListDatabase db;

    @Before
    public void setUp() {
        db = new NotificationListDatabase(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        db.close();
    }

    /**
     * day becomes the source date string, and the date-time string appends a "0" to it, so "1700"
     * gives "17000". Stories start unbookmarked and not private.
     */
    private static StoryListModel story(String messageId, String day, String locationCode, String categoryId) {
        StoryListModel story = new StoryListModel();
        story.setMessageId(messageId);
        story.setHeader("Story " + messageId);
        story.setSourceDateInMillis(day);
        story.setSourceDateTimeInMillis(day + "0");
        story.setSourceLocationCode(locationCode);
        story.setSourceLocationName("Location " + locationCode);
        story.setStoryCategoryId(categoryId);
        story.setCategory("Category " + categoryId);
        story.setBookmarked(false);
        story.setPrivate(false);
        return story;
    }

    /**
     * Only the location code matters for the filter; every other field of these entries is an
     * empty string.
     */
    private static ArrayList<StoryListModel> locations(String... codes) {
        ArrayList<StoryListModel> list = new ArrayList<>();
        for (String code : codes) {
            list.add(story("", "", code, ""));
        }
        return list;
    }

    /**
     * Only the category id matters for the filter; the rest of each entry is empty.
     */
    private static ArrayList<StoryListModel> categories(String... ids) {
        ArrayList<StoryListModel> list = new ArrayList<>();
        for (String id : ids) {
            list.add(story("", "", "", id));
        }
        return list;
    }

    @Test
    public void aMessageIsStoredOnce() {
        db.addStoryListData(story("M1", "1700", "BLR", "C1"));
        // Adding the same message id twice leaves one row.
        db.addStoryListData(story("M1", "1700", "BLR", "C1"));

        assertEquals(1, db.getAllStoryList().size());
    }

    @Test
    public void filterKeepsStoriesInTheDateRangeLocationsAndCategoriesNewestFirst() {
        db.addStoryListData(story("M1", "1700", "BLR", "C1"));
        db.addStoryListData(story("M2", "1800", "BLR", "C1"));
        db.addStoryListData(story("M3", "1800", "DEL", "C1"));
        db.addStoryListData(story("M4", "1800", "BLR", "C2"));
        db.addStoryListData(story("M5", "2500", "BLR", "C1"));

        // Worked filter for 1600 to 2000, location BLR, category C1: M1 (1700) and M2 (1800) pass.
        // M3 fails on DEL, M4 on C2 and M5 on 2500. The last argument false leaves bookmarks out
        // of the filter.
        ArrayList<StoryListModel> found = db.getAppliedFilterList("1600", "2000", locations("BLR"), categories("C1"), null, false);

        // The later source date comes first, so M2 precedes M1.
        assertEquals(Arrays.asList("M2", "M1"), Arrays.asList(found.get(0).getMessageId(), found.get(1).getMessageId()));
        assertEquals(2, found.size());
    }

    @Test
    public void bookmarkFilterKeepsOnlyBookmarkedStories() {
        db.addStoryListData(story("M1", "1700", "BLR", "C1"));
        db.addStoryListData(story("M2", "1800", "BLR", "C1"));
        db.updateBookMarkStatus("M1", true);

        // Null lists are accepted for locations and categories. With the bookmark flag true, only
        // M1, the one bookmarked story, comes back.
        ArrayList<StoryListModel> found = db.getAppliedFilterList("1600", "2000", null, null, null, true);

        assertEquals(1, found.size());
        assertEquals("M1", found.get(0).getMessageId());
        assertEquals(1, db.getBookmarkedlist().size());
    }

    @Test
    public void refreshedLocationIsOneSelectedFilterRow() {
        StoryListModel blr = story("", "", "BLR", "");
        db.addLocationListData(blr);
        // With both flags cleared, the all-selected check is false and no location is listed as
        // selected.
        blr.setSelected(false);
        blr.setSelectedForSaved(false);
        db.updateSelectedStatusForLocation(blr);
        assertFalse(db.IsAllLocationsAreSelected());
        assertEquals(0, db.getSelectedLocationList(false).size());

        // Adding the same location again leaves a single row that counts as selected: the
        // all-selected check is true and one location is listed.
        db.addLocationListData(blr);

        assertTrue(db.IsAllLocationsAreSelected());
        assertEquals(1, db.getSelectedLocationList(false).size());
    }

    @Test
    public void deselectedCategoryLeavesTheSelectedCategories() {
        db.addCategoryListData(story("", "", "", "C1"));
        StoryListModel c2 = story("", "", "", "C2");
        db.addCategoryListData(c2);
        c2.setSelected(false);
        c2.setSelectedForSaved(false);
        // Only C2 is deselected, so C1 alone is returned and not every category counts as
        // selected.
        db.updateSelectedStatusForCategory(c2);

        ArrayList<StoryListModel> selected = db.getSelectedCategoryList(false);
        assertEquals(1, selected.size());
        assertEquals("C1", selected.get(0).getStoryCategoryId());
        assertFalse(db.IsAllCategorysAreSelected());
    }
}
