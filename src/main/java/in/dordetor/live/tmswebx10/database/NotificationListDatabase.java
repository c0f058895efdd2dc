/*
 * Keeps notification stories and two filter lists, locations and categories, in a local SQLite
 * file through Android's SQLiteOpenHelper. Stories are inserted once per MessageId, while location
 * and category rows are updated by code or id and inserted only when no row matched. Readers query
 * a table, then hand the cursor to a per-table converter that maps rows to StoryListModel objects,
 * closes the cursor and wraps its loop in a transaction on the shared db field. Flags are stored
 * as the text "true" or "false" and parsed with Boolean.valueOf, so NULL or any other text reads
 * back as false. Most public methods reassign the shared db field and then synchronize on dbLock
 * before using it.
 */
package in.dordetor.live.tmswebx10.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import in.dordetor.live.tmswebx10.application.TMSApplication;
import in.dordetor.live.tmswebx10.model.StoryListModel;
import in.dordetor.live.tmswebx10.util.CommonMethods;

import java.util.ArrayList;

/**
 * One instance owns both the open helper and a single shared db handle. Every method below reads
 * or replaces that handle, so state carries over between calls on the same object.
 */
public class NotificationListDatabase extends SQLiteOpenHelper {
    /**
     * Nearly every public method reassigns this field from getWritableDatabase or
     * getReadableDatabase. The private cursor converters use it as they find it, so the caller
     * must set it first.
     */
    public SQLiteDatabase db;

    // TABLE NAME
    public static final String STORY_TABLE_NAME = "StoryList";
    /**
     * Holds one row per location code once addLocationListData has run. Each row carries that
     * location's selection flags for the filter screens.
     */
    public static final String LOCATION_TABLE_NAME = "LocationList";
    /**
     * Holds one row per StoryCategoryId, carrying the category's selection flags.
     */
    public static final String CATEGORY_TABLE_NAME = "CategoryList";
    /**
     * File name passed to SQLiteOpenHelper. The file is created on first open.
     */
    public static final String DATABASE_NAME = "FlashNotification.db";

    //common keys
    public static final String KEY_ID = "Id";
    public static final String KEY_USERID = "UserId";
    public static final String KEY_MESSAGEID = "MessageId";
    public static final String KEY_TENANTNAME = "TenantName";
    public static final String KEY_TENANTID = "TenantId";
    public static final String KEY_HEADER = "Header";
    /**
     * This string is the column name on disk. Changing it means raising DATABASE_VERSION so that
     * onUpgrade rebuilds the tables, because onCreate runs only for a new file.
     */
    public static final String KEY_TENANTALIAS = "TenentAlias";


    //notification keys

    public static final String KEY_BODY = "Body";
    public static final String KEY_ATTACHMENT = "Attachment";
    public static final String KEY_ISPRIVATE = "IsPrivate";
    public static final String KEY_SENDER = "Sender";
    public static final String KEY_SENDERLOCATION = "SenderLocation";
    public static final String KEY_SUBTITLE = "Subtitle";
    public static final String KEY_WEBPAGEURL = "WebPageURL";
    /**
     * Stored as TEXT, so ORDER BY and BETWEEN on this column compare strings. Values with the same
     * number of digits, such as 13-digit epoch milliseconds, sort the same as numbers.
     */
    public static final String KEY_SOURCE_DATE_IN_MILLIS = "SourceDateInMilliSecond";
    /**
     * Sort key for every newest-first story query. Like the column above it, it is compared as
     * text.
     */
    public static final String KEY_SOURCE_DATE_TIME_IN_MILLIS = "SourceDateTimeInMilliSecond";
    public static final String KEY_SOURCEDATE = "SourceDate";

    //Filter list keys
    public static final String KEY_LOCATION_CODE = "SourceLocationCode";
    public static final String KEY_LOCATION_NAME = "SourceLocationName";
    /**
     * Read by getSelectedLocationList and getSelectedCategoryList when forSaved is true.
     */
    public static final String KEY_SELECTED_SAVED = "IsSelectedSaved";
    /**
     * Written only by the ForSender update methods. No query in this class filters on it.
     */
    public static final String KEY_SELECTED_SENDER = "IsSelectedBySender";
    public static final String KEY_SELECTED = "IsSelected";  // is used for filters - true if filter is applied

    //Category Keys
    public static final String KEY_CATEGORY = "Category";
    /**
     * Key used by the category update-then-insert and by every category flag update.
     */
    public static final String KEY_CATEGORY_ID = "StoryCategoryId";

    //Other keys
    public static final String KEY_ISBOOKMARKED = "IsBookmarked";
    public static final String KEY_IMAGE_URL = "ImageURL";
    public static final String KEY_ISREAD = "IsRead";


    /**
     * Raising this number makes onUpgrade drop all three tables on the next open, so stored
     * stories and every filter selection are lost.
     */
    public static final int DATABASE_VERSION = 4;
    /**
     * Because this is a String literal, it is the interned instance, and every
     * synchronized(dbLock) block here shares one monitor. The add methods, getStoryFromMessageId
     * and the delete methods run without taking it.
     */
    public static final String dbLock = "dbLock";

