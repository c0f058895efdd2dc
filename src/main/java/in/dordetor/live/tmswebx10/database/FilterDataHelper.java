package in.dordetor.live.tmswebx10.database;

import android.content.Context;

import in.dordetor.live.tmswebx10.model.StoryListModel;

import java.util.ArrayList;

/**
 * The flash-notification filter (FilterActivity) and bookmarks (BookmarkedFragment) over the
 * tables of NotificationListDatabase: the location and category lists with their IsSelected
 * flags, and the stories marked bookmarked.
 */
public class FilterDataHelper extends NotificationListDatabase {

    public FilterDataHelper(Context context) {
        super(context);
    }

    public void open() {
        db = getWritableDatabase();
    }

    public void openDatabase() {
        open();
    }

    /**
     * Null when there are none.
     */
    public ArrayList<StoryListModel> getLocations() {
        return getLocationlist();
    }

    /**
     * Null when there are none.
     */
    public ArrayList<StoryListModel> getCategories() {
        return getCategorylist();
    }

    public ArrayList<StoryListModel> getSelectedLocations() {
        return getSelectedLocationList(false);
    }

    public ArrayList<StoryListModel> getSelectedCategories() {
        return getSelectedCategoryList(false);
    }

    public boolean isAllLocationsSelected() {
        return IsAllLocationsAreSelected();
    }

    public boolean isAllCategoriesSelected() {
        return IsAllCategorysAreSelected();
    }

    /**
     * Stores the category's selected flag and its saved-filter flag.
     */
    public void updateCategory(StoryListModel category) {
        updateSelectedStatusForCategory(category);
    }

    public void updateLocation(StoryListModel location) {
        updateSelectedStatusForLocation(location);
    }

    /**
     * An empty list, not null, when nothing is bookmarked.
     */
    public ArrayList<StoryListModel> getBookmarkedStories() {
        ArrayList<StoryListModel> stories = getBookmarkedlist();
        return stories != null ? stories : new ArrayList<StoryListModel>();
    }
}