    //CREATE TABLE
    public String CREATE_STORIES_TABLE = "CREATE TABLE " + STORY_TABLE_NAME + "("
            + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
            + KEY_BODY + " TEXT,"
            + KEY_ATTACHMENT + " TEXT,"
            + KEY_CATEGORY + " TEXT,"
            + KEY_CATEGORY_ID + " TEXT,"
            + KEY_HEADER + " TEXT,"
            + KEY_MESSAGEID + " TEXT,"
            + KEY_SENDER + " TEXT,"
            + KEY_SENDERLOCATION + " TEXT,"
            + KEY_SUBTITLE + " TEXT,"
            + KEY_TENANTID + " TEXT,"
            + KEY_TENANTNAME + " TEXT,"
            + KEY_TENANTALIAS + " TEXT,"
            + KEY_USERID + " TEXT,"
            + KEY_WEBPAGEURL + " TEXT,"
            + KEY_IMAGE_URL + " TEXT,"
            + KEY_SOURCEDATE + " TEXT,"
            + KEY_SOURCE_DATE_TIME_IN_MILLIS + " TEXT,"
            + KEY_SOURCE_DATE_IN_MILLIS + " TEXT,"
            + KEY_LOCATION_NAME + " TEXT,"
            + KEY_LOCATION_CODE + " TEXT,"
            + KEY_ISPRIVATE + " TEXT,"
            + KEY_ISREAD + " TEXT,"
            + KEY_ISBOOKMARKED + " TEXT"
            + ")";

    /**
     * No unique constraint exists on SourceLocationCode. One row per code is kept by the
     * update-then-insert in addLocationListData and by the de-duplication in
     * getLocationlistFromCursor.
     */
    public String CREATE_LOCATION_TABLE = "CREATE TABLE " + LOCATION_TABLE_NAME + "("
            + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
            + KEY_LOCATION_NAME + " TEXT,"
            + KEY_LOCATION_CODE + " TEXT,"
            + KEY_SELECTED_SAVED + " TEXT,"
            + KEY_SELECTED_SENDER + " TEXT,"
            + KEY_SELECTED + " TEXT"
            + ")";

    /**
     * Like the location table, this has no unique constraint on StoryCategoryId. Uniqueness rests
     * on addCategoryListData and getCategorylistFromCursor.
     */
    public String CREATE_CATEGORY_TABLE = "CREATE TABLE " + CATEGORY_TABLE_NAME + "("
            + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
            + KEY_CATEGORY + " TEXT,"
            + KEY_CATEGORY_ID + " TEXT,"
            + KEY_SELECTED_SAVED + " TEXT,"
            + KEY_SELECTED_SENDER + " TEXT,"
            + KEY_SELECTED + " TEXT"
            + ")";

    /**
     * Nothing is opened here. The file is created or upgraded on the first getReadableDatabase or
     * getWritableDatabase call.
     */
    public NotificationListDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // Runs only when the database file is first created, or again from onUpgrade after the
        // drops.
        db.execSQL(CREATE_STORIES_TABLE);
        db.execSQL(CREATE_LOCATION_TABLE);
        db.execSQL(CREATE_CATEGORY_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Every version change drops all three tables and then recreates them empty. No data is
        // migrated.
        db.execSQL("DROP TABLE IF EXISTS " + STORY_TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS " + LOCATION_TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS " + CATEGORY_TABLE_NAME);
        onCreate(db);
    }

    /**
     * A story whose MessageId is already stored is skipped, so a repeated delivery keeps the first
     * copy, including its read and bookmark flags. Other fields are not refreshed.
     */
    public void addStoryListData(StoryListModel slm) {
        db = getWritableDatabase();
        if (!IsMessageIdAlreadyExist(slm.getMessageId()))
            db.insert(STORY_TABLE_NAME, null, getContentValuesForStorieslist(slm));
    }

    public void addLocationListData(StoryListModel slm) {
        db = getWritableDatabase();
        try {
            // The update returns the number of rows changed. For example, an existing code "A"
            // yields 1 and no insert happens, while an unseen code yields 0 and a new row is
            // inserted.
            int Id = updateLocationListData(slm);
            if (Id == 0) {
                db.insert(LOCATION_TABLE_NAME, null, getContentValuesForLocationlist(slm));
            }
        } catch (Exception ex) {
            // The error is logged and not rethrown, so the caller cannot tell whether the row was
            // written.
            CommonMethods.catchErrorLog(TMSApplication.getAppContext(), ex);
        }
    }

    /**
     * The update rewrites only IsSelected, to "true". A category that already exists keeps its
     * saved and sender flags. A new row leaves those two columns NULL, which reads back as false
     * and never matches the "true" filter in getSelectedCategoryList.
     */
    public void addCategoryListData(StoryListModel slm) {
        db = getWritableDatabase();
        try {
            int id = updateCategoryListData(slm);
            if (id == 0) {
                db.insert(CATEGORY_TABLE_NAME, null, getContentValuesForCategorylist(slm));
            }
        } catch (Exception ex) {
            CommonMethods.catchErrorLog(TMSApplication.getAppContext(), ex);
        }
    }


    /**
     * Sets all three flags back to "true" for every row with this code. Re-adding a location
     * therefore undoes any earlier deselection.
     */
    private int updateLocationListData(StoryListModel slm) {
        db = getWritableDatabase();

        // updating row
        int Id = db.update(LOCATION_TABLE_NAME, getContentValuesForLocationlist(slm), KEY_LOCATION_CODE + "=? ", new String[]{slm.getSourceLocationCode()});
        return Id;
    }

    private int updateCategoryListData(StoryListModel slm) {
        db = getWritableDatabase();

        // updating row
        int Id = db.update(CATEGORY_TABLE_NAME, getContentValuesForCategorylist(slm), KEY_CATEGORY_ID + "=? ", new String[]{slm.getStoryCategoryId()});
        // Returns the count of rows changed, not a row id.
        return Id;
    }

    /**
     * Maps every story field to its column. The bookmarked and private values are converted with
     * toString, so a null from either getter throws NullPointerException.
     */
    private ContentValues getContentValuesForStorieslist(StoryListModel sla) {

        ContentValues values = new ContentValues();
        values.put(KEY_BODY, sla.getBody());
        values.put(KEY_ATTACHMENT, sla.getAttachment());
        values.put(KEY_CATEGORY, sla.getCategory());
        values.put(KEY_HEADER, sla.getHeader());
        values.put(KEY_ISBOOKMARKED, sla.getBookmarked().toString());
        values.put(KEY_ISPRIVATE, sla.getPrivate().toString());
        values.put(KEY_LOCATION_CODE, sla.getSourceLocationCode());
        values.put(KEY_LOCATION_NAME, sla.getSourceLocationName());
        values.put(KEY_MESSAGEID, sla.getMessageId());
        values.put(KEY_SENDER, sla.getSender());
        values.put(KEY_SENDERLOCATION, sla.getSenderLocation());
        values.put(KEY_SOURCEDATE, sla.getSourceDate());
        values.put(KEY_SOURCE_DATE_TIME_IN_MILLIS, sla.getSourceDateTimeInMillis());
        values.put(KEY_SOURCE_DATE_IN_MILLIS, sla.getSourceDateInMillis());
        values.put(KEY_CATEGORY_ID, sla.getStoryCategoryId());
        values.put(KEY_SUBTITLE, sla.getSubtitle());
        values.put(KEY_TENANTALIAS, sla.getTenantAlias());
        values.put(KEY_TENANTID, sla.getTenantId());
        values.put(KEY_TENANTNAME, sla.getTenantName());
        values.put(KEY_USERID, sla.getUserId());
        values.put(KEY_WEBPAGEURL, sla.getWebPageURL());
        values.put(KEY_IMAGE_URL, sla.getImageURL());
        // Concatenating with an empty string turns a null read flag into the text "null".
        // Boolean.valueOf reads that back as false.
        values.put(KEY_ISREAD, sla.getRead() + "");

        return values;
    }

    private ContentValues getContentValuesForLocationlist(StoryListModel sla) {

        ContentValues values = new ContentValues();
        values.put(KEY_LOCATION_NAME, sla.getSourceLocationName());
        values.put(KEY_LOCATION_CODE, sla.getSourceLocationCode());
        // New and re-added locations start selected in all three flag columns.
        values.put(KEY_SELECTED, "true");
        values.put(KEY_SELECTED_SAVED, "true");
        values.put(KEY_SELECTED_SENDER, "true");

        return values;
    }

    private ContentValues getContentValuesForCategorylist(StoryListModel sla) {

        ContentValues values = new ContentValues();
        values.put(KEY_CATEGORY, sla.getCategory());
        values.put(KEY_CATEGORY_ID, sla.getStoryCategoryId());
        // Only the filter flag is set. The saved and sender columns stay as they were on update,
        // or NULL on insert.
        values.put(KEY_SELECTED, "true");

        return values;
    }

    private String[] getStorylistColumns() {

        // The converter looks columns up by name, so the order here does not matter. Id is fetched
        // but never read into the model.
        return new String[]{KEY_ID, KEY_CATEGORY, KEY_LOCATION_NAME, KEY_ISBOOKMARKED, KEY_ISPRIVATE, KEY_LOCATION_CODE, KEY_WEBPAGEURL,
                KEY_IMAGE_URL, KEY_TENANTALIAS, KEY_TENANTID, KEY_TENANTNAME, KEY_MESSAGEID, KEY_SENDERLOCATION, KEY_SENDER, KEY_SOURCEDATE, KEY_SOURCE_DATE_IN_MILLIS,
                KEY_SOURCE_DATE_TIME_IN_MILLIS, KEY_ISREAD, KEY_SUBTITLE, KEY_CATEGORY_ID, KEY_USERID, KEY_HEADER, KEY_BODY, KEY_ATTACHMENT};
    }

    private String[] getLocationlistColumns() {

        // IsSelectedBySender is fetched but the location converter does not read it.
        return new String[]{KEY_LOCATION_NAME, KEY_LOCATION_CODE, KEY_SELECTED, KEY_SELECTED_SAVED, KEY_SELECTED_SENDER};
    }

    private String[] getCategorylistColumns() {

        return new String[]{KEY_CATEGORY, KEY_CATEGORY_ID, KEY_SELECTED, KEY_SELECTED_SAVED, KEY_SELECTED_SENDER};
    }

    /**
     * Takes ownership of the cursor and closes it in finally. Callers must not touch the cursor
     * afterwards, which is why getStoryFromMessageId checks isClosed.
     */
    private ArrayList<StoryListModel> getStorylistFromCursor(Cursor cursor) {
        ArrayList<StoryListModel> list = new ArrayList<>();

        // Nothing is written here. Committing or ending without success leaves the data unchanged,
        // but db must already be open when this runs.
        db.beginTransaction();
        try {
            // Indexes are resolved once before the loop. A column missing from the cursor gives
            // -1, which makes the reads fail inside the try.
            final int indexLocation = cursor.getColumnIndex(KEY_LOCATION_NAME);
            final int indexLocationCode = cursor.getColumnIndex(KEY_LOCATION_CODE);

            final int indexBody = cursor.getColumnIndex(KEY_BODY);
            final int indexAttachments = cursor.getColumnIndex(KEY_ATTACHMENT);
            final int indexCategory = cursor.getColumnIndex(KEY_CATEGORY);
            final int indexCategoryId = cursor.getColumnIndex(KEY_CATEGORY_ID);
            final int indexHeader = cursor.getColumnIndex(KEY_HEADER);
            final int indexMessageId = cursor.getColumnIndex(KEY_MESSAGEID);
            final int indexSender = cursor.getColumnIndex(KEY_SENDER);
            final int indexSenderLocation = cursor.getColumnIndex(KEY_SENDERLOCATION);
            final int indexSubtitles = cursor.getColumnIndex(KEY_SUBTITLE);
            final int indexTenantAlias = cursor.getColumnIndex(KEY_TENANTALIAS);
            final int indexTenantId = cursor.getColumnIndex(KEY_TENANTID);
            final int indexTenantName = cursor.getColumnIndex(KEY_TENANTNAME);
            final int indexUserId = cursor.getColumnIndex(KEY_USERID);
            final int indexWebPageURL = cursor.getColumnIndex(KEY_WEBPAGEURL);
            final int indexImageUrl = cursor.getColumnIndex(KEY_IMAGE_URL);
            final int indexSourceDate = cursor.getColumnIndex(KEY_SOURCEDATE);
            final int indexSourceMillis = cursor.getColumnIndex(KEY_SOURCE_DATE_IN_MILLIS);
            final int indexSourceTimeMillis = cursor.getColumnIndex(KEY_SOURCE_DATE_TIME_IN_MILLIS);
            final int indexBookmarked = cursor.getColumnIndex(KEY_ISBOOKMARKED);
            final int indexPrivate = cursor.getColumnIndex(KEY_ISPRIVATE);
            final int indexReadStatus = cursor.getColumnIndex(KEY_ISREAD);


            // On an empty cursor, moveToFirst fails and isAfterLast is true, so the loop is
            // skipped and an empty list is returned.
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                StoryListModel sla = new StoryListModel();

                sla.setBody(cursor.getString(indexBody));
                sla.setAttachment(cursor.getString(indexAttachments));
                sla.setCategory(cursor.getString(indexCategory));
                sla.setHeader(cursor.getString(indexHeader));
                // Boolean.valueOf ignores case when matching "true". NULL, "null" and any other
                // text become false.
                sla.setBookmarked(Boolean.valueOf(cursor.getString(indexBookmarked)));
                sla.setPrivate(Boolean.valueOf(cursor.getString(indexPrivate)));

                sla.setSourceLocationCode(cursor.getString(indexLocationCode));
                sla.setSourceLocationName(cursor.getString(indexLocation));
                sla.setMessageId(cursor.getString(indexMessageId));

                sla.setSender(cursor.getString(indexSender));
                sla.setSenderLocation(cursor.getString(indexSenderLocation));
                sla.setSourceDate(cursor.getString(indexSourceDate));
                sla.setSourceDateInMillis(cursor.getString(indexSourceMillis));
                sla.setSourceDateTimeInMillis(cursor.getString(indexSourceTimeMillis));
                sla.setStoryCategoryId(cursor.getString(indexCategoryId));
                sla.setSubtitle(cursor.getString(indexSubtitles));
                sla.setTenantAlias(cursor.getString(indexTenantAlias));
                sla.setTenantId(cursor.getString(indexTenantId));
                sla.setTenantName(cursor.getString(indexTenantName));
                sla.setUserId(cursor.getString(indexUserId));
                sla.setWebPageURL(cursor.getString(indexWebPageURL));
                sla.setImageURL(cursor.getString(indexImageUrl));
                sla.setRead(Boolean.valueOf(cursor.getString(indexReadStatus)));
                list.add(sla);
            }
            db.setTransactionSuccessful();
        } catch (Exception ex) {
            // The exception is only printed, and the rows converted before the failure are still
            // returned.
            ex.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
            db.endTransaction();

        }
        return list;
    }

    /**
     * Returns one model per location code, keeping the first row seen. For example, rows (A, true)
     * and then (A, false) yield a single A marked selected. Exceptions are not caught here: the
     * transaction ends without success and the exception propagates.
     */
    private ArrayList<StoryListModel> getLocationlistFromCursor(Cursor cursor) {
        ArrayList<StoryListModel> list = new ArrayList<>();
        // location codes already added, to skip duplicates
        ArrayList<String> checkLocation = new ArrayList<>();


        db.beginTransaction();
        try {
            final int indexLocation = cursor.getColumnIndex(KEY_LOCATION_NAME);
            final int indexLocationCode = cursor.getColumnIndex(KEY_LOCATION_CODE);
            final int indexSelectedFilter = cursor.getColumnIndex(KEY_SELECTED);
            final int indexSelectedSaved = cursor.getColumnIndex(KEY_SELECTED_SAVED);

            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                StoryListModel sla = new StoryListModel();
                sla.setSourceLocationCode(cursor.getString(indexLocationCode));
                sla.setSourceLocationName(cursor.getString(indexLocation));
                sla.setSelected(Boolean.valueOf(cursor.getString(indexSelectedFilter)));
                sla.setSelectedForSaved(Boolean.valueOf(cursor.getString(indexSelectedSaved)));
                // A null code is tracked like any other value, so only the first null-code row is
                // kept.
                if (!checkLocation.contains(sla.getSourceLocationCode())) {
                    list.add(sla);
                    checkLocation.add(sla.getSourceLocationCode());
                }

            }
            db.setTransactionSuccessful();
        } finally {
            if (cursor != null)
                cursor.close();
            db.endTransaction();
        }
        return list;
    }

    /**
     * Category version of the same de-duplication, keyed on StoryCategoryId.
     */
    private ArrayList<StoryListModel> getCategorylistFromCursor(Cursor cursor) {
        ArrayList<StoryListModel> list = new ArrayList<>();
        // category ids already added, to skip duplicates
        ArrayList<String> checkCategory = new ArrayList<>();

        db.beginTransaction();
        try {
            final int indexCategory = cursor.getColumnIndex(KEY_CATEGORY);
            final int indexCategoryId = cursor.getColumnIndex(KEY_CATEGORY_ID);
            final int indexSelectedFilter = cursor.getColumnIndex(KEY_SELECTED);
            final int indexSelectedSaved = cursor.getColumnIndex(KEY_SELECTED_SAVED);

            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                StoryListModel sla = new StoryListModel();
                sla.setCategory(cursor.getString(indexCategory));
                sla.setStoryCategoryId(cursor.getString(indexCategoryId));
                sla.setSelected(Boolean.valueOf(cursor.getString(indexSelectedFilter)));
                sla.setSelectedForSaved(Boolean.valueOf(cursor.getString(indexSelectedSaved)));
                if (!checkCategory.contains(sla.getStoryCategoryId())) {
                    list.add(sla);
                    checkCategory.add(sla.getStoryCategoryId());
                }
            }
            db.setTransactionSuccessful();
        } finally {
            if (cursor != null)
                cursor.close();
            db.endTransaction();
        }


        return list;
    }

    /**
     * Unlike the other converters, this one sets db itself before starting the transaction.
     */
    private ArrayList<String> getMessageIdlistFromCursor(Cursor cursor) {
        ArrayList<String> list = new ArrayList<>();
        db = getReadableDatabase();

        db.beginTransaction();
        try {

            final int indexMessageId = cursor.getColumnIndex(KEY_MESSAGEID);

            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                String msgId = cursor.getString(indexMessageId);
                list.add(msgId);
            }
            db.setTransactionSuccessful();
        } finally {
            if (cursor != null)
                cursor.close();
            db.endTransaction();
        }

        return list;
    }

    /**
     * Returns newest stories first and returns null rather than an empty list when the table is
     * empty, so callers must check for null. The list created on the first line is replaced by the
     * converter's result.
     */
    public ArrayList<StoryListModel> getAllStoryList() {
        ArrayList<StoryListModel> slm = new ArrayList<StoryListModel>();
        db = getWritableDatabase();
        synchronized (dbLock) {
            Cursor cursor = db.query(STORY_TABLE_NAME, getStorylistColumns(), null, null, null, null, KEY_SOURCE_DATE_TIME_IN_MILLIS + " DESC", null);

            slm = getStorylistFromCursor(cursor);
            if (slm != null && slm.size() > 0)
                return slm;
            else
                return null;
        }
    }

    /**
     * Returns the number of stories changed, so 0 means no story has that MessageId. The write
     * depends on getReadableDatabase handing back a writable handle, which SQLiteOpenHelper does
     * unless the file can only be opened read-only.
     */
    public int updateReadStatus(String messageId, boolean isRead) {

        db = getReadableDatabase();
        synchronized (dbLock) {
            ContentValues contentValues = new ContentValues();
            contentValues.put(KEY_ISREAD, String.valueOf(isRead));
            int updateFlag = db.update(STORY_TABLE_NAME, contentValues, KEY_MESSAGEID + " =?", new String[]{messageId});
            return updateFlag;
        }
    }

    /**
     * Same pattern as updateReadStatus, but it writes IsBookmarked. The stored text is exactly
     * "true" or "false".
     */
    public int updateBookMarkStatus(String messageId, boolean isBookMark) {

        db = getReadableDatabase();
        synchronized (dbLock) {
            ContentValues contentValues = new ContentValues();
            contentValues.put(KEY_ISBOOKMARKED, String.valueOf(isBookMark));
            int IntFlag = db.update(STORY_TABLE_NAME, contentValues, KEY_MESSAGEID + " =?", new String[]{messageId});
            return IntFlag;
        }
    }

    /**
     * Matches only the exact text "true". There is no ORDER BY, so row order is whatever SQLite
     * yields. Calling close() shuts the shared handle, and later calls reopen it when they
     * reassign db.
     */
    public ArrayList<StoryListModel> getBookmarkedlist() {
        ArrayList<StoryListModel> slm = new ArrayList<StoryListModel>();
        db = getReadableDatabase();
        synchronized (dbLock) {
            Cursor cursor = db.query(STORY_TABLE_NAME, getStorylistColumns(), KEY_ISBOOKMARKED + " =? ",
                    new String[]{"true"}, null, null, null, null);

            slm = getStorylistFromCursor(cursor);

            close();

            if (slm != null && slm.size() > 0) return slm;
            return null;
        }
    }

    /**
     * Exact match on Sender, newest first. It closes the helper like getBookmarkedlist and returns
     * null when nothing matches.
     */
    public ArrayList<StoryListModel> getSpecificBySenderList(String name) {
        ArrayList<StoryListModel> slm = new ArrayList<StoryListModel>();
        db = getReadableDatabase();
        synchronized (dbLock) {
            Cursor cursor = db.query(STORY_TABLE_NAME, getStorylistColumns(), KEY_SENDER + " =? ",
                    new String[]{name}, null, null, KEY_SOURCE_DATE_TIME_IN_MILLIS + " DESC ", null);

            slm = getStorylistFromCursor(cursor);

            close();
            if (slm != null && slm.size() > 0) return slm;
            return null;
        }
    }

    /**
     * Only the row count is checked, so any number of matches above zero gives true.
     */
    public boolean IsMessageIdAlreadyExist(String messageId) {
        boolean flag = false;
        db = getReadableDatabase();
        synchronized (dbLock) {
            Cursor cursor = db.query(STORY_TABLE_NAME, new String[]{KEY_MESSAGEID}, KEY_MESSAGEID + " =?",
                    new String[]{messageId}, null, null, null, null);

            if (cursor != null && cursor.getCount() > 0) {
                flag = true;
            }
            if (cursor != null)
                cursor.close();
        }
        return flag;
    }

    /**
     * Returns every stored MessageId in no set order. An empty table gives an empty list, never
     * null.
     */
    public ArrayList<String> getMessageIdList() {
        ArrayList<String> slm = new ArrayList<String>();

        db = getReadableDatabase();
        synchronized (dbLock) {
            Cursor cursor = db.query(STORY_TABLE_NAME, new String[]{KEY_MESSAGEID}, null,
                    null, null, null, null, null);

            slm = getMessageIdlistFromCursor(cursor);
            if (slm != null && slm.size() > 0) return slm;
            else
                return new ArrayList<String>();
        }
    }

    /**
     * Builds raw SQL with positional placeholders, and args are appended in the same order as the
     * clauses. For example, two locations and one category give "... Between ? AND ? AND
     * SourceLocationCode IN (?,?) AND StoryCategoryId IN (?)" with args [start, end, A, B, C]. The
     * isBookmarked parameter is unboxed, so null throws NullPointerException.
     */
    public ArrayList<StoryListModel> getAppliedFilterList(String startDate, String endDate, ArrayList<StoryListModel> location, ArrayList<StoryListModel> category, ArrayList<StoryListModel> sender, Boolean isBookmarked) {
        ArrayList<StoryListModel> slm = new ArrayList<StoryListModel>();
        String where = null;
        String locString = "";
        String cString = "";
        String sendString = "";
        ArrayList<String> args = new ArrayList<>();

        where = "select * from StoryList where SourceDateInMilliSecond" + " Between ? AND ?";
        // String.valueOf turns a null bound into the text "null", which is then bound as a literal
        // value.
        args.add(String.valueOf(startDate));
        args.add(String.valueOf(endDate));

        // The first item adds "?" and each further item adds ",?", so the placeholder count equals
        // the list size. An empty or null list adds no clause at all.
        if (location != null && location.size() > 0) {
            for (int i = 0; i < location.size(); i++) {
                StoryListModel sl = location.get(i);
                if (i == 0)
                    locString = "?";
                else
                    locString = locString.concat(",?");
                args.add(String.valueOf(sl.getSourceLocationCode()));
            }
            where = where.concat(" AND SourceLocationCode" + " IN (" + locString + ")");
        }
        if (category != null && category.size() > 0) {
            for (int i = 0; i < category.size(); i++) {
                StoryListModel sl = category.get(i);
                if (i == 0)
                    cString = "?";
                else
                    cString = cString.concat(",?");
                args.add(String.valueOf(sl.getStoryCategoryId()));
            }
            where = where.concat(" AND StoryCategoryId" + " IN (" + cString + ")");
        }
        if (sender != null && sender.size() > 0) {
            for (int i = 0; i < sender.size(); i++) {
                StoryListModel sl = sender.get(i);
                if (i == 0) {
                    sendString = "?";
                    args.add(String.valueOf(sl.getSourceLocationName()));
                } else {
                    sendString = sendString.concat(",?");
                    args.add(String.valueOf(sl.getSourceLocationCode()));
                }
            }
            where = where.concat(" AND SourceDate" + " IN (" + sendString + ")");
        }
        
        // SQLite reads the double-quoted true as a string literal, because no column has that
        // name.
        if (isBookmarked) {
            where = where.concat(" AND " + KEY_ISBOOKMARKED + " = \"true\"");
        }
        where = where.concat(" ORDER BY " + KEY_SOURCE_DATE_TIME_IN_MILLIS + " DESC ");
        db = getReadableDatabase();

        synchronized (dbLock) {
            Cursor cursor = db.rawQuery(where, args.toArray(new String[0]));

            slm = getStorylistFromCursor(cursor);

            if (slm != null && slm.size() > 0) return slm;
            return new ArrayList<>();
        }
    }
    /**
     * Same query as the Boolean overload except for its last filter. A non-empty notBookmarked
     * adds an exact Sender match as one more bound argument. A null value throws on length().
     */
    public ArrayList<StoryListModel> getAppliedFilterList(String startDate, String endDate, ArrayList<StoryListModel> location, ArrayList<StoryListModel> category, ArrayList<StoryListModel> sender, String notBookmarked) {
        ArrayList<StoryListModel> slm = new ArrayList<StoryListModel>();
        String where = null;
        String locString = "";
        String cString = "";
        String sendString = "";
        ArrayList<String> args = new ArrayList<>();

        where = "select * from StoryList where SourceDateInMilliSecond" + " Between ? AND ?";
        args.add(String.valueOf(startDate));
        args.add(String.valueOf(endDate));

        if (location != null && location.size() > 0) {
            for (int i = 0; i < location.size(); i++) {
                StoryListModel sl = location.get(i);
                if (i == 0)
                    locString = "?";
                else
                    locString = locString.concat(",?");
                args.add(String.valueOf(sl.getSourceLocationCode()));
            }
            where = where.concat(" AND SourceLocationCode" + " IN (" + locString + ")");
        }
        if (category != null && category.size() > 0) {
            for (int i = 0; i < category.size(); i++) {
                StoryListModel sl = category.get(i);
                if (i == 0)
                    cString = "?";
                else
                    cString = cString.concat(",?");
                args.add(String.valueOf(sl.getStoryCategoryId()));
            }
            where = where.concat(" AND StoryCategoryId" + " IN (" + cString + ")");
        }
        if (sender != null && sender.size() > 0) {
            for (int i = 0; i < sender.size(); i++) {
                StoryListModel sl = sender.get(i);
                if (i == 0) {
                    sendString = "?";
                    args.add(String.valueOf(sl.getSourceLocationName()));
                } else {
                    sendString = sendString.concat(",?");
                    args.add(String.valueOf(sl.getSourceLocationCode()));
                }
            }
            where = where.concat(" AND SourceDate" + " IN (" + sendString + ")");
        }

        // An empty string skips the Sender clause, so the result is the date, location, category
        // and sender filters only.
        if (notBookmarked.length()>0) {
            where = where.concat(" AND Sender = ?");
            args.add(notBookmarked);
        }
        where = where.concat(" ORDER BY " + KEY_SOURCE_DATE_TIME_IN_MILLIS + " DESC ");
        db = getReadableDatabase();

        synchronized (dbLock) {
            Cursor cursor = db.rawQuery(where, args.toArray(new String[0]));

            slm = getStorylistFromCursor(cursor);

            if (slm != null && slm.size() > 0) return slm;
            return new ArrayList<>();
        }
    }
    /**
     * Returns all stories newest first. Unlike getAllStoryList, an empty table yields an empty
     * list instead of null.
     */
    public ArrayList<StoryListModel> getAppliedFilterListData() {
        ArrayList<StoryListModel> slm = new ArrayList<StoryListModel>();
        String where = "select * from StoryList";

        where = where.concat(" ORDER BY " + KEY_SOURCE_DATE_TIME_IN_MILLIS + " DESC ");
        db = getReadableDatabase();

        synchronized (dbLock) {
            Cursor cursor = db.rawQuery(where, null);


            slm = getStorylistFromCursor(cursor);

            if (slm != null && slm.size() > 0) return slm;
            return new ArrayList<>();
        }
    }


    /**
     * Runs the same query as getLocationlist, with no saved-only condition. It returns null when
     * the table is empty.
     */
    public ArrayList<StoryListModel> getLocationlistForSaved() {
        ArrayList<StoryListModel> slm = new ArrayList<StoryListModel>();
        db = getReadableDatabase();
        synchronized (dbLock) {
            Cursor cursor = db.query(LOCATION_TABLE_NAME, getLocationlistColumns(),
                    null,
                    null, null, null, null, null);

            slm = getLocationlistFromCursor(cursor);

            if (slm != null && slm.size() > 0) return slm;
            else
                return null;
        }
    }

    public ArrayList<StoryListModel> getLocationlist() {
        ArrayList<StoryListModel> slm = new ArrayList<StoryListModel>();
        db = getReadableDatabase();
        synchronized (dbLock) {
            Cursor cursor = db.query(LOCATION_TABLE_NAME, getLocationlistColumns(),
                    null,
                    null, null, null, null, null);

            slm = getLocationlistFromCursor(cursor);

            if (slm != null && slm.size() > 0) return slm;
            else return null;
        }
    }

    /**
     * When forSaved is true the method filters on IsSelectedSaved, otherwise on IsSelected. Both
     * compare with the exact text "true". It returns an empty list, not null, when nothing
     * matches.
     */
    public ArrayList<StoryListModel> getSelectedLocationList(boolean forSaved) {
        ArrayList<StoryListModel> slm = new ArrayList<StoryListModel>();
        db = getReadableDatabase();
        synchronized (dbLock) {
            Cursor cursor;
            if (forSaved)
                cursor = db.query(LOCATION_TABLE_NAME, getLocationlistColumns(),
                        KEY_SELECTED_SAVED + " =?",
                        new String[]{"true"}, null, null, null, null);
            else
                cursor = db.query(LOCATION_TABLE_NAME, getLocationlistColumns(),
                        KEY_SELECTED + " =?",
                        new String[]{"true"}, null, null, null, null);

            slm = getLocationlistFromCursor(cursor);

            if (slm != null && slm.size() > 0) return slm;
            else
                return new ArrayList<>();
        }
    }

    /**
     * Returns one entry per category id, or null when the table is empty.
     */
    public ArrayList<StoryListModel> getCategorylist() {
        ArrayList<StoryListModel> slm = new ArrayList<StoryListModel>();
        db = getReadableDatabase();
        synchronized (dbLock) {
            Cursor cursor = db.query(CATEGORY_TABLE_NAME, getCategorylistColumns(),
                    null,
                    null, null, null, null, null);

            slm = getCategorylistFromCursor(cursor);

            if (slm != null && slm.size() > 0) return slm;
            else return null;
        }
    }

    /**
     * The Boolean forSaved is unboxed for the if, so passing null throws NullPointerException. An
     * empty result is an empty list.
     */
    public ArrayList<StoryListModel> getSelectedCategoryList(Boolean forSaved) {
        ArrayList<StoryListModel> slm = new ArrayList<StoryListModel>();
        db = getReadableDatabase();
        synchronized (dbLock) {
            Cursor cursor;
            if (forSaved)
                cursor = db.query(CATEGORY_TABLE_NAME, getCategorylistColumns(),
                        KEY_SELECTED_SAVED + " =?",
                        new String[]{"true"}, null, null, null, null);
            else
                cursor = db.query(CATEGORY_TABLE_NAME, getCategorylistColumns(),
                        KEY_SELECTED + " =?",
                        new String[]{"true"}, null, null, null, null);

            slm = getCategorylistFromCursor(cursor);

            if (slm != null && slm.size() > 0) return slm;
            return new ArrayList<>();
        }
    }

    /**
     * Writes both the filter flag and the saved flag from the model's two separate fields. The
     * matching row is chosen by StoryCategoryId.
     */
    public void updateSelectedStatusForCategory(StoryListModel sla) {

        db = getWritableDatabase();
        synchronized (dbLock) {
            ContentValues contentValues = new ContentValues();
            contentValues.put(KEY_SELECTED, String.valueOf(sla.getSelected()));
            contentValues.put(KEY_SELECTED_SAVED, String.valueOf(sla.getSelectedForSaved()));
            db.update(CATEGORY_TABLE_NAME, contentValues, KEY_CATEGORY_ID + " =? ",
                    new String[]{sla.getStoryCategoryId()});
        }
    }

    /**
     * Stores the model's general selected value, not a separate sender field, so the caller must
     * set selected to the sender-screen choice first.
     */
    public void updateSelectedStatusForCategoryForSender(StoryListModel sla) {

        db = getWritableDatabase();
        synchronized (dbLock) {
            ContentValues contentValues = new ContentValues();
            contentValues.put(KEY_SELECTED_SENDER, String.valueOf(sla.getSelected()));
            db.update(CATEGORY_TABLE_NAME, contentValues, KEY_CATEGORY_ID + " =? ",
                    new String[]{sla.getStoryCategoryId()});
        }
    }

    /**
     * Writes getSelected into the saved column, so the caller sets the selected field to the
     * saved-screen choice before calling.
     */
    public void updateSelectedStatusForCategoryForSaved(StoryListModel sla) {

        db = getWritableDatabase();
        synchronized (dbLock) {
            ContentValues contentValues = new ContentValues();
            contentValues.put(KEY_SELECTED_SAVED, String.valueOf(sla.getSelected()));
            db.update(CATEGORY_TABLE_NAME, contentValues, KEY_CATEGORY_ID + " =? ",
                    new String[]{sla.getStoryCategoryId()});
        }
    }
    /**
     * Location counterpart of updateSelectedStatusForCategory. It is matched by SourceLocationCode
     * and changes 0 rows when the code is unknown.
     */
    public void updateSelectedStatusForLocation(StoryListModel slm) {

        db = getWritableDatabase();
        synchronized (dbLock) {
            ContentValues contentValues = new ContentValues();
            contentValues.put(KEY_SELECTED, String.valueOf(slm.getSelected()));
            contentValues.put(KEY_SELECTED_SAVED, String.valueOf(slm.getSelectedForSaved()));
            db.update(LOCATION_TABLE_NAME, contentValues, KEY_LOCATION_CODE + " =? ",
                    new String[]{slm.getSourceLocationCode()});
        }
    }
    /**
     * Like the category saved method, this copies the model's selected value into IsSelectedSaved.
     */
    public void updateSelectedStatusForLocationForSaved(StoryListModel slm) {

        db = getWritableDatabase();
        synchronized (dbLock) {
            ContentValues contentValues = new ContentValues();
            contentValues.put(KEY_SELECTED_SAVED, String.valueOf(slm.getSelected()));
            db.update(LOCATION_TABLE_NAME, contentValues, KEY_LOCATION_CODE + " =? ",
                    new String[]{slm.getSourceLocationCode()});
        }
    }

    /**
     * Copies the model's selected value into IsSelectedBySender for every row with this code.
     */
    public void updateSelectedStatusForLocationForSender(StoryListModel slm) {

        db = getWritableDatabase();
        synchronized (dbLock) {
            ContentValues contentValues = new ContentValues();
            contentValues.put(KEY_SELECTED_SENDER, String.valueOf(slm.getSelected()));
            db.update(LOCATION_TABLE_NAME, contentValues, KEY_LOCATION_CODE + " =? ",
                    new String[]{slm.getSourceLocationCode()});
        }
    }


    /**
     * True unless some row has IsSelected exactly "false". Rows holding NULL or other text count
     * as selected, and an empty table gives true.
     */
    public boolean IsAllCategorysAreSelected() {
        boolean allSelected = true;
        this.db = getReadableDatabase();
        synchronized (dbLock) {
            Cursor cursor = db.query(CATEGORY_TABLE_NAME, getCategorylistColumns(), KEY_SELECTED + " =?",
                    new String[]{"false"}, null, null, null, null);

            if (cursor == null || cursor.getCount() > 0) {
                allSelected = false;
            }
            if (cursor != null)
                cursor.close();
        }
        return allSelected;
    }

    /**
     * Same rule for locations: an empty table, or rows that are all "true" or NULL, give true.
     */
    public boolean IsAllLocationsAreSelected() {
        boolean allSelected = true;
        this.db = getReadableDatabase();
        synchronized (dbLock) {
            Cursor cursor = db.query(LOCATION_TABLE_NAME, getLocationlistColumns(), KEY_SELECTED + " =?",
                    new String[]{"false"}, null, null, null, null);

            if (cursor == null || cursor.getCount() > 0) {
                allSelected = false;
            }
            if (cursor != null)
                cursor.close();
        }
        return allSelected;
    }

    /**
     * Returns a new empty StoryListModel rather than null when no row matches. The shared db
     * field is set, and the helper's database is closed before returning.
     */
    public StoryListModel getStoryFromMessageId(String messageId) {
        StoryListModel slm = new StoryListModel();
        db = getReadableDatabase();
        // There is no ORDER BY. If several rows share the id, which one comes first depends on
        // SQLite.
        Cursor cursor = db.query(STORY_TABLE_NAME, getStorylistColumns(), KEY_MESSAGEID + " =?", new String[]{messageId}, null, null, null);

        // The converter restarts at the first row, converts every match and closes the cursor. The
        // body therefore runs once, the isClosed test ends the loop, and the first converted row
        // is kept.
        if (cursor.moveToFirst()) {
            do {
                ArrayList<StoryListModel> temp = getStorylistFromCursor(cursor);
                slm = temp.get(0);
            } while (!cursor.isClosed() && cursor.moveToNext());
        }

        if (!cursor.isClosed())
            cursor.close();
        db.close();
        return slm;
    }
    /**
     * Empties all three tables through a local handle that hides the field, using three statements
     * that run outside any transaction. AUTOINCREMENT counters are not reset, so new ids continue
     * after the old ones.
     */
    public void deleteDatafromTable() {
        SQLiteDatabase db = getReadableDatabase();

        // Delete All Rows
        db.execSQL("delete from " + STORY_TABLE_NAME);
        db.execSQL("delete from " + LOCATION_TABLE_NAME);
        db.execSQL("delete from " + CATEGORY_TABLE_NAME);
        // Closes the helper's database. The db field still refers to this handle until the next
        // method reassigns it.
        db.close();
    }

    /**
     * Removes every story row with this MessageId. Location and category rows are left untouched
     * even if no story refers to them anymore.
     */
    public void deleteDataByMessageId(String Id) {

        db = getReadableDatabase();

        // deleting row
        db.delete(STORY_TABLE_NAME, KEY_MESSAGEID + "=? ", new String[]{Id});
    }

}
