/*
 * Keeps an on-device SQLite store of cases, the calls logged against them, the products chosen per
 * case, a set of code-and-name lookup tables and a search history, and converts between those rows
 * and the app's model objects. DbSFM wraps a DatabaseHelper that creates the eighteen tables on
 * first open and drops and recreates them when the version changes; open() must run before any
 * other method, because every query goes through the ourdb field it sets. Batch writers take the
 * shared dbLock monitor, open one transaction and call the single-row add or update-or-add
 * helpers, which do no locking of their own. Cursor parsers read columns by name inside a short
 * transaction, always close the cursor and return a list, which most public readers turn into null
 * when it is empty. Cases and calls carry text flags for the upload cycle: a case created on the
 * device later receives its server id and header flag, and its call and product rows are re-keyed
 * to that server id.
 */
package in.dordetor.live.tmswebx10.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import in.dordetor.live.tmswebx10.application.TMSApplication;
import in.dordetor.live.tmswebx10.model.CallModel;
import in.dordetor.live.tmswebx10.model.CaseModel;
import in.dordetor.live.tmswebx10.model.CityModel;
import in.dordetor.live.tmswebx10.model.DataModel;
import in.dordetor.live.tmswebx10.model.SearchHistoryModel;
import in.dordetor.live.tmswebx10.model.SelectedProductsPerCaseModel;
import in.dordetor.live.tmswebx10.model.StatusModel;
import in.dordetor.live.tmswebx10.util.CommonMethods;
import in.dordetor.live.tmswebx10.util.ConstantData;

import java.util.ArrayList;

public class DbSFM {

    /**
     * Monitor shared by the synchronized blocks in this class. Because the value is a string
     * literal it is interned, so every DbSFM instance locks the same object; the field is not
     * final, so reassigning it would split callers across different monitors. Batch writers and
     * most readers hold it, while single-row helpers such as addCaseData expect the caller to hold
     * it when needed.
     */
    public static String dbLock = "dbLock";
    // >>>>>>>>>>>>>>>>>>>>>>>>>>>>> Database Name <<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<
    public static final String DATABASE_NAME = "DbSFM.db";

    // >>>>>>>>>>>>>>>>>>>>>>>>>>>> Increase this number to drop and recreate all tables <<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<
    public static final int DATABASE_VERSION = 3;
    // >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>> Tables <<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<

    //<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<< Case Details Table >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>
    // Column Names
    public static final String KEY_ANDROID_CASE_ID="AndroidCaseId"; // Local case id assigned on the device
    /**
     * This column name also links call rows and per-case product rows to their case. Lookups pass
     * the AndroidCaseId instead when this value is empty, and the setServerCaseIdIn_* methods
     * rewrite child rows from the local key to the server id once the case is uploaded.
     */
    public static final String KEY_CASE_ID="CaseId"; // Server Side Case ID.
    public static final String KEY_CASE_USER_ID="UserId";
    public static final String KEY_USER_NAME="UserName";
    public static final String KEY_ACTIVE_FROM_DATE="ActiveFromDate";
    public static final String KEY_CATEGORY="Category";
    public static final String KEY_SOURCE_TYPE="SourceType";
    public static final String KEY_SOURCESUBTYPE="SourceSubType";
    public static final String KEY_MARKET="Market";
    public static final String KEY_COMPANY="Company";
    public static final String KEY_INDUSTRY="Industry";
    public static final String KEY_ADDRESS="Address";
    public static final String KEY_CITY="City";
    public static final String KEY_PINCODE="Pincode";
    public static final String KEY_COUNTRY="Country";
    public static final String KEY_WEBSITE="Website";
    public static final String KEY_SPOCNAME="SPOCName";
    public static final String KEY_SPOCDESIGNATION="SPOCDesignation";
    public static final String KEY_SPOCMOBILENO="SPOCMobileNo";
    public static final String KEY_SPOCEMAILID="SPOCEmailId";

    /**
     * Stored as the text "true" or "false"; the queries in this class compare with those exact
     * lowercase strings, so any other spelling matches neither filter.
     */
    public static final String KEY_IS_CASE_HEADER_UPLOADED="IsCaseHeaderDetailsUploaded"; // to store complete Case Header upload server flag True/False.
    public static final String KEY_IS_COMPLETE_CASE_SYNCUP="IsCompleteCaseSyncUp"; // to store complete case Sync UP completed flag True/False.
    /**
     * Compared against ConstantData.SEARCHED_ENTRY when searched cases are purged, and reset to an
     * empty string by the setIs_searched_caseFlagtoBlank* methods once a searched case is kept.
     */
    public static final String KEY_IS_SEARCHED_CASE="IsSearchedCaseEntry"; // to store searched case entry flag

    // Create table query
    public static final String TABLE_CASE_DETAILS="Table_Case_Details";
    /**
     * AndroidCaseId is an INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns it on insert (the
     * insert values never include it) and does not reuse ids of deleted rows. Every other column
     * is TEXT without constraints, so nothing stops two rows from sharing a CaseId; an update
     * keyed on CaseId then touches all of them.
     */
    public static final String CREATE_TABLE_CASE_DETAILS="CREATE TABLE "+TABLE_CASE_DETAILS + " ("+
            KEY_ANDROID_CASE_ID+" INTEGER PRIMARY KEY AUTOINCREMENT, "+
            KEY_CASE_ID+" TEXT, "+
            KEY_CASE_USER_ID+" TEXT, "+
            KEY_USER_NAME+" TEXT, "+
            KEY_ACTIVE_FROM_DATE+" TEXT, "+
            KEY_CATEGORY+" TEXT, "+
            KEY_SOURCE_TYPE+" TEXT, "+
            KEY_SOURCESUBTYPE+" TEXT, "+
            KEY_MARKET+" TEXT, "+
            KEY_COMPANY+" TEXT, "+
            KEY_INDUSTRY+" TEXT, "+
            KEY_ADDRESS+" TEXT, "+
            KEY_CITY+" TEXT, "+
            KEY_PINCODE+" TEXT, "+
            KEY_COUNTRY+" TEXT, "+
            KEY_WEBSITE+" TEXT, "+
            KEY_SPOCNAME+" TEXT, "+
            KEY_SPOCDESIGNATION+" TEXT, "+
            KEY_SPOCMOBILENO+" TEXT, "+
            KEY_SPOCEMAILID+" TEXT,"+
            KEY_IS_CASE_HEADER_UPLOADED+" TEXT,"+
            KEY_IS_COMPLETE_CASE_SYNCUP+" TEXT,"+
            KEY_IS_SEARCHED_CASE+" TEXT"+
            ")";

    //<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<< Case Call Details Table >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>
    // Column Names
    public static final String KEY_ANDROID_CALL_ID="AndroidCallId"; // Local call id assigned on the device
    /**
     * Empty or unset until the call is uploaded; updateCaseCallEntry matches on this column, and
     * set_ServerCallIdWith_IsUploadedFlagIn_CallTable fills it in.
     */
    public static final String KEY_CALL_CALLID="CallId"; // Server Side Call ID.
    public static final String KEY_CALL_TAKEAWAYDESC="TakeAwayDesc";
    public static final String KEY_CALL_PERSONMET="PersonMet";
    public static final String KEY_CALL_MODE="Mode";
    public static final String KEY_CALL_CALLDATE="CallDate";
    public static final String KEY_CALL_CALLTIME="CallTime";
    /**
     * The call row keeps copies of the status name, category mapping, priority and colour, so a
     * case list can be drawn from the call alone; the drawer-based list methods overwrite these
     * copies from the status table at read time.
     */
    public static final String KEY_CALL_STATUS="StatusCode";
    public static final String KEY_CALL_STATUS_NAME="StatusName";
    public static final String KEY_CALL_STATUS_CATEGORY_MAPPING="CategoryMapping";
    public static final String KEY_CALL_STATUS_PRIORITY="StatusPriority";
    public static final String KEY_CALL_STATUS_COLOR="StatusColor";
    public static final String KEY_CALL_COLDCASEREASON="ColdCaseReason";
    public static final String KEY_CALL_STARTAMOUNT="StartAmount";
    public static final String KEY_CALL_ENDAMOUNT="EndAmount";
    public static final String KEY_CALL_CLOSUREBYDATE="ClosureByDate";
    public static final String KEY_CALL_NEXTMILESTONEREMARKS="NextMilestoneRemarks";
    public static final String KEY_CALL_NEXTMILESTONEMODE="NextMilestoneMode";
    public static final String KEY_CALL_NEXTMILESTONEDATE="NextMilestoneDate";
    public static final String KEY_CALL_NEXTMILESTONETIME="NextMilestoneTime";
    public static final String KEY_CALL_NEXTMILESTONEREMINDER="NextMilestoneReminder";
    /**
     * getLastCallDetails orders by this text column ascending and takes the final row, so the
     * value must sort in the same order as the call entries were made.
     */
    public static final String KEY_ANDROID_CALL_DATETIME_FOR_SORTING="AndroidCallEntryDateTime";
    public static final String KEY_IS_CALL_UPLOADED ="IsCallUploaded"; // to store complete Call upload server flag True/False.

    // Create table query
    public static final String TABLE_CASE_CALL_DETAILS="Table_Case_Call_Details";
    /**
     * Besides its own data, each call row repeats the owning case key and the case's
     * header-uploaded and searched flags, which lets the sync and purge queries filter calls
     * without joining to the case table.
     */
    public static final String CREATE_TABLE_CASE_CALL_DETAILS="CREATE TABLE "+TABLE_CASE_CALL_DETAILS + " ("+
            KEY_ANDROID_CALL_ID+" INTEGER PRIMARY KEY AUTOINCREMENT, "+
            KEY_CALL_CALLID+" TEXT, "+
            KEY_CASE_ID+" TEXT, "+
            KEY_CALL_TAKEAWAYDESC+" TEXT, "+
            KEY_CALL_PERSONMET+" TEXT, "+
            KEY_CALL_MODE+" TEXT, "+
            KEY_CALL_CALLDATE+" TEXT, "+
            KEY_CALL_CALLTIME+" TEXT, "+
            KEY_CALL_STATUS+" TEXT, "+
            KEY_CALL_STATUS_NAME+" TEXT, "+
            KEY_CALL_STATUS_CATEGORY_MAPPING+" TEXT, "+
            KEY_CALL_STATUS_PRIORITY+" TEXT, "+
            KEY_CALL_STATUS_COLOR+" TEXT, "+
            KEY_CALL_COLDCASEREASON+" TEXT, "+
            KEY_CALL_STARTAMOUNT+" TEXT, "+
            KEY_CALL_ENDAMOUNT+" TEXT, "+
            KEY_CALL_CLOSUREBYDATE+" TEXT, "+
            KEY_CALL_NEXTMILESTONEREMARKS+" TEXT, "+
            KEY_CALL_NEXTMILESTONEMODE+" TEXT, "+
            KEY_CALL_NEXTMILESTONEDATE+" TEXT, "+
            KEY_CALL_NEXTMILESTONETIME+" TEXT, "+
            KEY_CALL_NEXTMILESTONEREMINDER+" TEXT, "+
            KEY_ANDROID_CALL_DATETIME_FOR_SORTING+" TEXT, "+
            KEY_IS_CALL_UPLOADED+" TEXT, "+
            KEY_IS_CASE_HEADER_UPLOADED+" TEXT, "+
            KEY_IS_SEARCHED_CASE+" TEXT"+
            ")";

    //<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<< Search History Details Table >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>
    public static final String TABLE_SEARCH_HISTORY_DETAILS = "Table_Search_History_Details";
    /**
     * Assigned by SQLite on insert; deleteSearchHistoryByRowId and getLastHistoryId work with this
     * value.
     */
    public static final String KEY_SEARCH_HISTORY_UNIQUE_ID = "UniqueId";
    public static final String KEY_SEARCH_HISTORY_CASE_NM = "CaseName";
    public static final String KEY_SEARCH_HISTORY_CATEGORY = "Category";
    public static final String KEY_SEARCH_HISTORY_SPOC_NAME = "SPOCName";
    public static final String KEY_SEARCH_HISTORY_SPOC_MOBILE = "SPOCMobile";
    /**
     * Kept as text; GetSearchHistoryList sorts it as text in descending order, while
     * deleteSearchHistoryofLast15Days casts it to a number before comparing.
     */
    public static final String KEY_SEARCH_HISTORY_DATE = "HistoryDate";
    public static final String KEY_SEARCH_HISTORY_PRODUCT = "Products";
    public static final String KEY_SEARCH_HISTORY_MARKET = "Markets";
    public static final String KEY_SEARCH_HISTORY_INDUSTORY = "Industries";
    public static final String KEY_SEARCH_HISTORY_CITY = "Cities";
    /**
     * The UniqueId column is the only key; all the search criteria are stored as plain text
     * columns, one row per saved search.
     */
    public static final String CREATE_TABLE_SEARCH_HISTORY_DETAILS = "CREATE TABLE " + TABLE_SEARCH_HISTORY_DETAILS + " (" +
            KEY_SEARCH_HISTORY_UNIQUE_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            KEY_SEARCH_HISTORY_CASE_NM + " TEXT, " +
            KEY_SEARCH_HISTORY_CATEGORY + " TEXT, " +
            KEY_SEARCH_HISTORY_SPOC_NAME + " TEXT, " +
            KEY_SEARCH_HISTORY_SPOC_MOBILE + " TEXT, " +
            KEY_SEARCH_HISTORY_DATE + " TEXT,"+
            KEY_SEARCH_HISTORY_PRODUCT+" TEXT,"+
            KEY_SEARCH_HISTORY_MARKET+" TEXT,"+
            KEY_SEARCH_HISTORY_INDUSTORY+" TEXT,"+
            KEY_SEARCH_HISTORY_CITY+" TEXT "+
            ")";

    //<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<< Category Details Table >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>
    // Column Names
    public static final String KEY_CATEGORY_CODE="CategoryCode";
    public static final String KEY_CATEGORY_NAME="CategoryName";

    // Create table query
    public static final String TABLE_CATEGORY_DETAILS="Table_Category_Details";
    /**
     * Like the other code-and-name lookup tables, this one has no key or unique constraint, so one
     * row per code is kept only when rows are written through the update-or-add path rather than
     * the plain Insert* batch.
     */
    public static final String CREATE_TABLE_CATEGORY_DETAILS="CREATE TABLE "+TABLE_CATEGORY_DETAILS + " ("+
            KEY_CATEGORY_CODE+" TEXT, "+
            KEY_CATEGORY_NAME+" TEXT"+
            ")";

    //<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<< Status Details Table >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>
    // Column Names
    public static final String KEY_STATUS_CODE="StatusCode"; // same column name as in Call Details Table
    public static final String KEY_STATUS_NAME="StatusName"; // same column name as in Call Details Table
    /**
     * Matched with LIKE '%category%' by getCategoryWiseStatusList, so it can hold several category
     * codes in one string.
     */
    public static final String KEY_STATUS_CATEGORYMAPPING="CategoryMapping";
    public static final String KEY_STATUS_PRIORITY="Priority";
    public static final String KEY_STATUS_COLOR="Color";
    /**
     * Written from a boolean and read back with Boolean.parseBoolean, which yields true only for
     * the text "true" in any letter case.
     */
    public static final String KEY_STATUS_ACTIVEFLAG="ActiveFlag";
    /**
     * Written from StatusModel.isSelected and read back as a string through setSelected;
     * updateStatusBasedOnNavigationDrawer rewrites it when the drawer selection changes.
     */
    public static final String KEY_STATUS_ISSELECTED="IsSelected";
    // Create table query
    public static final String TABLE_STATUS_DETAILS="Table_Status_Details";
    /**
     * Status rows are keyed by StatusCode for updates and deletes, and the list readers order them
     * by the Priority column.
     */
    public static final String CREATE_TABLE_STATUS_DETAILS="CREATE TABLE "+TABLE_STATUS_DETAILS + " ("+
            KEY_STATUS_CODE+" TEXT, "+
            KEY_STATUS_NAME+" TEXT, "+
            KEY_STATUS_CATEGORYMAPPING+" TEXT, "+
            KEY_STATUS_PRIORITY+" TEXT, "+
            KEY_STATUS_COLOR+" TEXT, "+
            KEY_STATUS_ACTIVEFLAG+" TEXT, "+
            KEY_STATUS_ISSELECTED+" TEXT"+
            ")";

    //<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<< Mode Details Table >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>
    // Column Names
    public static final String KEY_MODE_CODE="ModeCode";
    public static final String KEY_MODE_NAME="ModeName";
    // Create table query
    public static final String TABLE_MODE_DETAILS="Table_Mode_Details";
    public static final String CREATE_TABLE_MODE_DETAILS="CREATE TABLE "+TABLE_MODE_DETAILS + " ("+
            KEY_MODE_CODE+" TEXT, "+
            KEY_MODE_NAME+" TEXT"+
            ")";

    //<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<< Industry Details Table >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>
    // Column Names
    public static final String KEY_INDUSTRY_CODE="IndustryCode";
    public static final String KEY_INDUSTRY_NAME="IndustryName";
    // Create table query
    public static final String TABLE_INDUSTRY_DETAILS="Table_Industry_Details";
    public static final String CREATE_TABLE_INDUSTRY_DETAILS="CREATE TABLE "+TABLE_INDUSTRY_DETAILS + " ("+
            KEY_INDUSTRY_CODE+" TEXT, "+
            KEY_INDUSTRY_NAME+" TEXT"+
            ")";

    //<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<< Designation Details Table >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>
    // Column Names
    public static final String KEY_DESIGNATION_CODE="DesignationCode";
    public static final String KEY_DESIGNATION_NAME="DesignationName";
    // Create table query
    public static final String TABLE_DESIGNATION_DETAILS="Table_designation_details";
    public static final String CREATE_TABLE_DESIGNATION_DETAILS="CREATE TABLE "+TABLE_DESIGNATION_DETAILS + " ("+
            KEY_DESIGNATION_CODE+" TEXT, "+
            KEY_DESIGNATION_NAME+" TEXT"+
            ")";

    //<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<< Market Details Table >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>
    // Column Names
    public static final String KEY_MARKET_CODE="MarketCode";
    public static final String KEY_MARKET_NAME="MarketName";
    // Create table query
    public static final String TABLE_MARKET_DETAILS="Table_Market_Details";
    public static final String CREATE_TABLE_MARKET_DETAILS="CREATE TABLE "+TABLE_MARKET_DETAILS + " ("+
            KEY_MARKET_CODE+" TEXT, "+
            KEY_MARKET_NAME+" TEXT"+
            ")";

    //<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<< User Details Table >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>
    // Column Names
    public static final String KEY_USER_CODE="UserCode";
    // Create table query
    public static final String TABLE_USER_DETAILS="Table_user_details";
    /**
     * Reuses the "UserName" column name declared for the case table; the user lookup methods read
     * and write it under that name.
     */
    public static final String CREATE_TABLE_USER_DETAILS="CREATE TABLE "+TABLE_USER_DETAILS + " ("+
            KEY_USER_CODE+" TEXT, "+
            KEY_USER_NAME+" TEXT"+
            ")";

    //<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<< Country Details Table >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>
    // Column Names
    public static final String KEY_COUNTRY_CODE="CountryCode";
    public static final String KEY_COUNTRY_NAME="CountryName";
    // Create table query
    public static final String TABLE_COUNTRY_DETAILS="Table_Country_Details";
    public static final String CREATE_TABLE_COUNTRY_DETAILS="CREATE TABLE "+TABLE_COUNTRY_DETAILS + " ("+
            KEY_COUNTRY_CODE+" TEXT, "+
            KEY_COUNTRY_NAME+" TEXT"+
            ")";

    //<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<< City With Country Details Table >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>
    // Column Names
    public static final String KEY_CITY_CODE="CityCode";
    public static final String KEY_CITY_NAME="CityName";
    // Create table query
    public static final String TABLE_CITY_DETAILS="Table_City_Details";
    /**
     * Each city row repeats its country's code and name, so a city list can be shown with its
     * country without reading the country table.
     */
    public static final String CREATE_TABLE_CITY_DETAILS="CREATE TABLE "+TABLE_CITY_DETAILS + " ("+
            KEY_CITY_CODE+" TEXT, "+
            KEY_CITY_NAME+" TEXT, "+
            KEY_COUNTRY_CODE+" TEXT, "+
            KEY_COUNTRY_NAME+" TEXT"+
            ")";

    //<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<< Products Details Table >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>
    // Column Names
    public static final String KEY_PRODUCTS_CODE="ProductsCode";
    public static final String KEY_PRODUCTS_NAME="ProductsName";
    // Create table query
    public static final String TABLE_PRODUCTS_DETAILS="Table_Products_Details";
    public static final String CREATE_TABLE_PRODUCTS_DETAILS="CREATE TABLE "+TABLE_PRODUCTS_DETAILS + " ("+
            KEY_PRODUCTS_CODE+" TEXT, "+
            KEY_PRODUCTS_NAME+" TEXT"+
            ")";

    // Per Case Products Details Table
    // Column Names
    public static final String KEY_CASE_PRODUCT_CODE="ProductCode";
    // Create table query
    public static final String TABLE_PER_CASE_PRODUCTS_DETAILS="Table_Per_Case_Products_Details";
    /**
     * One row per product chosen for a case; there is no key, so the case id plus product code is
     * the only way to tell rows apart.
     */
    public static final String CREATE_TABLE_PER_CASE_PRODUCTS_DETAILS="CREATE TABLE "+TABLE_PER_CASE_PRODUCTS_DETAILS + " ("+
            KEY_CASE_ID+" TEXT, "+
            KEY_CASE_PRODUCT_CODE+" TEXT, "+
            KEY_IS_SEARCHED_CASE+" TEXT"+
            ")";

    //<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<< Time List for Reminder Details Table >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>
    // Column Names
    public static final String KEY_REMINDER_TIME_CODE="ReminderTimeCode";
    public static final String KEY_REMINDER_TIME_NAME="ReminderTimeName";
    // Create table query
    public static final String TABLE_REMINDER_TIME_LIST_DETAILS="Table_ReminderTimeList_Details";
    public static final String CREATE_TABLE_REMINDER_TIME_LIST_DETAILS="CREATE TABLE "+TABLE_REMINDER_TIME_LIST_DETAILS + " ("+
            KEY_REMINDER_TIME_CODE+" TEXT, "+
            KEY_REMINDER_TIME_NAME+" TEXT"+
            ")";

    //<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<< ColdCaseReason Details Table >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>
    // Column Names
    public static final String KEY_REASON_CODE="ReasonCode";
    public static final String KEY_REASON_NAME="ReasonName";
    // Create table query
    public static final String TABLE_REASON_DETAILS="Table_Reasons_Details";
    public static final String CREATE_TABLE_REASON_DETAILS="CREATE TABLE "+TABLE_REASON_DETAILS + " ("+
            KEY_REASON_CODE+" TEXT, "+
            KEY_REASON_NAME+" TEXT"+
            ")";

   //<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<< Source Type Details Table >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>
    // Column Names
    public static final String KEY_SOURCETYPE_CODE="SourceTypeCode";
    public static final String KEY_SOURCETYPE_NAME="SourceTypeName";
    // Create table query
    public static final String TABLE_SOURCE_TYPE_DETAILS="Table_SourceType_Details";
    public static final String CREATE_TABLE_SOURCE_TYPE_DETAILS="CREATE TABLE "+TABLE_SOURCE_TYPE_DETAILS + " ("+
            KEY_SOURCETYPE_CODE+" TEXT, "+
            KEY_SOURCETYPE_NAME+" TEXT"+
            ")";

    //<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<< Source Sub Type Details Table >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>
    // Column Names
    public static final String KEY_SOURCE_SUB_TYPE_CODE="SourceSubTypeCode";
    public static final String KEY_SOURCE_SUB_TYPE_NAME="SourceSubTypeName";
    // Create table query
    public static final String TABLE_SOURCE_SUB_TYPE_DETAILS="Table_SourceSubType_Details";
    /**
     * Each sub-type row carries the code of its parent source type, which
     * getSourceSubTypeList(String) filters on.
     */
    public static final String CREATE_TABLE_SOURCE_SUB_TYPE_DETAILS="CREATE TABLE "+TABLE_SOURCE_SUB_TYPE_DETAILS + " ("+
            KEY_SOURCE_SUB_TYPE_CODE+" TEXT, "+
            KEY_SOURCE_SUB_TYPE_NAME+" TEXT, "+
            KEY_SOURCETYPE_CODE+" TEXT"+
            ")";

    /**
     * Context used to build the helper and to report errors through CommonMethods.catchErrorLog;
     * it is fixed once the constructor runs.
     */
    public final Context context;

    /**
     * Open helper that owns the schema: it creates every table when the database file is new and
     * rebuilds them all when DATABASE_VERSION rises.
     */
    public static class DatabaseHelper extends SQLiteOpenHelper
    {
        public DatabaseHelper(Context context){

            // Passing a null cursor factory makes SQLite use its default cursors; the version
            // number decides whether onCreate or onUpgrade runs on first access.
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db)
        {
            // None of these tables declares a foreign key, so the order of the CREATE statements
            // carries no dependency.
            db.execSQL(CREATE_TABLE_CASE_DETAILS);
            db.execSQL(CREATE_TABLE_PER_CASE_PRODUCTS_DETAILS);
            db.execSQL(CREATE_TABLE_CASE_CALL_DETAILS);
            db.execSQL(CREATE_TABLE_MODE_DETAILS);
            db.execSQL(CREATE_TABLE_STATUS_DETAILS);
            db.execSQL(CREATE_TABLE_REASON_DETAILS);
            db.execSQL(CREATE_TABLE_REMINDER_TIME_LIST_DETAILS);
            db.execSQL(CREATE_TABLE_CATEGORY_DETAILS);
            db.execSQL(CREATE_TABLE_SOURCE_TYPE_DETAILS);
            db.execSQL(CREATE_TABLE_SOURCE_SUB_TYPE_DETAILS);
            db.execSQL(CREATE_TABLE_MARKET_DETAILS);
            db.execSQL(CREATE_TABLE_INDUSTRY_DETAILS);
            db.execSQL(CREATE_TABLE_CITY_DETAILS);
            db.execSQL(CREATE_TABLE_PRODUCTS_DETAILS);
            db.execSQL(CREATE_TABLE_COUNTRY_DETAILS);
            db.execSQL(CREATE_TABLE_DESIGNATION_DETAILS);
            db.execSQL(CREATE_TABLE_USER_DETAILS);
            db.execSQL(CREATE_TABLE_SEARCH_HISTORY_DETAILS);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
        {
            // Every table is dropped before being recreated, so raising the version discards all
            // local rows, including cases and calls whose upload flags are still "false".
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_CASE_DETAILS);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_PER_CASE_PRODUCTS_DETAILS);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_CASE_CALL_DETAILS);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_MODE_DETAILS);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_STATUS_DETAILS);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_REASON_DETAILS);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_REMINDER_TIME_LIST_DETAILS);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_CATEGORY_DETAILS);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_SOURCE_TYPE_DETAILS);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_SOURCE_SUB_TYPE_DETAILS);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_MARKET_DETAILS);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_INDUSTRY_DETAILS);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_CITY_DETAILS);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_PRODUCTS_DETAILS);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_COUNTRY_DETAILS);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_DESIGNATION_DETAILS);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_USER_DETAILS);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_SEARCH_HISTORY_DETAILS);

            // Recreating through onCreate keeps a single source for the schema, so a new table
            // only needs adding there and to the drop list above.
            onCreate(db);
        }
    }

    public DbSFM(Context ctx)
    {
        // A null context falls back to the application context from TMSApplication, so callers
        // without an Activity can still build the helper.
        context = ctx!=null ? ctx : TMSApplication.getAppContext();
    }

    /**
     * Null until open() runs; every query, insert, update and delete goes through this handle.
     */
    public SQLiteDatabase ourdb;
    /**
     * Replaced on every open() call; close() closes whichever helper was created last.
     */
    public DatabaseHelper DBHelper;

    /**
     * Synchronized both on this instance and on dbLock, so opening cannot overlap a batch or a
     * read on any instance. getWritableDatabase creates or upgrades the file the first time it
     * runs.
     */
    public synchronized DbSFM open()
    {
        synchronized(dbLock)
        {
            DBHelper = new DatabaseHelper(context);
            ourdb = DBHelper.getWritableDatabase();
            return this;
        }
    }

    public void close()
    {
        // Closing the helper closes the database it opened; ourdb keeps its reference, so open()
        // must run again before any further query.
        if(DBHelper!=null) DBHelper.close();
    }

    // --------------------------------------------------------------------//
    // ------------ Add entire row to the database -------------------------//
    // --------------------------------------------------------------------//
    // params: entire row: case details as object
    public long addCaseData(CaseModel entireRow)
    {
        // SQLiteDatabase.insert returns the new AndroidCaseId, or -1 when the insert fails,
        // instead of throwing.
        return ourdb.insert(TABLE_CASE_DETAILS, null, getContentValuesForCase(entireRow));
    }

    /**
     * Inserts every model without checking for an existing case, so passing the same case twice
     * leaves two rows with the same CaseId.
     */
    public void InsertCaseData(ArrayList<CaseModel> listRows)
    {
        synchronized(dbLock) {
            // One transaction covers the whole batch, which makes it a single disk write. Because
            // insert reports errors as -1 rather than throwing, a failed row is skipped while the
            // rest still commit; only an exception escaping the loop rolls the batch back.
            ourdb.beginTransaction();
            try {
                for (CaseModel entireRow : listRows) {
                    addCaseData(entireRow);
                }
                ourdb.setTransactionSuccessful();
            } finally {
                // Runs whether or not the loop finished; without setTransactionSuccessful the
                // batch is rolled back.
                ourdb.endTransaction();
            }
        }
    }

    /**
     * Upserts a list of cases under dbLock inside one transaction. Errors inside each row are
     * caught by updateOrAddCase, so one bad row does not stop the others from committing.
     */
    public void updateOrAddCaseList(ArrayList<CaseModel> listRows)
    {
        synchronized(dbLock) {
            ourdb.beginTransaction();
            try {
                for (CaseModel model : listRows) {
                    updateOrAddCase(model);
                }
                ourdb.setTransactionSuccessful();
            } finally {
                ourdb.endTransaction();
            }
        }
    }

    /**
     * Updates the row with the same CaseId and inserts only when no row matched, so a case fetched
     * twice from the server stays as one row. The update leaves the local upload and search flags
     * untouched, while an insert takes them from the model.
     */
    public void updateOrAddCase(CaseModel model) {
        try{
            // update returns the number of matched rows; 0 means the CaseId is not stored yet. If
            // several rows share the CaseId, all are updated and nothing is inserted.
            if (updateCaseEntry(model) == 0)
                addCaseData(model);
        }
        catch (Exception e) {
            String ErrorMessage = e.getMessage();
            // Any exception from the update or insert is logged and swallowed here, so the
            // caller's list loop continues and its transaction can still commit.
            CommonMethods.catchErrorLog(context, e);
        }
    }

    /**
     * Returns every stored case, searched and non-searched alike, in the order SQLite returns
     * them, or null when the table is empty.
     */
    public ArrayList<CaseModel> getCaseList()
    {
        synchronized(dbLock) {
            // getCaseFromCursor closes the cursor it is given, so nothing is left open here.
            ArrayList<CaseModel> list = getCaseFromCursor(ourdb.query(TABLE_CASE_DETAILS, getCaseColumns(), null, null, null, null, null, null));
            if (list != null && list.size() > 0) return list;
            else return null;
        }
    }

    /**
     * Loads one case by a key that may be either the server CaseId or the local AndroidCaseId, and
     * attaches all of its calls. Returns null when no row matches.
     */
    public CaseModel getCompleteCaseDetails(String caseKey)
    {
        synchronized(dbLock) {
            // Both placeholders get the same key; if one row's CaseId and another row's
            // AndroidCaseId both equal it, the first row returned by SQLite wins.
            Cursor caseCursor=ourdb.query(TABLE_CASE_DETAILS, getCaseColumns(), KEY_CASE_ID + "=? OR "+KEY_ANDROID_CASE_ID+"=?", new String[]{caseKey,caseKey}, null, null, null, null);
            if(caseCursor!=null && caseCursor.getCount()>0)
            {
                CaseModel modelObj=getCaseDetailsFromCursor(caseCursor);
                // getCaseDetailsFromCursor always builds a model once it runs, so this check only
                // matters if that helper changes.
                if(modelObj!=null)
                {
                    // Calls are stored under the server id once the case has one and under the
                    // android id before that, so the key chosen here follows the same rule.
                    // Example: a case with CaseId "" and AndroidCaseId "7" looks up calls stored
                    // under "7".
                    ArrayList<CallModel> tempCallList = getCallListForCase(modelObj.getCaseId().length()==0?modelObj.getAndroidCaseId():modelObj.getCaseId());
                    // The call list is set only when calls exist; otherwise the model keeps
                    // whatever default call list CaseModel gives it.
                    if (tempCallList != null && tempCallList.size() > 0) modelObj.setCallList(tempCallList);

                    return modelObj;
                }
                else return null;
            }
            else return null;
        }
    }

    /**
     * Copies the first row of the cursor into a CaseModel and closes the cursor. The caller must
     * pass a cursor with at least one row, since moveToFirst is not checked before reading.
     */
    private CaseModel getCaseDetailsFromCursor(Cursor c)
    {
        ArrayList<String> response=new ArrayList<>();
        // The read is wrapped in a transaction like the other cursor parsers; it is always marked
        // successful unless a getter throws, so it does not fail an enclosing transaction.
        ourdb.beginTransaction();
        CaseModel model=new CaseModel();
        try {
            // Column positions are looked up by name, so the order of the projection passed to the
            // query does not matter.
            int androidCaseId = c.getColumnIndex(KEY_ANDROID_CASE_ID);
            int caseId = c.getColumnIndex(KEY_CASE_ID);
            int userId = c.getColumnIndex(KEY_CASE_USER_ID);
            int userName = c.getColumnIndex(KEY_USER_NAME);
            int activeFromDate = c.getColumnIndex(KEY_ACTIVE_FROM_DATE);
            int category = c.getColumnIndex(KEY_CATEGORY);
            int sourceType = c.getColumnIndex(KEY_SOURCE_TYPE);
            int sourceSubType = c.getColumnIndex(KEY_SOURCESUBTYPE);
            int market = c.getColumnIndex(KEY_MARKET);
            int company = c.getColumnIndex(KEY_COMPANY);
            int industry = c.getColumnIndex(KEY_INDUSTRY);
            int address = c.getColumnIndex(KEY_ADDRESS);
            int city = c.getColumnIndex(KEY_CITY);
            int pincode = c.getColumnIndex(KEY_PINCODE);
            int country = c.getColumnIndex(KEY_COUNTRY);
            int website = c.getColumnIndex(KEY_WEBSITE);
            int spocName = c.getColumnIndex(KEY_SPOCNAME);
            int spocDesignation = c.getColumnIndex(KEY_SPOCDESIGNATION);
            int spocMobileNo = c.getColumnIndex(KEY_SPOCMOBILENO);
            int spocEmailId = c.getColumnIndex(KEY_SPOCEMAILID);
            int is_header_upload_flag = c.getColumnIndex(KEY_IS_CASE_HEADER_UPLOADED);
            int is_complete_syncup_flag = c.getColumnIndex(KEY_IS_COMPLETE_CASE_SYNCUP);
            int is_search_entry=c.getColumnIndex(KEY_IS_SEARCHED_CASE);

            // Only the first row is read; any further matching rows are ignored.
            c.moveToFirst();
            model.setAndroidCaseId(c.getString(androidCaseId));
            model.setCaseId(c.getString(caseId));
            model.setUserId(c.getString(userId));
            model.setUserName(c.getString(userName));
            model.setActiveFromDate(c.getString(activeFromDate));
            model.setCategory(c.getString(category));
            model.setSourceType(c.getString(sourceType));
            model.setSourceSubType(c.getString(sourceSubType));
            model.setMarket(c.getString(market));
            model.setCompany(c.getString(company));
            model.setIndustry(c.getString(industry));
            model.setAddress(c.getString(address));
            model.setCity(c.getString(city));
            model.setPincode(c.getString(pincode));
            model.setCountry(c.getString(country));
            model.setWebsite(c.getString(website));
            model.setSPOCName(c.getString(spocName));
            model.setSPOCDesignation(c.getString(spocDesignation));
            model.setSPOCMobileNo(c.getString(spocMobileNo));
            model.setSPOCEmailId(c.getString(spocEmailId));
            model.setIsCaseHeaderDetailsUploaded(c.getString(is_header_upload_flag));
            model.setIsCompleteCaseSyncUp(c.getString(is_complete_syncup_flag));
            model.setIsSearchedCaseEntry(c.getString(is_search_entry));
            ourdb.setTransactionSuccessful();
        }
        finally {
            // The cursor is closed here in every case, so callers must not reuse it after this
            // call.
            if (c != null)
                c.close();
            ourdb.endTransaction();
        }
        return model;
    }

    // ---------------------------------------------------------------------------------//
    // ----------------------------- Update Case entry in DB --------------------------//
    // --------------------------------------------------------------------------------//
    public int updateCaseEntry(CaseModel updateCaseModel) // for same case id
    {
        // Matches on server CaseId only, so a case that has not been uploaded yet (empty CaseId)
        // is matched against every row with an empty CaseId. The written values come from
        // getContentValuesForCaseUpdate, which leaves the flag columns as they are.
        return ourdb.update(TABLE_CASE_DETAILS, getContentValuesForCaseUpdate(updateCaseModel), KEY_CASE_ID + " =? ", new String[]{updateCaseModel.getCaseId()});
    }

    public boolean checkIsCaseHeaderDetailsUploadedOnServer(String caseKey)
    {
        // True only when some row matches the key by android id or server id and its header flag
        // is exactly "true"; a missing case gives false.
        Cursor c = ourdb.query(TABLE_CASE_DETAILS, getCaseColumns(), KEY_IS_CASE_HEADER_UPLOADED + "=? AND (" + KEY_ANDROID_CASE_ID + "=? OR " + KEY_CASE_ID + "= ? )", new String[]{"true", caseKey, caseKey}, null, null, null);
        // The count is read before closeAndReturn closes the cursor, since the arguments are
        // evaluated first.
        return closeAndReturn(c, c != null && c.getCount() > 0);
    }

    public boolean checkIsCompleteCaseDetailsUploadedOnServer(String caseKey)
    {
        // Looks for a matching case whose complete-sync flag is exactly "false"; such a row makes
        // the answer false.
        Cursor c = ourdb.query(TABLE_CASE_DETAILS, getCaseColumns(), KEY_IS_COMPLETE_CASE_SYNCUP + "=?  AND (" + KEY_ANDROID_CASE_ID + "=? OR " + KEY_CASE_ID + "= ? )", new String[]{"false", caseKey, caseKey}, null, null, null, null);
        if (c != null && c.getCount() > 0)
        {
            c.moveToLast();
            c.getString(3);
            return closeAndReturn(c, false);
        }
        // No row with "false" gives true, which includes a key that matches no case at all.
        return closeAndReturn(c, true);
    }

    /**
     * Closes the cursor, tolerating null, and passes the result through, so callers can close and
     * return in one expression after computing the result.
     */
    private boolean closeAndReturn(Cursor c, boolean result)
    {
        if (c != null)
            c.close();
        return result;
    }

    // Only the count of category "1" is computed; the first three entries are always zero.
    public ArrayList<Integer> getAllCasesDetailsWithCount()
    {
        // Position 3 of the returned list carries the count; positions 0 to 2 are placeholders.
        ArrayList<Integer> response=new ArrayList<>();
        synchronized(dbLock) {
            // All cases are loaded, searched entries included, and filtered in Java rather than
            // with a WHERE clause.
            ArrayList<CaseModel> caseList = getCaseFromCursor(ourdb.query(TABLE_CASE_DETAILS, getCaseColumns(), null, null, null, null, null, null));
            int prospectListCount=0;
            if(caseList!=null && caseList.size()>0)
            {
                for (CaseModel caseObj:caseList)
                {
                    // Exact text match ignoring case: a category stored as "01" or " 1" is not
                    // counted. Example: categories "1", "2", "1" give a count of 2, so the result
                    // is [0, 0, 0, 2].
                    if(caseObj.getCategory().equalsIgnoreCase("1")) prospectListCount=prospectListCount+1;
                }
            }
            response.add(0);
            response.add(0);
            response.add(0);
            response.add(prospectListCount);
        }
        return response;
    }

    // ---------------------------------------------------------------------------------//
    // ---------------- Get category wise cases with their last call ---------------------//
    // ---------------------------------------------------------------------------------//
    public ArrayList<CaseModel> getCategoryWiseCaseList(String category)
    {
        ArrayList<CaseModel> listRows;
        synchronized(dbLock) {
            // Only cases whose Category equals the given code exactly are read.
            Cursor c= ourdb.query(TABLE_CASE_DETAILS, getCaseColumns(), KEY_CATEGORY+"= ?" , new String[]{category}, null, null, null, null);
            ArrayList<CaseModel> list=new ArrayList<>();

            // Each case in the returned list is the same object that receives its last call below,
            // so the call list set in the loop is visible to the caller.
            listRows =  getCaseFromCursor(c); // parse cursor and add to List ArrayList
            if(listRows!=null && listRows.size()>0)
            {
                CaseModel caseModel;
                for(int i=0;i<listRows.size();i++)
                {
                    caseModel=listRows.get(i);

                    // cases without a server case id are looked up by their android case id
                    CallModel lastCallModel=getLastCallDetails(caseModel.getCaseId().length()==0?caseModel.getAndroidCaseId():caseModel.getCaseId());
                    // A case with no calls is still returned, just without a call list attached.
                    if(lastCallModel!=null)
                    {
                        ArrayList<CallModel> tempCallList=new ArrayList<>();
                        tempCallList.add(lastCallModel);
                        // The call list holds only the latest call, not the case's full history.
                        caseModel.setCallList(tempCallList);
                    }
                    list.add(caseModel);
                }
            }
            else return null;

            // Returns null when the category has no cases; otherwise every case of the category,
            // whether or not it has calls.
            return listRows;
        }
    }

    public CallModel getLastCallDetails(String caseId)
    {
        synchronized(dbLock) {
            // Calls are sorted ascending by their sort column, so the last element of the parsed
            // list is the one with the greatest sort value.
            Cursor callListCursor = ourdb.query(TABLE_CASE_CALL_DETAILS, getCaseCallColumns(), KEY_CASE_ID + "=?", new String[]{caseId}, null, null, KEY_ANDROID_CALL_DATETIME_FOR_SORTING, null);
            ArrayList<CallModel> listRows =  getCaseCallFromCursor(callListCursor);
            if(listRows!=null && listRows.size()>0)
            {
                // Reading the last element relies on the ORDER BY above; the whole call list is
                // parsed to reach it.
                return listRows.get(listRows.size()-1);
            }
            else
                return null;
        }
    }

    /**
     * Builds the case list shown for a set of statuses: each case is kept only if it has a last
     * call, and the last call's status fields are refreshed from the matching StatusModel.
     */
    public ArrayList<CaseModel> getStatusWiseCaseList_BasedOnNavigationDrawer(ArrayList<StatusModel> statusList)
    {
        synchronized(dbLock) {
            // All cases are read without a filter; statuses are not stored on the case row, so
            // filtering happens through each case's last call.
            Cursor c= ourdb.query(TABLE_CASE_DETAILS, getCaseColumns(), null , null, null, null, null, null);
            ArrayList<CaseModel> listRows;
            listRows=new ArrayList<>();

            // Returns null only when the case table is empty; when cases exist but none match, an
            // empty list is returned.
            ArrayList<CaseModel> listRows1 =  getCaseFromCursor(c); // parse cursor and add to List ArrayList
            if(listRows1!=null && listRows1.size()>0)
            {
                CaseModel caseModel;
                for(int i=0;i<listRows1.size();i++)
                {
                    caseModel=listRows1.get(i);

                    // cases without a server case id are looked up by their android case id
                    CallModel lastCallModel=getLastCallDetails((caseModel.getCaseId() ==null || caseModel.getCaseId().length()==0)?caseModel.getAndroidCaseId():caseModel.getCaseId());
                    // Cases without any call are never added, in either branch.
                    if(lastCallModel!=null)
                    {
                        if (statusList!=null && statusList.size()>0)
                        {
                            for (int j=0;j<statusList.size();j++)
                            {
                                StatusModel statusModel=statusList.get(j);
                                // Matching is by status name, ignoring case, not by status code.
                                // Example: a last call with status name "demo" matches a
                                // StatusModel named "Demo".
                                if(lastCallModel.getStatusName().equalsIgnoreCase(statusModel.getStatusName()))
                                {
                                    // The call's stored colour, name, mapping and priority are
                                    // replaced in memory with the current status table values;
                                    // nothing is written back to the database.
                                    lastCallModel.setStatusColor(statusModel.getColor());
                                    lastCallModel.setStatusName(statusModel.getStatusName());
                                    lastCallModel.setStatusCategoryMapping(statusModel.getCategoryMapping());
                                    lastCallModel.setStatusPriority(statusModel.getPriority());

                                    ArrayList<CallModel> tempCallList=new ArrayList<>();
                                    tempCallList.add(lastCallModel);
                                    caseModel.setCallList(tempCallList);
                                    listRows.add(caseModel);
                                    // Stops at the first matching status, so a case is added at
                                    // most once even if the list repeats a name.
                                    break;
                                }
                            }
                        }
                        else // no status list given, just keep the last call as it is
                        {
                            // With a null or empty status list the last call keeps the status
                            // values stored on its own row.
                            ArrayList<CallModel> tempCallList=new ArrayList<>();
                            tempCallList.add(lastCallModel);
                            caseModel.setCallList(tempCallList);
                            listRows.add(caseModel);
                        }
                    }
                    /*if statusList is empty then all cases with a call are added, otherwise only cases of the given statuses are added */
                }
            }
            else return null;

            // Order follows the case table's returned order, not status priority.
            return listRows;
        }
    }

    /**
     * Counts cases whose latest call has the given status name, ignoring case; cases without calls
     * are not counted and the result is 0 when the table is empty.
     */
    public int getStatusWiseCount(String statusName)
    {
        synchronized(dbLock) {
            Cursor c= ourdb.query(TABLE_CASE_DETAILS, getCaseColumns(), null , null, null, null, null, null);
            int listRowsCount=0;
            ArrayList<CaseModel> listRows1 =  getCaseFromCursor(c); // parse cursor and add to List ArrayList
            if(listRows1!=null && listRows1.size()>0)
            {
                CaseModel caseModel;
                for(int i=0;i<listRows1.size();i++)
                {
                    caseModel=listRows1.get(i);

                    // cases without a server case id are looked up by their android case id
                    CallModel lastCallModel=getLastCallDetails((caseModel.getCaseId() ==null || caseModel.getCaseId().length()==0)?caseModel.getAndroidCaseId():caseModel.getCaseId());
                    if(lastCallModel!=null)
                    {
                        // Compares names with equalsIgnoreCase, the same rule the drawer list
                        // uses, so the count agrees with that list for a single status.
                        if (lastCallModel.getStatusName().equalsIgnoreCase(statusName))
                            listRowsCount++;
                    }
                }
            }
            return  listRowsCount;
        }
    }

    /**
     * Returns cases whose last call's status name matches any row of the status table, with the
     * call's status fields refreshed from that row. Returns null when there are no cases, and an
     * empty list when the status table is empty or nothing matches.
     */
    public ArrayList<CaseModel> get_proposal_pilot_demo_statusCaseList()
    {
        synchronized(dbLock) {
            Cursor c= ourdb.query(TABLE_CASE_DETAILS, getCaseColumns(), null , null, null, null, null, null);
            ArrayList<CaseModel> listRows;
            listRows=new ArrayList<>();

            ArrayList<CaseModel> listRows1 =  getCaseFromCursor(c); // parse cursor and add to List ArrayList
            if(listRows1!=null && listRows1.size()>0)
            {
                CaseModel caseModel;
                StatusModel statusModel;
                ArrayList<StatusModel> statusList_proposal_pilot_demo;
                // The full status list, ordered by priority, is read once before the loop rather
                // than per case.
                statusList_proposal_pilot_demo= getStatusList();

                for(int i2=0;i2<listRows1.size();i2++)
                {
                    caseModel=listRows1.get(i2);

                    // cases without a server case id are looked up by their android case id
                    CallModel lastCallModel=getLastCallDetails((caseModel.getCaseId() ==null || caseModel.getCaseId().length()==0)?caseModel.getAndroidCaseId():caseModel.getCaseId());
                    // A null status list means no case can be added, unlike the drawer method,
                    // which keeps every case with a call when given no statuses.
                    if(lastCallModel!=null && statusList_proposal_pilot_demo!=null)
                    {
                        for (int j2=0;j2<statusList_proposal_pilot_demo.size();j2++)
                        {
                            statusModel=statusList_proposal_pilot_demo.get(j2);
                            // Name match ignoring case; the first status in priority order that
                            // matches supplies the colour and priority.
                            if(lastCallModel.getStatusName().equalsIgnoreCase(statusModel.getStatusName()))
                            {
                                lastCallModel.setStatusColor(statusModel.getColor());
                                lastCallModel.setStatusName(statusModel.getStatusName());
                                lastCallModel.setStatusCategoryMapping(statusModel.getCategoryMapping());
                                lastCallModel.setStatusPriority(statusModel.getPriority());

                                ArrayList<CallModel> tempCallList=new ArrayList<>();
                                tempCallList.add(lastCallModel);
                                caseModel.setCallList(tempCallList);

                                listRows.add(caseModel);
                                break;
                            }
                        }

                    }
                }
            }
            else return null;
            return listRows;
        }
    }

    // ---------------------------------------------------------------------------------//
    // ---------------------------------------------------------------------------------//
    public long addCaseCallData(CallModel entireRow)
    {
        // Returns the new AndroidCallId or -1 on failure; the values never include AndroidCallId,
        // so SQLite assigns it.
        return ourdb.insert(TABLE_CASE_CALL_DETAILS, null, getContentValuesForCaseCall(entireRow));
    }

    /**
     * Inserts every call without checking CallId, in one transaction under dbLock, so re-running
     * it with the same list doubles the rows.
     */
    public void InsertCaseCallData(ArrayList<CallModel> listRows)
    {
        synchronized(dbLock) {
            ourdb.beginTransaction();
            try {
                for (CallModel entireRow : listRows) {
                    addCaseCallData(entireRow);
                }
                ourdb.setTransactionSuccessful();
            } finally
            {
                ourdb.endTransaction();
            }
        }
    }

    /**
     * Upserts calls by server CallId in one transaction; per-row errors are logged by
     * updateOrAddCaseCall and the rest still commit.
     */
    public void updateOrAddCaseCallList(ArrayList<CallModel> listRows)
    {
        synchronized(dbLock) {
            ourdb.beginTransaction();
            try {
                for (CallModel model : listRows) {
                    updateOrAddCaseCall(model);
                }
                ourdb.setTransactionSuccessful();
            } finally {
                ourdb.endTransaction();
            }
        }
    }

    /**
     * Updates the call with the same CallId and inserts it only when none matched. Calls not yet
     * uploaded have no server CallId, so they match other calls in the same state instead of being
     * inserted again.
     */
    public void updateOrAddCaseCall(CallModel model) {
        try{
            // A non-zero count means at least one row was rewritten with this model's values; the
            // upload, header and searched flags of that row stay as stored.
            if (updateCaseCallEntry(model) == 0)
                addCaseCallData(model);
        }
        catch (Exception e) {
            String ErrorMessage = e.getMessage();
            // Logged and swallowed so that one failing call does not abort the caller's batch
            // transaction.
            CommonMethods.catchErrorLog(context, e);
        }
    }

    /**
     * Every call in the table, for all cases, or null when the table is empty.
     */
    public ArrayList<CallModel> getCaseCallList()
    {
        synchronized(dbLock) {
            ArrayList<CallModel> list = getCaseCallFromCursor(ourdb.query(TABLE_CASE_CALL_DETAILS, getCaseCallColumns(), null, null, null, null, null, null));
            if (list != null && list.size() > 0) return list;
            else return null;
        }
    }

    /**
     * All calls stored under the given case key, in the order SQLite returns them, or null when
     * there are none. The key must be the same id the calls were stored under, server or android.
     */
    public ArrayList<CallModel> getCallListForCase(String caseId) {
        synchronized(dbLock) {
            ArrayList<CallModel> list = getCaseCallFromCursor(ourdb.query(TABLE_CASE_CALL_DETAILS, getCaseCallColumns(), KEY_CASE_ID + "=?", new String[]{caseId}, null, null, null, null));
            if (list != null && list.size() > 0) return list;
            else return null;
        }
    }

    /**
     * Finds the one call identified by case key and local AndroidCallId that still waits for
     * upload while its case header is already on the server. Returns null when any of the four
     * conditions fails.
     */
    public CallModel getLastInsertedCallModel(String caseId, String androidCallId) {
        synchronized(dbLock) {
            ArrayList<CallModel> list = getCaseCallFromCursor(ourdb.query(TABLE_CASE_CALL_DETAILS, getCaseCallColumns(), KEY_CASE_ID + "=? AND " +
                    KEY_ANDROID_CALL_ID + "=? AND " + KEY_IS_CALL_UPLOADED + "=? AND " + KEY_IS_CASE_HEADER_UPLOADED + "= ?", new String[]{caseId, androidCallId, "false", "true"}, null, null, null, null));
            if (list != null && list.size() > 0) return list.get(0);
            else return null;
        }
    }

    /**
     * Calls of one case that are ready to send: not uploaded yet, with the case header already
     * uploaded. Calls whose header flag is still "false" are excluded until
     * setServerCaseIdIn_CallTable flips it.
     */
    public ArrayList<CallModel> getNotSyncUpCallList(String caseId) {
        synchronized(dbLock) {
            ArrayList<CallModel> list = getCaseCallFromCursor(ourdb.query(TABLE_CASE_CALL_DETAILS, getCaseCallColumns(), KEY_CASE_ID + "=? AND " + KEY_IS_CALL_UPLOADED + "=? AND " + KEY_IS_CASE_HEADER_UPLOADED + "= ?", new String[]{caseId, "false", "true"}, null, null, null, null));
            if (list != null && list.size() > 0) return list;
            else return null;
        }
    }

    /**
     * Parses every row of the cursor into CallModel objects and closes the cursor; an empty cursor
     * gives an empty list because isAfterLast is true straight after moveToFirst.
     */
    private ArrayList<CallModel> getCaseCallFromCursor(Cursor c)
    {
        ArrayList<CallModel> list=new ArrayList<>();

        ourdb.beginTransaction();
        try {
            // Columns are looked up by name, so the projection order in getCaseCallColumns can
            // change freely.
            int androidCallId=c.getColumnIndex(KEY_ANDROID_CALL_ID);
            int callId=c.getColumnIndex(KEY_CALL_CALLID);
            int caseId=c.getColumnIndex(KEY_CASE_ID);
            int takeAwayDesc=c.getColumnIndex(KEY_CALL_TAKEAWAYDESC);
            int personMet=c.getColumnIndex(KEY_CALL_PERSONMET);
            int mode=c.getColumnIndex(KEY_CALL_MODE);
            int callDate=c.getColumnIndex(KEY_CALL_CALLDATE);
            int callTime=c.getColumnIndex(KEY_CALL_CALLTIME);
            int status=c.getColumnIndex(KEY_CALL_STATUS);
            int statusName=c.getColumnIndex(KEY_CALL_STATUS_NAME);
            int statusMapping=c.getColumnIndex(KEY_CALL_STATUS_CATEGORY_MAPPING);
            int statusPriority=c.getColumnIndex(KEY_CALL_STATUS_PRIORITY);
            int statusColor=c.getColumnIndex(KEY_CALL_STATUS_COLOR);
            int coldCaseReason=c.getColumnIndex(KEY_CALL_COLDCASEREASON);
            int startAmount=c.getColumnIndex(KEY_CALL_STARTAMOUNT);
            int endAmount=c.getColumnIndex(KEY_CALL_ENDAMOUNT);
            int closureByDate=c.getColumnIndex(KEY_CALL_CLOSUREBYDATE);
            int nextMilestoneRemarks=c.getColumnIndex(KEY_CALL_NEXTMILESTONEREMARKS);
            int nextMilestoneMode=c.getColumnIndex(KEY_CALL_NEXTMILESTONEMODE);
            int nextMilestoneDate=c.getColumnIndex(KEY_CALL_NEXTMILESTONEDATE);
            int nextMilestoneTime=c.getColumnIndex(KEY_CALL_NEXTMILESTONETIME);
            int nextMilestoneReminder=c.getColumnIndex(KEY_CALL_NEXTMILESTONEREMINDER);
            int androidDateTime=c.getColumnIndex(KEY_ANDROID_CALL_DATETIME_FOR_SORTING);
            int isCallUploadedFlag=c.getColumnIndex(KEY_IS_CALL_UPLOADED);
            int isCaseHeaderUploadedFlag=c.getColumnIndex(KEY_IS_CASE_HEADER_UPLOADED);
            int is_search_entry=c.getColumnIndex(KEY_IS_SEARCHED_CASE);

            c.moveToFirst();
            while(!c.isAfterLast())
            {
                CallModel callModelObj=new CallModel();
                callModelObj.setAndroidCallId(c.getString(androidCallId));
                callModelObj.setCallId(c.getString(callId));
                callModelObj.setCaseId(c.getString(caseId));
                callModelObj.setTakeAwayDesc(c.getString(takeAwayDesc));
                callModelObj.setPersonMet(c.getString(personMet));
                callModelObj.setMode(c.getString(mode));
                callModelObj.setCallDate(c.getString(callDate));
                callModelObj.setCallTime(c.getString(callTime));
                callModelObj.setStatus(c.getString(status));
                callModelObj.setStatusName(c.getString(statusName));
                callModelObj.setStatusCategoryMapping(c.getString(statusMapping));
                // The priority column is text; Integer.parseInt turns "3" into 3, and a null or
                // non-numeric value throws, which the finally block still answers by closing the
                // cursor and ending the transaction.
                callModelObj.setStatusPriority(Integer.parseInt(c.getString(statusPriority)));
                callModelObj.setStatusColor(c.getString(statusColor));
                callModelObj.setColdCaseReason(c.getString(coldCaseReason));
                // The amount columns are TEXT, and getDouble converts their text to a number when
                // reading.
                callModelObj.setStartAmount(c.getDouble(startAmount));
                callModelObj.setEndAmount(c.getDouble(endAmount));
                callModelObj.setClosureByDate(c.getString(closureByDate));
                callModelObj.setNextMilestoneRemarks(c.getString(nextMilestoneRemarks));
                callModelObj.setNextMilestoneMode(c.getString(nextMilestoneMode));
                callModelObj.setNextMilestoneDate(c.getString(nextMilestoneDate));
                callModelObj.setNextMilestoneTime(c.getString(nextMilestoneTime));
                callModelObj.setNextMilestoneReminder(c.getString(nextMilestoneReminder));
                callModelObj.setAndroidCallDateTime(c.getString(androidDateTime));
                callModelObj.setIsCallUploaded(c.getString(isCallUploadedFlag));
                callModelObj.setIsCaseHeaderDetailsUploaded(c.getString(isCaseHeaderUploadedFlag));
                callModelObj.setIsSearchedCaseEntry(c.getString(is_search_entry));

                list.add(callModelObj);
                c.moveToNext();
            }
            ourdb.setTransactionSuccessful();
        }
        finally {
            // The cursor is closed here even when parsing throws, so callers never close it
            // themselves.
            if (c != null)
                c.close();
            ourdb.endTransaction();
        }
        return list;
    }

    // ---------------------------------------------------------------------------------//
    // ------------------------- Update Call entry in DB --------------------------//
    // --------------------------------------------------------------------------------//
    public int updateCaseCallEntry(CallModel updateCallModel) // for same Call id
    {
        // Matches on server CallId; the written values come from
        // getContentValuesForCaseCallUpdate, which leaves the AndroidCallId and the upload, header
        // and searched flags unchanged.
        return ourdb.update(TABLE_CASE_CALL_DETAILS, getContentValuesForCaseCallUpdate(updateCallModel), KEY_CALL_CALLID + " =? ", new String[]{updateCallModel.getCallId()});
    }

    // ---------------------------------------------------------------------------------//
    // --------- Get Last Call Id Used For Offline Entry ---------------------//
    // --------------------------------------------------------------------------------//
    public int getLastCallId(){

        // Returns 0 when the table is empty or reading fails.
        int last_id = 0;
        // No ORDER BY is given, so the value taken is the AndroidCallId of whichever row the query
        // returns last.
        Cursor c = ourdb.query(TABLE_CASE_CALL_DETAILS, new String[]{KEY_ANDROID_CALL_ID},
                null, null, null, null, null, null);
        try {
            if (c.getCount() > 0) {
                c.moveToLast();
                // Column 0 is AndroidCallId because it is the only column in the projection.
                last_id = c.getInt(0);
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
        // The cursor is closed outside the try so it is released even after a caught exception.
        if (c != null)
            c.close();
        return last_id;
    }

    public boolean checkCaseCallTableIsEmpty()
    {
        // A null projection selects every column; only the row count is used.
        Cursor c = ourdb.query(TABLE_CASE_CALL_DETAILS, null, null, null, null, null, null);
        // A null cursor is treated as an empty table.
        if (c == null || c.getCount() <= 0)
            return closeAndReturn(c, true);
        else
            return closeAndReturn(c, false);
    }

    /**
     * Same check as the call table, applied to the case table; true also when the query yields no
     * cursor.
     */
    public boolean checkCaseTableIsEmpty()
    {
        Cursor c = ourdb.query(TABLE_CASE_DETAILS, null, null, null, null, null, null);
        if (c == null || c.getCount() <= 0)
            return closeAndReturn(c, true);
        else
            return closeAndReturn(c, false);
    }

    // ----------Delete All Case Call List -------------------
    public void deleteDatafromCaseCallTable()
    {
        // Clears all calls of every case, uploaded or not, with no transaction or lock of its own.
        ourdb.execSQL("delete from " + TABLE_CASE_CALL_DETAILS);
    }

    public void deleteCaseCallDetailsFromTable(String caseId)
    {
        // Deletes by the stored case key, so the caller must pass the id the calls are stored
        // under: the server id after upload, the android id before.
        ourdb.delete(TABLE_CASE_CALL_DETAILS, KEY_CASE_ID + "= ?", new String[]{caseId});
    }

    // --------------------------------------------------------------------------------//
    // ------------------ Update AndroidCall Inserted Entry after uploading into server--//
    // --------------------------------------------------------------------------------//
    public int set_ServerCallIdWith_IsUploadedFlagIn_CallTable(String androidCallId, String callId, String caseId)
    {
        // Marks one call as uploaded and records the id the server assigned to it.
        ContentValues values = new ContentValues();
        values.put(KEY_CALL_CALLID, callId);
        values.put(KEY_IS_CALL_UPLOADED, "true");
        // The local AndroidCallId identifies the row together with the case key, so the call must
        // already be re-keyed to the server case id if that is what is passed. Returns the number
        // of rows changed, 0 when the pair does not match.
        return ourdb.update(TABLE_CASE_CALL_DETAILS, values, KEY_CASE_ID + "=? AND " + KEY_ANDROID_CALL_ID + "=? ", new String[]{ caseId,androidCallId});

    }

    /**
     * True when no call of the case has the upload flag "false", which includes a case that has no
     * calls at all.
     */
    public boolean isAllCallsListSyncUpForCase(String caseId) {
        Cursor c=ourdb.query(TABLE_CASE_CALL_DETAILS, getCaseCallColumns(), KEY_IS_CALL_UPLOADED + " = ? AND "+KEY_CASE_ID + "=?", new String[] {"false",caseId}, null, null, null);
        if(c==null || c.getCount()<=0)
            return closeAndReturn(c, true);
        else
            return closeAndReturn(c, false);
    }

    // --------------------------------------------------------------------//
    // ------------ Add entire row to the database -------------------------//
    // --------------------------------------------------------------------//
    // params: entire row: case products details as object
    public long addCaseProductsData(SelectedProductsPerCaseModel entireRow)
    {
        // Insert with the case key, product code and searched flag; returns the row id or -1 on
        // failure.
        return ourdb.insert(TABLE_PER_CASE_PRODUCTS_DETAILS, null, getContentValuesForCaseProducts(entireRow));
    }

    // ---------------------------------------------------------------------------------//
    // ----------------------------- Update Case Products entry in DB --------------------------//
    // --------------------------------------------------------------------------------//
    public int updateCaseProductsEntry(SelectedProductsPerCaseModel updateCaseProductsModel) // for same case id
    {
        // Matches on case id alone, so every product row stored for that case is rewritten with
        // this model's code and searched flag, and the returned count is the number of such rows.
        return ourdb.update(TABLE_PER_CASE_PRODUCTS_DETAILS, getContentValuesForCaseProducts(updateCaseProductsModel), KEY_CASE_ID + " =? ", new String[]{updateCaseProductsModel.getCaseId()});
    }

    /**
     * Adds every product row in one transaction under dbLock without looking for existing rows of
     * the same case.
     */
    public void InsertCaseProductsData(ArrayList<SelectedProductsPerCaseModel> listRows)
    {
        synchronized(dbLock) {
            ourdb.beginTransaction();
            try {
                for (SelectedProductsPerCaseModel entireRow : listRows) {
                    addCaseProductsData(entireRow);
                }
                ourdb.setTransactionSuccessful();
            } finally {
                ourdb.endTransaction();
            }
        }
    }

    /**
     * Runs updateOrAddCaseProducts for each model in one transaction under dbLock; failures are
     * logged per row.
     */
    public void updateOrAddCaseProductsList(ArrayList<SelectedProductsPerCaseModel> listRows)
    {
        synchronized(dbLock) {
            ourdb.beginTransaction();
            try {
                for (SelectedProductsPerCaseModel model : listRows) {
                    updateOrAddCaseProducts(model);
                }
                ourdb.setTransactionSuccessful();
            } finally {
                ourdb.endTransaction();
            }
        }
    }

    /**
     * Inserts only when the case has no product rows yet; when it has some, those rows are
     * rewritten by updateCaseProductsEntry instead.
     */
    public void updateOrAddCaseProducts(SelectedProductsPerCaseModel model) {
        try{
            if (updateCaseProductsEntry(model) == 0)
                addCaseProductsData(model);
        }
        catch (Exception e) {
            String ErrorMessage = e.getMessage();
            CommonMethods.catchErrorLog(context, e);
        }
    }

    /**
     * Turns every row into a SelectedProductsPerCaseModel and closes the cursor; an empty cursor
     * gives an empty list.
     */
    private ArrayList<SelectedProductsPerCaseModel> getCaseProductsFromCursor(Cursor c)
    {
        ArrayList<SelectedProductsPerCaseModel> list=new ArrayList<>();

        ourdb.beginTransaction();
        try {
            SelectedProductsPerCaseModel perCaseModelObj;
            // Read by column name, so the projection order in getCaseProductsColumns, which
            // differs from the table order, has no effect.
            int caseId=c.getColumnIndex(KEY_CASE_ID);
            int productCode=c.getColumnIndex(KEY_CASE_PRODUCT_CODE);
            int is_search_entry=c.getColumnIndex(KEY_IS_SEARCHED_CASE);

            c.moveToFirst();
            while(!c.isAfterLast())
            {
                perCaseModelObj=new SelectedProductsPerCaseModel();
                perCaseModelObj.setCaseId(c.getString(caseId));
                perCaseModelObj.setCode(c.getString(productCode));
                perCaseModelObj.setIsSearchedCaseEntry(c.getString(is_search_entry));

                list.add(perCaseModelObj);
                c.moveToNext();
            }
            ourdb.setTransactionSuccessful();
        }
        finally {
            if (c != null)
                c.close();
            ourdb.endTransaction();
        }
        return list;
    }

    /**
     * Product rows stored under the given case key, or null when there are none.
     */
    public ArrayList<SelectedProductsPerCaseModel> getProductsListForCase(String caseId) {
        synchronized(dbLock) {
            ArrayList<SelectedProductsPerCaseModel> list = getCaseProductsFromCursor(ourdb.query(TABLE_PER_CASE_PRODUCTS_DETAILS, getCaseProductsColumns(), KEY_CASE_ID + "=?", new String[]{caseId}, null, null, null, null));
            if (list != null && list.size() > 0) return list;
            else return null;
        }
    }

    /**
     * All product rows for every case, or null when the table is empty.
     */
    public ArrayList<SelectedProductsPerCaseModel> getCaseProductsList() {
        synchronized(dbLock) {
            ArrayList<SelectedProductsPerCaseModel> list = getCaseProductsFromCursor(ourdb.query(TABLE_PER_CASE_PRODUCTS_DETAILS, getCaseProductsColumns(), null, null, null, null, null, null));
            if (list != null && list.size() > 0) return list;
            else return null;
        }
    }

    /**
     * True when the per-case product table has no rows or the query yields no cursor.
     */
    public boolean checkCaseProductsTableIsEmpty()
    {
        Cursor c = ourdb.query(TABLE_PER_CASE_PRODUCTS_DETAILS, null, null, null, null, null, null);
        if (c == null || c.getCount() <= 0)
            return closeAndReturn(c, true);
        else
            return closeAndReturn(c, false);
    }


    // ----------Delete All Case Products List -----------
    public void deleteDatafromCaseProductsTable()
    {
        // Removes product rows for every case, with no lock or transaction of its own.
        ourdb.execSQL("delete from " + TABLE_PER_CASE_PRODUCTS_DETAILS);
    }

    public void deleteCaseProductsDetailsFromTable(String caseId)
    {
        // Deletes all product rows stored under the given case key.
        ourdb.delete(TABLE_PER_CASE_PRODUCTS_DETAILS, KEY_CASE_ID + "= ?", new String[]{caseId});
    }

    // ----------Delete all data of completely synced cases from all 3 case tables -----
    public void deleteSyncupCaseDetailsFromAllTables()
    {
        // Holding dbLock keeps other locked readers from seeing a case whose children are half
        // deleted; the three deletes are not wrapped in a transaction, though.
        synchronized(dbLock) {
            // Only cases whose complete-sync flag is exactly "true" are purged.
            ArrayList<CaseModel> caseList = getCaseFromCursor(ourdb.query(TABLE_CASE_DETAILS, getCaseColumns(), KEY_IS_COMPLETE_CASE_SYNCUP + "=?", new String[]{"true"}, null, null, null, null));
            if (caseList != null && caseList.size() > 0) {
                for (int syncupIndex = 0; syncupIndex < caseList.size(); syncupIndex++) {
                    // The server CaseId is the delete key for all three tables, so child rows
                    // still stored under the android id are not removed by this loop.
                    String caseId = caseList.get(syncupIndex).getCaseId();
                    // Children are deleted before the case row; the order has no database effect
                    // since no foreign keys exist, but a failure part-way leaves the case row in
                    // place.
                    deleteCaseProductsDetailsFromTable(caseId);
                    deleteCaseCallDetailsFromTable(caseId);
                    deleteCaseDetailsFromTable(caseId);
                }
            }
        }
    }

    // ----------Delete searched case entries from all 3 case tables -----
    public void deleteEntireSearchedCaseDetails()
    {
        // Deletes searched entries from calls, products and cases as three separate statements
        // without a transaction, so a failure after the first delete leaves the later tables
        // untouched.
        ourdb.delete(TABLE_CASE_CALL_DETAILS, KEY_IS_SEARCHED_CASE + "= ?", new String[]{ConstantData.SEARCHED_ENTRY});
        ourdb.delete(TABLE_PER_CASE_PRODUCTS_DETAILS, KEY_IS_SEARCHED_CASE + "= ?", new String[]{ConstantData.SEARCHED_ENTRY});
        ourdb.delete(TABLE_CASE_DETAILS, KEY_IS_SEARCHED_CASE + "= ?", new String[]{ConstantData.SEARCHED_ENTRY});
    }

    public ArrayList<CaseModel> getNotSyncUpCaseList() {
        synchronized(dbLock) {
            // Cases whose complete-sync flag is exactly "false", or null when none; a case with
            // any other flag value, including null, is not returned.
            ArrayList<CaseModel> list = getCaseFromCursor(ourdb.query(TABLE_CASE_DETAILS, getCaseColumns(), KEY_IS_COMPLETE_CASE_SYNCUP + "=?", new String[]{"false"}, null, null, null, null));
            if (list != null && list.size() > 0) return list;
            else return null;
        }
    }

    // --------------------------------------------------------------------------------//
    // --------------------- Get Last Case Id Used For Offline Entry ---------------------//
    // --------------------------------------------------------------------------------//
    public int getLastCaseId(){

        // Returns 0 when the table is empty or reading fails.
        int last_id = 0;
        // No ORDER BY is given, so the value taken is the AndroidCaseId of the last row the query
        // returns.
        Cursor c = ourdb.query(TABLE_CASE_DETAILS, new String[]{KEY_ANDROID_CASE_ID},
                null, null, null, null, null, null);
        try {
            if (c.getCount() > 0) {
                c.moveToLast();
                last_id = c.getInt(0);
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
        if (c != null)
            c.close();
        return last_id;
    }

    public void deleteCaseDetailsFromTable(String caseId)
    {
        // Deletes case rows by server CaseId only; rows not yet uploaded have to be removed
        // another way.
        ourdb.delete(TABLE_CASE_DETAILS, KEY_CASE_ID + "= ?", new String[]{caseId});
    }

    // ---------Delete All Case List -----------------
    public void deleteDatafromCaseTable()
    {
        // Removes every case row; call and product rows are left in their own tables.
        ourdb.execSQL("delete from " + TABLE_CASE_DETAILS);
    }

    // --------------------------------------------------------------------------------//
    // ------------------ Update case Inserted header details after uploading into server--//
    // --------------------------------------------------------------------------------//
    public int setServerCaseId_withHeaderUploadedFlag_In_CaseTable(String caseId, String serverCaseId)
    {
        // Records the server id for a case and marks its header as uploaded in one update.
        ContentValues values = new ContentValues();
        values.put(KEY_CASE_ID, serverCaseId);
        values.put(KEY_IS_CASE_HEADER_UPLOADED, "true");
        // The key is matched against both the android id and the server id, so every row that has
        // it in either column is updated. Example: key "12" updates the row with AndroidCaseId 12
        // and also any row whose CaseId is "12".
        return ourdb.update(TABLE_CASE_DETAILS, values, KEY_ANDROID_CASE_ID + " =? OR " + KEY_CASE_ID + "=? ", new String[]{caseId,caseId});
    }

    public int setIsCompleteCaseSyncUpFlagInCaseTable(String caseId,String syncUpFlag)
    {
        // Stores the flag text as given; the readers only recognise "true" and "false".
        ContentValues values = new ContentValues();
        values.put(KEY_IS_COMPLETE_CASE_SYNCUP,syncUpFlag);
        // Matches the key against server id or android id, the same rule as the header update.
        return ourdb.update(TABLE_CASE_DETAILS, values, KEY_CASE_ID + " =? OR " + KEY_ANDROID_CASE_ID + "=?", new String[]{caseId,caseId});
    }

    public int setIsCaseHeaderDetailsUploadedFlagInCaseTable(String caseId)
    {
        ContentValues values = new ContentValues();
        values.put(KEY_IS_CASE_HEADER_UPLOADED, "true");
        // Matches server CaseId only, so it cannot mark a case that has not received its server id
        // yet.
        return ourdb.update(TABLE_CASE_DETAILS, values, KEY_CASE_ID + " =? ", new String[]{caseId});
    }

    public int setCaseHeaderDetailsInCaseTable(String androidCaseId, String serverCaseId)
    {
        // Sets server id, header flag and complete-sync flag together, which makes the case
        // eligible for deleteSyncupCaseDetailsFromAllTables.
        ContentValues values = new ContentValues();
        values.put(KEY_CASE_ID, serverCaseId);
        values.put(KEY_IS_CASE_HEADER_UPLOADED, "true");
        values.put(KEY_IS_COMPLETE_CASE_SYNCUP, "true");
        // Only the android id is used as the key here, unlike the neighbouring setters that also
        // accept the server id.
        return ourdb.update(TABLE_CASE_DETAILS, values, KEY_ANDROID_CASE_ID + " =? ", new String[]{androidCaseId});
    }

    public int setServerCaseIdIn_CaseProductsTable(String caseId, String serverCaseId)
    {
        ContentValues values = new ContentValues();
        values.put(KEY_CASE_ID, serverCaseId);
        // Re-keys the case's product rows from the old key to the server id so that later lookups
        // by server id find them; returns the number of rows moved.
        return ourdb.update(TABLE_PER_CASE_PRODUCTS_DETAILS, values, KEY_CASE_ID + " =? ", new String[]{caseId});
    }

    public int setServerCaseIdIn_CallTable(String caseId, String serverCaseId)
    {
        ContentValues values = new ContentValues();
        values.put(KEY_CASE_ID, serverCaseId);
        values.put(KEY_IS_CASE_HEADER_UPLOADED, "true");
        // Re-keys the case's calls to the server id and marks their case header as uploaded, which
        // is what lets getNotSyncUpCallList pick them up next.
        return ourdb.update(TABLE_CASE_CALL_DETAILS, values, KEY_CASE_ID + " =? ", new String[]{caseId});
    }

    public int setIs_searched_caseFlagtoBlankInCaseTable(String caseId)
    {
        ContentValues values = new ContentValues();
        // Clearing the searched flag to an empty string keeps the case out of
        // deleteEntireSearchedCaseDetails, so it survives the next purge of searched entries.
        values.put(KEY_IS_SEARCHED_CASE, "");
        return ourdb.update(TABLE_CASE_DETAILS, values, KEY_CASE_ID + " =? ", new String[]{caseId});
    }

    public int setIs_searched_caseFlagtoBlankInProductTable(String caseId)
    {
        ContentValues values = new ContentValues();
        values.put(KEY_IS_SEARCHED_CASE, "");
        // Clears the searched flag on all product rows stored under the given key, matching the
        // case-table variant.
        return ourdb.update(TABLE_PER_CASE_PRODUCTS_DETAILS, values, KEY_CASE_ID + " =? ", new String[]{caseId});
    }

    public int setIs_searched_caseFlagtoBlankInCallTable(String caseId)
    {
        ContentValues values = new ContentValues();
        values.put(KEY_IS_SEARCHED_CASE, "");
        // Clears the searched flag on every call stored under the given key so those calls also
        // survive the searched-entry purge.
        return ourdb.update(TABLE_CASE_CALL_DETAILS, values, KEY_CASE_ID + " =? ", new String[]{caseId});
    }

    // --------------------------------------------------------------------//
    // ------------ Add entire row to the database -------------------------//
    // --------------------------------------------------------------------//
    // params: entire row: Category as object
    public long addCategoryData(DataModel entireRow)
    {
        // Writes both code and name; returns the row id or -1.
        return ourdb.insert(TABLE_CATEGORY_DETAILS, null, getContentValuesForCategory(entireRow));
    }

    /**
     * Plain batch insert under dbLock in one transaction; existing codes are not checked, so
     * repeating it duplicates categories.
     */
    public void InsertCategoryData(ArrayList<DataModel> listRows)
    {
        synchronized(dbLock) {
            ourdb.beginTransaction();
            try {
                for (DataModel entireRow : listRows) {
                    addCategoryData(entireRow);
                }
                ourdb.setTransactionSuccessful();
            } finally {
                ourdb.endTransaction();
            }
        }
    }

    /**
     * Upserts categories in one transaction; each row goes through updateOrAddCategory, whose
     * errors are logged.
     */
    public void updateOrAddCategoryList(ArrayList<DataModel> listRows)
    {
        synchronized(dbLock) {
            ourdb.beginTransaction();
            try {
                for (DataModel model : listRows) {
                    updateOrAddCategory(model);
                }
                ourdb.setTransactionSuccessful();
            } finally {
                ourdb.endTransaction();
            }
        }
    }

    /**
     * Update first by code, insert only on a zero count. An inactive model is deleted instead and
     * reported as 1, so it is never re-inserted.
     */
    public void updateOrAddCategory(DataModel model) {
        try{
            if (updateCategoryEntry(model) == 0)
                addCategoryData(model);
        }
        catch (Exception e) {
            String ErrorMessage = e.getMessage();
            CommonMethods.catchErrorLog(context, e);
        }
    }

    /**
     * All categories, or null when the table is empty.
     */
    public ArrayList<DataModel> getCategoryList()
    {
        synchronized(dbLock) {
            ArrayList<DataModel> list = getCategoryFromCursor(ourdb.query(TABLE_CATEGORY_DETAILS, getCategoryColumns(), null, null, null, null, null, null));
            if (list != null && list.size() > 0) return list;
            else return null;
        }
    }

    /**
     * Builds one DataModel per row with code and name, and closes the cursor; an empty cursor
     * gives an empty list.
     */
    private ArrayList<DataModel> getCategoryFromCursor(Cursor c)
    {
        ArrayList<DataModel> list=new ArrayList<>();

        ourdb.beginTransaction();
        try {
            int categoryCode=c.getColumnIndex(KEY_CATEGORY_CODE);
            int categoryName=c.getColumnIndex(KEY_CATEGORY_NAME);

            c.moveToFirst();
            while(!c.isAfterLast())
            {
                DataModel model=new DataModel();
                model.setCode(c.getString(categoryCode));
                model.setName(c.getString(categoryName));
                list.add(model);
                c.moveToNext();
            }
            ourdb.setTransactionSuccessful();
        }
        finally {
            if (c != null)
                c.close();
            ourdb.endTransaction();
        }
        return list;
    }

    /**
     * Returns the name of the first category with this code, or an empty string when none exists.
     */
    public String getCategoryNameFromId(String category_id)
    {
        synchronized(dbLock) {
            Cursor c = ourdb.query(TABLE_CATEGORY_DETAILS, getCategoryColumns(), KEY_CATEGORY_CODE + " =?", new String[]{category_id}, null, null, null);
            return getColumnsForCategoryNameFromId(c);
        }
    }

    /**
     * An empty cursor is closed and "" returned; otherwise the first row's name is read, which may
     * itself be null if stored so. Callers cannot tell a missing code from a stored empty name.
     */
    private String getColumnsForCategoryNameFromId(Cursor c)
    {
        int categoryName;
        String requiredName="";
        if(c.getCount()<=0)
            c.close();
        else {
            ourdb.beginTransaction();
            try {
                categoryName = c.getColumnIndex(KEY_CATEGORY_NAME);

                c.moveToFirst();
                requiredName=c.getString(categoryName);

                ourdb.setTransactionSuccessful();
            } finally {
                if (c != null)
                    c.close();
                ourdb.endTransaction();
            }
        }
        return requiredName;
    }

    // -----------------------------------------------------------------------------//
    // ----------------------------- Update Category List in DB --------------------------//
    // --------------------------------------------------------------------------------//
    public int updateCategoryEntry(DataModel categoryModel)
    {
        // An active model updates only the name of rows with its code and returns how many
        // matched; 0 sends updateOrAddCategory to insert.
        if(categoryModel.isActiveFlag())
            return ourdb.update(TABLE_CATEGORY_DETAILS, getContentValuesForCategoryUpdate(categoryModel), KEY_CATEGORY_CODE + " =? ", new String[]{categoryModel.getCode()});
        else {
            // An inactive model deletes its code; returning 1 tells updateOrAddCategory not to
            // insert. Example: code "5" arrives inactive, its row is removed and the result is 1
            // even if no row existed.
            deleteCategoryEntry(categoryModel);
            return 1;
        }
    }

    // ---------Delete All Category List -----------
    public void deleteDatafromCategoryTable()
    {
        // Removes every category row with no lock or transaction of its own.
        ourdb.execSQL("delete from " + TABLE_CATEGORY_DETAILS);
    }

    public void deleteCategoryEntry(DataModel categoryModel)
    {
        // Deletes all rows carrying this code, duplicates included.
        ourdb.delete(TABLE_CATEGORY_DETAILS, KEY_CATEGORY_CODE + "= ?", new String[]{categoryModel.getCode()});
    }

    public boolean checkCategoryTableIsEmpty()
    {
        // True when the category table has no rows or no cursor is returned.
        Cursor c = ourdb.query(TABLE_CATEGORY_DETAILS, null, null, null, null, null, null);
        if (c == null || c.getCount() <= 0)
            return closeAndReturn(c, true);
        else
            return closeAndReturn(c, false);
    }


    // ---------------- Get category wise status ---------------------//
    public ArrayList<StatusModel> getCategoryWiseStatusList(String category)
    {
        synchronized(dbLock) {
            ArrayList<StatusModel> list;
            String currentCategory=category;
            // Wrapping the category in % makes LIKE match it anywhere in the mapping text.
            // Example: category "1" matches mappings "1", "2,1" and also "10".
            String inputString[] = {"%"+currentCategory+"%"};

            // SQLite's LIKE ignores case for ASCII letters, and the value is bound as an argument,
            // so no quoting is needed.
            list = getStatusFromCursor(ourdb.query(TABLE_STATUS_DETAILS, getStatusColumns(), KEY_STATUS_CATEGORYMAPPING + " LIKE ?", new String[]{inputString[0]}, null, null, null, null));
            if (list != null && list.size() > 0)
                return list;
            else
                return null;
        }
    }

    // --------------------------------------------------------------------//
    // ------------ Add entire row to the database -------------------------//
    // --------------------------------------------------------------------//
    // params: entire row: status as object
    public long addStatusData(StatusModel entireRow)
    {
        // Writes every status field, code and activity flag included; returns the row id or -1.
        return ourdb.insert(TABLE_STATUS_DETAILS, null, getContentValuesForStatus(entireRow));
    }

    /**
     * Batch insert of statuses in one transaction under dbLock, without checking for existing
     * codes.
     */
    public void InsertStatusData(ArrayList<StatusModel> listRows)
    {
        synchronized(dbLock) {
            ourdb.beginTransaction();
            try {
                for (StatusModel entireRow : listRows) {
                    addStatusData(entireRow);
                }
                ourdb.setTransactionSuccessful();
            } finally {
                ourdb.endTransaction();
            }
        }
    }

    /**
     * Upserts statuses in one transaction; failures are logged per row by updateOrAddStatus.
     */
    public void updateOrAddStatusList(ArrayList<StatusModel> listRows)
    {
        synchronized(dbLock) {
            ourdb.beginTransaction();
            try {
                for (StatusModel model : listRows) {
                    updateOrAddStatus(model);
                }
                ourdb.setTransactionSuccessful();
            } finally {
                ourdb.endTransaction();
            }
        }
    }

    /**
     * Update by status code, insert on a zero count; an inactive status is deleted and reported as
     * 1 so it is not inserted.
     */
    public void updateOrAddStatus(StatusModel model) {
        try{
            if (updateStatusEntry(model) == 0)
                addStatusData(model);
        }
        catch (Exception e) {
            String ErrorMessage = e.getMessage();
            CommonMethods.catchErrorLog(context, e);
        }
    }

    public ArrayList<StatusModel> getStatusList()
    {
        synchronized(dbLock) {
            // Sorted by the Priority column so callers get the statuses in priority order; null
            // when the table is empty.
            ArrayList<StatusModel> list= getStatusFromCursor(ourdb.query(TABLE_STATUS_DETAILS,getStatusColumns(),null,null,null,null,KEY_STATUS_PRIORITY,null));
            if (list != null && list.size() > 0)
                return list;
            else
                return null;
        }
    }

    /**
     * Builds one StatusModel per row and closes the cursor; an empty cursor gives an empty list.
     */
    private ArrayList<StatusModel> getStatusFromCursor(Cursor c)
    {
        ArrayList<StatusModel> list=new ArrayList<>();

        ourdb.beginTransaction();
        try {
            int statusCode=c.getColumnIndex(KEY_STATUS_CODE);
            int statusName=c.getColumnIndex(KEY_STATUS_NAME);
            int categoryMapping=c.getColumnIndex(KEY_STATUS_CATEGORYMAPPING);
            int priority=c.getColumnIndex(KEY_STATUS_PRIORITY);
            int color=c.getColumnIndex(KEY_STATUS_COLOR);
            int activeFlag=c.getColumnIndex(KEY_STATUS_ACTIVEFLAG);
            int isSelected=c.getColumnIndex(KEY_STATUS_ISSELECTED);

            c.moveToFirst();
            while(!c.isAfterLast())
            {
                StatusModel statusModel=new StatusModel();
                statusModel.setStatusCode(c.getString(statusCode));
                statusModel.setStatusName(c.getString(statusName));
                statusModel.setCategoryMapping(c.getString(categoryMapping));
                // The column is TEXT but getInt converts its stored text to an int when reading.
                statusModel.setPriority(c.getInt(priority));
                statusModel.setColor(c.getString(color));
                // Boolean.parseBoolean gives true only for "true" in any letter case; every other
                // value, null included, reads as false.
                statusModel.setActiveFlag(Boolean.parseBoolean(c.getString(activeFlag)));
                statusModel.setSelected(c.getString(isSelected));  //selection of status on app drawer

                list.add(statusModel);
                c.moveToNext();
            }
            ourdb.setTransactionSuccessful();
        }
        finally {
            if (c != null)
                c.close();
            ourdb.endTransaction();
        }
        return list;
    }

    /**
     * Name of the first status with this code, or "" when no row matches.
     */
    public String getStatusNameFromId(String status_id)
    {
        synchronized(dbLock) {
            Cursor c = ourdb.query(TABLE_STATUS_DETAILS, getStatusColumns(), KEY_STATUS_CODE + " =?", new String[]{status_id}, null, null, null);
            return getColumnsForStatusNameFromId(c);
        }
    }

    /**
     * Same single-name read as the other lookups: "" for no match, otherwise the first row's name.
     */
    private String getColumnsForStatusNameFromId(Cursor c)
    {
        int statusName;
        String requiredName="";
        if(c.getCount()<=0)
            c.close();
        else {
            ourdb.beginTransaction();
            try {
                statusName = c.getColumnIndex(KEY_STATUS_NAME);

                c.moveToFirst();
                requiredName=c.getString(statusName);

                ourdb.setTransactionSuccessful();
            }
            finally {
                if (c != null)
                    c.close();
                ourdb.endTransaction();
            }
        }
        return requiredName;
    }

    /**
     * Unlike getStatusModelFromStatusCode, this returns an empty StatusModel rather than null when
     * the code is unknown.
     */
    public StatusModel getStatusDetailsFromId(String status_id)
    {
        synchronized(dbLock) {
            Cursor c = ourdb.query(TABLE_STATUS_DETAILS, getStatusColumns(), KEY_STATUS_CODE + " =?", new String[]{status_id}, null, null, null);
            return getStatusModelFromCursor(c);
        }
    }

    /**
     * Fills a new StatusModel from the first row only when the cursor has rows; for an empty
     * cursor the model stays at its defaults.
     */
    private StatusModel getStatusModelFromCursor(Cursor c)
    {
        StatusModel model=new StatusModel();
        // The count check replaces a moveToFirst result check; with zero rows no column is read.
        if(c.getCount()>0) {
            ourdb.beginTransaction();
            try {
                int statusCode=c.getColumnIndex(KEY_STATUS_CODE);
                int statusName=c.getColumnIndex(KEY_STATUS_NAME);
                int categoryMapping=c.getColumnIndex(KEY_STATUS_CATEGORYMAPPING);
                int priority=c.getColumnIndex(KEY_STATUS_PRIORITY);
                int color=c.getColumnIndex(KEY_STATUS_COLOR);
                int activeFlag=c.getColumnIndex(KEY_STATUS_ACTIVEFLAG);
                int isSelected=c.getColumnIndex(KEY_STATUS_ISSELECTED);

                c.moveToFirst();
                model.setStatusCode(c.getString(statusCode));
                model.setStatusName(c.getString(statusName));
                model.setCategoryMapping(c.getString(categoryMapping));
                model.setPriority(c.getInt(priority));
                model.setColor(c.getString(color));
                model.setActiveFlag(Boolean.parseBoolean(c.getString(activeFlag)));
                model.setSelected(c.getString(isSelected));

                ourdb.setTransactionSuccessful();
            }
            finally {
                if (c != null)
                    c.close();
                ourdb.endTransaction();
            }
        }
        return model;
    }

    /**
     * Returns null when the code is unknown, so callers can distinguish a missing status from one
     * with empty fields.
     */
    public StatusModel getStatusModelFromStatusCode(String status_code)
    {
        synchronized(dbLock) {
            Cursor c = ourdb.query(TABLE_STATUS_DETAILS, getStatusColumns(), KEY_STATUS_CODE + "=?", new String[]{status_code}, null, null, null, null);
            if (c != null && c.getCount() > 0)
                return getStatusModelFromStatusCodeFromCursor(c);
            else
                return null;
        }
    }

    /**
     * Reads the first row into a new model and closes the cursor; the caller has already checked
     * that the cursor has rows.
     */
    private StatusModel getStatusModelFromStatusCodeFromCursor(Cursor c)
    {
        ourdb.beginTransaction();
        StatusModel model=new StatusModel();
        try {
            int statusCode=c.getColumnIndex(KEY_STATUS_CODE);
            int statusName=c.getColumnIndex(KEY_STATUS_NAME);
            int categoryMapping=c.getColumnIndex(KEY_STATUS_CATEGORYMAPPING);
            int priority=c.getColumnIndex(KEY_STATUS_PRIORITY);
            int color=c.getColumnIndex(KEY_STATUS_COLOR);
            int activeFlag=c.getColumnIndex(KEY_STATUS_ACTIVEFLAG);
            int isSelected=c.getColumnIndex(KEY_STATUS_ISSELECTED);

            c.moveToFirst();
            model.setStatusCode(c.getString(statusCode));
            model.setStatusName(c.getString(statusName));
            model.setCategoryMapping(c.getString(categoryMapping));
            model.setPriority(c.getInt(priority));
            model.setColor(c.getString(color));
            model.setActiveFlag(Boolean.parseBoolean(c.getString(activeFlag)));
            model.setSelected(c.getString(isSelected));

            ourdb.setTransactionSuccessful();
        }
        finally {
            if (c != null)
                c.close();
            ourdb.endTransaction();
        }
        return model;
    }

    public int updateStatusEntry(StatusModel statusModel)
    {
        // An active status overwrites all fields, code included, of the rows with its code; an
        // inactive status is deleted and reported as 1 so updateOrAddStatus does not insert it.
        if(statusModel.isActiveFlag())
            return ourdb.update(TABLE_STATUS_DETAILS, getContentValuesForStatus(statusModel), KEY_STATUS_CODE + " =? ", new String[]{statusModel.getStatusCode()});
        else
        {
            deleteStatusEntry(statusModel);
            return 1;
        }
    }

    /**
     * Writes the drawer's status list back, selection state included, as one all-or-nothing batch.
     * Codes not present in the table are skipped, since only updates are issued.
     */
    public void updateStatusBasedOnNavigationDrawer(ArrayList<StatusModel> statusList)
    {
        synchronized(dbLock) {
            ourdb.beginTransaction();
            try {
                for (StatusModel model : statusList) {
                    // Each status is rewritten in full by code; unlike updateStatusEntry, the
                    // activity flag does not cause a delete here.
                    ourdb.update(TABLE_STATUS_DETAILS, getContentValuesForStatus(model), KEY_STATUS_CODE + " =? ", new String[]{model.getStatusCode()});
                }
                ourdb.setTransactionSuccessful();
            }
            catch (Exception e)
            {
                // The exception is only logged; because setTransactionSuccessful was skipped,
                // endTransaction rolls back every update in the batch.
                Log.i("Log",String.valueOf(e.getMessage()));
            }
            finally {
                ourdb.endTransaction();
            }
        }
    }

    public void deleteStatusEntry(StatusModel model)
    {
        // Deletes all rows with this status code.
        ourdb.delete(TABLE_STATUS_DETAILS, KEY_STATUS_CODE + "= ?", new String[]{model.getStatusCode()});
    }

    public boolean checkStatusTableIsEmpty()
    {
        // True when the status table has no rows or no cursor is returned.
        Cursor c = ourdb.query(TABLE_STATUS_DETAILS, null, null, null, null, null, null);
        if (c == null || c.getCount() <= 0)
            return closeAndReturn(c, true);
        else
            return closeAndReturn(c, false);
    }

    // ---------Delete All Status List -----------
    public void deleteDatafromStatusTable()
    {
        // Removes every status with no lock or transaction of its own.
        ourdb.execSQL("delete from " + TABLE_STATUS_DETAILS);
    }


    // --------------------------------------------------------------------//
    // ------------ Add entire row to the database -------------------------//
    // --------------------------------------------------------------------//
    // params: entire row: mode as object
    public long addModesData(DataModel entireRow)
    {
        // Writes code and name of a mode; returns the row id or -1.
        return ourdb.insert(TABLE_MODE_DETAILS, null, getContentValuesForModes(entireRow));
    }

    /**
     * Batch insert of modes in one transaction under dbLock without checking for existing codes.
     */
    public void InsertModesData(ArrayList<DataModel> listRows)
    {
        synchronized(dbLock) {
            ourdb.beginTransaction();
            try {
                for (DataModel entireRow : listRows) {
                    addModesData(entireRow);
                }
                ourdb.setTransactionSuccessful();
            } finally {
                ourdb.endTransaction();
            }
        }
    }

    /**
     * Upserts modes in one transaction; per-row failures are logged by updateOrAddModes.
     */
    public void updateOrAddModesList(ArrayList<DataModel> listRows)
    {
        synchronized(dbLock) {
            ourdb.beginTransaction();
            try {
                for (DataModel model : listRows) {
                    updateOrAddModes(model);
                }
                ourdb.setTransactionSuccessful();
            } finally {
                ourdb.endTransaction();
            }
        }
    }

    /**
     * Update by code, insert when nothing matched; an inactive mode is deleted and counted as 1,
     * so it is never inserted.
     */
    public void updateOrAddModes(DataModel model) {
        try{
            if (updateModesEntry(model) == 0)
                addModesData(model);
        }
        catch (Exception e) {
            String ErrorMessage = e.getMessage();
            CommonMethods.catchErrorLog(context, e);
        }
    }

    /**
     * All modes in the order SQLite returns them, or null when the table is empty.
     */
    public ArrayList<DataModel> getModesList()
    {
        synchronized(dbLock) {
            ArrayList<DataModel> list = getModesFromCursor(ourdb.query(TABLE_MODE_DETAILS, getModesColumns(), null, null, null, null, null, null));
            if (list != null && list.size() > 0)
                return list;
            else
                return null;
        }
    }

    /**
     * One DataModel per mode row with code and name; the cursor is closed even if reading fails.
     */
    private ArrayList<DataModel> getModesFromCursor(Cursor c)
    {
        ArrayList<DataModel> list=new ArrayList<>();

        ourdb.beginTransaction();
        try {
            int modesCode=c.getColumnIndex(KEY_MODE_CODE);
            int modesName=c.getColumnIndex(KEY_MODE_NAME);

            c.moveToFirst();
            while(!c.isAfterLast())
            {
                DataModel model = new DataModel();
                model.setCode(c.getString(modesCode));
                model.setName(c.getString(modesName));
                list.add(model);
                c.moveToNext();
            }
            ourdb.setTransactionSuccessful();
        }
        finally {
            if (c != null)
                c.close();
            ourdb.endTransaction();
        }
        return list;
    }

    /**
     * Mode name for a code, or "" when the code is not stored.
     */
    public String getModeNameFromId(String mode_id)
    {
        synchronized(dbLock) {
            Cursor c = ourdb.query(TABLE_MODE_DETAILS, getModesColumns(), KEY_MODE_CODE + " =?", new String[]{mode_id}, null, null, null);
            return getColumnsForModeNameFromId(c);
        }
    }

    /**
     * Closes an empty cursor and returns ""; otherwise reads the first row's name inside a short
     * transaction and closes the cursor.
     */
    private String getColumnsForModeNameFromId(Cursor c)
    {
        int modeName;
        String requiredName="";
        if(c.getCount()<=0)
            c.close();
        else {
            ourdb.beginTransaction();
            try {
                modeName = c.getColumnIndex(KEY_MODE_NAME);

                c.moveToFirst();
                requiredName=c.getString(modeName);

                ourdb.setTransactionSuccessful();
            }
            finally {
                if (c != null)
                    c.close();
                ourdb.endTransaction();
            }
        }
        return requiredName;
    }

    public int updateModesEntry(DataModel modelObj)
    {
        // Active modes have only their name rewritten; the returned count tells updateOrAddModes
        // whether to insert. Inactive ones are deleted and reported as 1.
        if(modelObj.isActiveFlag())
            return ourdb.update(TABLE_MODE_DETAILS, getContentValuesForModesUpdate(modelObj), KEY_MODE_CODE + " =? ", new String[]{modelObj.getCode()});
        else
        {
            deleteModeEntry(modelObj);
            return 1;
        }
    }

    public void deleteModeEntry(DataModel modeModel)
    {
        // Deletes all rows carrying this mode code.
        ourdb.delete(TABLE_MODE_DETAILS, KEY_MODE_CODE + "= ?", new String[]{modeModel.getCode()});
    }

    public boolean checkModesTableIsEmpty()
    {
        // True when the mode table has no rows or no cursor is returned.
        Cursor c = ourdb.query(TABLE_MODE_DETAILS, null, null, null, null, null, null);
        if (c == null || c.getCount() <= 0)
            return closeAndReturn(c, true);
        else
            return closeAndReturn(c, false);
    }

    // ---------Delete All Modes List -----------
    public void deleteDatafromModesTable()
    {
        // Removes every mode row, without lock or transaction.
        ourdb.execSQL("delete from " + TABLE_MODE_DETAILS);
    }
// --------------------------------------------------------------------//
    // ------------ Add entire row to the database -------------------------//
    // --------------------------------------------------------------------//
    // params: entire row: industry as object
    public long addIndustryData(DataModel entireRow)
    {
        // Writes code and name of an industry; returns the row id or -1.
        return ourdb.insert(TABLE_INDUSTRY_DETAILS, null, getContentValuesForIndustry(entireRow));
    }

    /**
     * Batch insert of industries in one transaction under dbLock; duplicates are possible if run
     * twice.
     */
    public void InsertIndustryData(ArrayList<DataModel> listRows)
    {
        synchronized(dbLock) {
            ourdb.beginTransaction();
            try {
                for (DataModel entireRow : listRows) {
                    addIndustryData(entireRow);
                }
                ourdb.setTransactionSuccessful();
            } finally {
                ourdb.endTransaction();
            }
        }
    }

    /**
     * Upserts industries in one transaction; each row goes through updateOrAddIndustry.
     */
    public void updateOrAddIndustryList(ArrayList<DataModel> listRows)
    {
        synchronized(dbLock) {
            ourdb.beginTransaction();
            try {
                for (DataModel model : listRows) {
                    updateOrAddIndustry(model);
                }
                ourdb.setTransactionSuccessful();
            } finally {
                ourdb.endTransaction();
            }
        }
    }

    /**
     * Update by code, insert on a zero count; an inactive industry is removed and reported as 1 so
     * it is not inserted.
     */
    public void updateOrAddIndustry(DataModel model) {
        try{
            if (updateIndustryEntry(model) == 0)
                addIndustryData(model);
        }
        catch (Exception e) {
            String ErrorMessage = e.getMessage();
            CommonMethods.catchErrorLog(context, e);
        }
    }

    /**
     * All industries, or null when the table is empty.
     */
    public ArrayList<DataModel> getIndustryList()
    {
        synchronized(dbLock) {
            ArrayList<DataModel> list = getIndustryFromCursor(ourdb.query(TABLE_INDUSTRY_DETAILS, getIndustryColumns(), null, null, null, null, null, null));
            if (list != null && list.size() > 0)
                return list;
            else
                return null;
        }
    }

    /**
     * One DataModel per industry row; the cursor is closed in the finally block.
     */
    private ArrayList<DataModel> getIndustryFromCursor(Cursor c)
    {
        ArrayList<DataModel> list=new ArrayList<>();

        ourdb.beginTransaction();
        try {
            int industryCode=c.getColumnIndex(KEY_INDUSTRY_CODE);
            int industryName=c.getColumnIndex(KEY_INDUSTRY_NAME);

            c.moveToFirst();
            while(!c.isAfterLast())
            {
                DataModel model = new DataModel();
                model.setCode(c.getString(industryCode));
                model.setName(c.getString(industryName));
                list.add(model);
                c.moveToNext();
            }
            ourdb.setTransactionSuccessful();
        }
        finally {
            if (c != null)
                c.close();
            ourdb.endTransaction();
        }
        return list;
    }

    /**
     * Industry name for a code, or "" when the code is not stored.
     */
    public String getIndustryNameFromId(String industry_id)
    {
        synchronized(dbLock) {
            Cursor c = ourdb.query(TABLE_INDUSTRY_DETAILS, getIndustryColumns(), KEY_INDUSTRY_CODE + " =?", new String[]{industry_id}, null, null, null);
            return getColumnsForIndustryNameFromId(c);
        }
    }

    /**
     * Closes an empty cursor and returns ""; otherwise returns the first row's name.
     */
    private String getColumnsForIndustryNameFromId(Cursor c)
    {
        int industryName;
        String requiredName="";
        if(c.getCount()<=0)
            c.close();
        else {
            ourdb.beginTransaction();
            try {
                industryName = c.getColumnIndex(KEY_INDUSTRY_NAME);

                c.moveToFirst();
                requiredName=c.getString(industryName);

                ourdb.setTransactionSuccessful();
            }
            finally {
                if (c != null)
                    c.close();
                ourdb.endTransaction();
            }
        }
        return requiredName;
    }

    public int updateIndustryEntry(DataModel industryModel)
    {
        // Active industries get their name updated by code; inactive ones are deleted and reported
        // as 1.
        if(industryModel.isActiveFlag())
            return ourdb.update(TABLE_INDUSTRY_DETAILS, getContentValuesForIndustryUpdate(industryModel), KEY_INDUSTRY_CODE + " =? ", new String[]{industryModel.getCode()});
        else
        {
            deleteIndustryEntry(industryModel);
            return 1;
        }
    }

    public void deleteIndustryEntry(DataModel industryModel)
    {
        // Deletes every row with this industry code.
        ourdb.delete(TABLE_INDUSTRY_DETAILS, KEY_INDUSTRY_CODE + "= ?", new String[]{industryModel.getCode()});
    }

    public boolean checkIndustryTableIsEmpty()
    {
        // True when the industry table has no rows or no cursor is returned.
        Cursor c = ourdb.query(TABLE_INDUSTRY_DETAILS, null, null, null, null, null, null);
        if (c == null || c.getCount() <= 0)
            return closeAndReturn(c, true);
        else
            return closeAndReturn(c, false);
    }

    // ---------Delete All Industry List -----------
    public void deleteDatafromIndustryTable()
    {
        // Removes every industry row, without lock or transaction.
        ourdb.execSQL("delete from " + TABLE_INDUSTRY_DETAILS);
    }

// --------------------------------------------------------------------//
    // ------------ Add entire row to the database -------------------------//
    // --------------------------------------------------------------------//
    // params: entire row: Reminder Time as object
    public long addReminderTimeData(DataModel entireRow)
    {
        // Code and name of a reminder time; the same values builder serves both insert and update.
        return ourdb.insert(TABLE_REMINDER_TIME_LIST_DETAILS, null, getContentValuesForReminderTime(entireRow));
    }

    /**
     * Batch insert of reminder times in one transaction under dbLock, without checking for
     * existing codes.
     */
    public void InsertReminderTimeData(ArrayList<DataModel> listRows)
    {
        synchronized(dbLock) {
            ourdb.beginTransaction();
            try {
                for (DataModel entireRow : listRows) {
                    addReminderTimeData(entireRow);
                }
                ourdb.setTransactionSuccessful();
            } finally {
                ourdb.endTransaction();
            }
        }
    }

    /**
     * Upserts reminder times in one transaction; failures are logged per row.
     */
    public void updateOrAddReminderTimeList(ArrayList<DataModel> listRows)
    {
        synchronized(dbLock) {
            ourdb.beginTransaction();
            try {
                for (DataModel model : listRows) {
                    updateOrAddReminderTime(model);
                }
                ourdb.setTransactionSuccessful();
            } finally {
                ourdb.endTransaction();
            }
        }
    }

    /**
     * Update by code, insert on a zero count; an inactive entry is removed and reported as 1.
     */
    public void updateOrAddReminderTime(DataModel model) {
        try{
            if (updateReminderTimeEntry(model) == 0)
                addReminderTimeData(model);
        }
        catch (Exception e) {
            String ErrorMessage = e.getMessage();
            CommonMethods.catchErrorLog(context, e);
        }
    }

    /**
     * All reminder times, or null when the table is empty.
     */
    public ArrayList<DataModel> getReminderTimeList()
    {
        synchronized(dbLock) {
            ArrayList<DataModel> list = getReminderTimeFromCursor(ourdb.query(TABLE_REMINDER_TIME_LIST_DETAILS, getReminderTimeColumns(), null, null, null, null, null, null));
            if (list != null && list.size() > 0)
                return list;
            else
                return null;
        }
    }

    /**
     * One DataModel per reminder-time row; the cursor is closed in the finally block.
     */
    private ArrayList<DataModel> getReminderTimeFromCursor(Cursor c)
    {
        ArrayList<DataModel> list=new ArrayList<>();

        ourdb.beginTransaction();
        try {
            int reminderTimeListCode=c.getColumnIndex(KEY_REMINDER_TIME_CODE);
            int reminderTimeListName=c.getColumnIndex(KEY_REMINDER_TIME_NAME);

            c.moveToFirst();
            while(!c.isAfterLast())
            {
                DataModel model = new DataModel();
                model.setCode(c.getString(reminderTimeListCode));
                model.setName(c.getString(reminderTimeListName));
                list.add(model);
                c.moveToNext();
            }
            ourdb.setTransactionSuccessful();
        }
        finally {
            if (c != null)
                c.close();
            ourdb.endTransaction();
        }
        return list;
    }

    public int updateReminderTimeEntry(DataModel model)
    {
        // Unlike most lookups, the update writes the code column too, with the same value it
        // matched on; inactive entries are deleted and reported as 1.
        if(model.isActiveFlag())
            return ourdb.update(TABLE_REMINDER_TIME_LIST_DETAILS, getContentValuesForReminderTime(model), KEY_REMINDER_TIME_CODE + " =? ", new String[]{model.getCode()});
        else
        {
            deleteReminderTimeEntry(model);
            return 1;
        }
    }

    public void deleteReminderTimeEntry(DataModel model)
    {
        // Deletes every row with this reminder-time code.
        ourdb.delete(TABLE_REMINDER_TIME_LIST_DETAILS, KEY_REMINDER_TIME_CODE + "= ?", new String[]{model.getCode()});
    }

    public boolean checkReminderTimeTableIsEmpty()
    {
        // True when the reminder-time table has no rows or no cursor is returned.
        Cursor c = ourdb.query(TABLE_REMINDER_TIME_LIST_DETAILS, null, null, null, null, null, null);
        if (c == null || c.getCount() <= 0)
            return closeAndReturn(c, true);
        else
            return closeAndReturn(c, false);
    }

    // ---------Delete All ReminderTimeList List -----------
    public void deleteDatafromReminderTimeTable()
    {
        // Removes every reminder-time row, without lock or transaction.
        ourdb.execSQL("delete from " + TABLE_REMINDER_TIME_LIST_DETAILS);
    }



    // --------------------------------------------------------------------//
    // ------------ Add entire row to the database -------------------------//
    // --------------------------------------------------------------------//
    // params: entire row: Reason as object
    public long addReasonData(DataModel entireRow)
    {
        // Code and name of a reason; the same values builder is used for insert and update.
        return ourdb.insert(TABLE_REASON_DETAILS, null, getContentValuesForReason(entireRow));
    }

    /**
     * Batch insert of reasons in one transaction under dbLock, without checking for existing
     * codes.
     */
    public void InsertReasonData(ArrayList<DataModel> listRows)
    {
        synchronized(dbLock) {
            ourdb.beginTransaction();
            try {
                for (DataModel entireRow : listRows) {
                    addReasonData(entireRow);
                }
                ourdb.setTransactionSuccessful();
            } finally {
                ourdb.endTransaction();
            }
        }
    }

    /**
     * Upserts reasons in one transaction; failures are logged per row by updateOrAddReason.
     */
    public void updateOrAddReasonList(ArrayList<DataModel> listRows)
    {
        synchronized(dbLock) {
            ourdb.beginTransaction();
            try {
                for (DataModel model : listRows) {
                    updateOrAddReason(model);
                }
                ourdb.setTransactionSuccessful();
            } finally {
                ourdb.endTransaction();
            }
        }
    }

    /**
     * Update by code, insert on a zero count; an inactive reason is removed and counted as 1 so it
     * is not inserted.
     */
    public void updateOrAddReason(DataModel model) {
        try{
            if (updateReasonEntry(model) == 0)
                addReasonData(model);
        }
        catch (Exception e) {
            String ErrorMessage = e.getMessage();
            CommonMethods.catchErrorLog(context, e);
        }
    }

    /**
     * All reasons, or null when the table is empty.
     */
    public ArrayList<DataModel> getReasonList()
    {
        synchronized(dbLock) {
            ArrayList<DataModel> list = getReasonFromCursor(ourdb.query(TABLE_REASON_DETAILS, getReasonColumns(), null, null, null, null, null, null));
            if (list != null && list.size() > 0)
                return list;
            else
                return null;
        }
    }

    /**
     * One DataModel per reason row; the cursor is closed in the finally block.
     */
    private ArrayList<DataModel> getReasonFromCursor(Cursor c)
    {
        ArrayList<DataModel> list=new ArrayList<>();

        ourdb.beginTransaction();
        try {
            int reasonCode=c.getColumnIndex(KEY_REASON_CODE);
            int reasonName=c.getColumnIndex(KEY_REASON_NAME);

            c.moveToFirst();
            while(!c.isAfterLast())
            {
                DataModel model = new DataModel();
                model.setCode(c.getString(reasonCode));
                model.setName(c.getString(reasonName));
                list.add(model);
                c.moveToNext();
            }
            ourdb.setTransactionSuccessful();
        }
        finally {
            if (c != null)
                c.close();
            ourdb.endTransaction();
        }
        return list;
    }

    /**
     * Reason name for a code, or "" when the code is not stored.
     */
    public String getColdCaseReasonNameFromId(String reason_id)
    {
        synchronized(dbLock) {
            Cursor c = ourdb.query(TABLE_REASON_DETAILS, getReasonColumns(), KEY_REASON_CODE + " =?", new String[]{reason_id}, null, null, null);
            return getColumnsForColdCaseReasonNameFromId(c);
        }
    }

    /**
     * Closes an empty cursor and returns ""; otherwise returns the first row's name.
     */
    private String getColumnsForColdCaseReasonNameFromId(Cursor c)
    {
        int reasonName;
        String requiredName="";
        if(c.getCount()<=0)
            c.close();
        else {
            ourdb.beginTransaction();
            try {
                reasonName = c.getColumnIndex(KEY_REASON_NAME);

                c.moveToFirst();
                requiredName=c.getString(reasonName);

                ourdb.setTransactionSuccessful();
            }
            finally {
                if (c != null)
                    c.close();
                ourdb.endTransaction();
            }
        }
        return requiredName;
    }

    public int updateReasonEntry(DataModel model)
    {
        // Active reasons are rewritten in full, code included, by code; inactive ones are deleted
        // and reported as 1.
        if(model.isActiveFlag())
            return ourdb.update(TABLE_REASON_DETAILS, getContentValuesForReason(model), KEY_REASON_CODE + " =? ", new String[]{model.getCode()});
        else
        {
            deleteReasonEntry(model);
            return 1;
        }
    }

    public void deleteReasonEntry(DataModel model)
    {
        // Deletes every row with this reason code.
        ourdb.delete(TABLE_REASON_DETAILS, KEY_REASON_CODE + "= ?", new String[]{model.getCode()});
    }

    public boolean checkReasonTableIsEmpty()
    {
        // True when the reason table has no rows or no cursor is returned.
        Cursor c = ourdb.query(TABLE_REASON_DETAILS, null, null, null, null, null, null);
        if (c == null || c.getCount() <= 0)
            return closeAndReturn(c, true);
        else
            return closeAndReturn(c, false);
    }

    // ---------Delete All Reason List -----------
    public void deleteDatafromReasonTable()
    {
        // Removes every reason row, without lock or transaction.
        ourdb.execSQL("delete from " + TABLE_REASON_DETAILS);
    }


    // --------------------------------------------------------------------//
    // ------------ Add entire row to the database -------------------------//
    // --------------------------------------------------------------------//
    // params: entire row: SourceType as object
    public long addSourceTypeData(DataModel entireRow)
    {
        // Code and name of a source type; returns the row id or -1.
        return ourdb.insert(TABLE_SOURCE_TYPE_DETAILS, null, getContentValuesForSourceType(entireRow));
    }

    /**
     * Batch insert of source types in one transaction under dbLock, without checking for existing
     * codes.
     */
    public void InsertSourceTypeData(ArrayList<DataModel> listRows)
    {
        synchronized(dbLock) {
            ourdb.beginTransaction();
            try {
                for (DataModel entireRow : listRows) {
                    addSourceTypeData(entireRow);
                }
                ourdb.setTransactionSuccessful();
            } finally {
                ourdb.endTransaction();
            }
        }
    }

    /**
     * Upserts source types in one transaction; failures are logged per row.
     */
    public void updateOrAddSourceTypeList(ArrayList<DataModel> listRows)
    {
        synchronized(dbLock) {
            ourdb.beginTransaction();
            try {
                for (DataModel model : listRows) {
                    updateOrAddSourceType(model);
                }
                ourdb.setTransactionSuccessful();
            } finally {
                ourdb.endTransaction();
            }
        }
    }

    /**
     * Update by code, insert on a zero count; an inactive source type is removed and counted as 1
     * so it is not inserted.
     */
    public void updateOrAddSourceType(DataModel model) {
        try{
            if (updateSourceTypeEntry(model) == 0)
                addSourceTypeData(model);
        }
        catch (Exception e) {
            String ErrorMessage = e.getMessage();
            CommonMethods.catchErrorLog(context, e);
        }
    }

    /**
     * All source types, or null when the table is empty.
     */
    public ArrayList<DataModel> getSourceTypeList()
    {
        synchronized(dbLock) {
            ArrayList<DataModel> list = getSourceTypeFromCursor(ourdb.query(TABLE_SOURCE_TYPE_DETAILS, getSourceTypeColumns(), null, null, null, null, null, null));
            if (list != null && list.size() > 0)
                return list;
            else
                return null;
        }
    }

    /**
     * One DataModel per source-type row; the cursor is closed in the finally block.
     */
    private ArrayList<DataModel> getSourceTypeFromCursor(Cursor c)
    {
        ArrayList<DataModel> list=new ArrayList<>();

        ourdb.beginTransaction();
        try {
            int sourceTypeCode=c.getColumnIndex(KEY_SOURCETYPE_CODE);
            int sourceTypeName=c.getColumnIndex(KEY_SOURCETYPE_NAME);

            c.moveToFirst();
            while(!c.isAfterLast())
            {
                DataModel model = new DataModel();
                model.setCode(c.getString(sourceTypeCode));
                model.setName(c.getString(sourceTypeName));
                list.add(model);
                c.moveToNext();
            }
            ourdb.setTransactionSuccessful();
        }
        finally {
            if (c != null)
                c.close();
            ourdb.endTransaction();
        }
        return list;
    }

    /**
     * Source type name for a code, or "" when the code is not stored.
     */
    public String getSourceTypeNameFromId(String sourcetype_id)
    {
        synchronized(dbLock) {
            Cursor c = ourdb.query(TABLE_SOURCE_TYPE_DETAILS, getSourceTypeColumns(), KEY_SOURCETYPE_CODE + "= ?", new String[]{sourcetype_id}, null, null, null);
            return getColumnsForSourceTypeNameFromId(c);
        }
    }

    /**
     * Closes an empty cursor and returns ""; otherwise returns the first row's name.
     */
    private String getColumnsForSourceTypeNameFromId(Cursor c)
    {
        int sourceTypeName;
        String requiredName="";
        if(c.getCount()<=0)
            c.close();
        else {
            ourdb.beginTransaction();
            try {
                sourceTypeName = c.getColumnIndex(KEY_SOURCETYPE_NAME);

                c.moveToFirst();
                requiredName=c.getString(sourceTypeName);

                ourdb.setTransactionSuccessful();
            }
            finally {
                if (c != null)
                    c.close();
                ourdb.endTransaction();
            }
        }
        return requiredName;
    }

    public int updateSourceTypeEntry(DataModel model)
    {
        // Active source types get their name updated; inactive ones are deleted and reported as 1.
        // Sub-type rows that point to a deleted source type are left as they are.
        if(model.isActiveFlag())
            return ourdb.update(TABLE_SOURCE_TYPE_DETAILS, getContentValuesForSourceTypeUpdate(model), KEY_SOURCETYPE_CODE + " =? ", new String[]{model.getCode()});
        else
        {
            deleteSourceTypeEntry(model);
            return 1;
        }
    }

    public void deleteSourceTypeEntry(DataModel model)
    {
        // Deletes every row with this source-type code.
        ourdb.delete(TABLE_SOURCE_TYPE_DETAILS, KEY_SOURCETYPE_CODE + "= ?", new String[]{model.getCode()});
    }

    public boolean checkSourceTypeTableIsEmpty()
    {
        // True when the source-type table has no rows or no cursor is returned.
        Cursor c = ourdb.query(TABLE_SOURCE_TYPE_DETAILS, null, null, null, null, null, null);
        if (c == null || c.getCount() <= 0)
            return closeAndReturn(c, true);
        else
            return closeAndReturn(c, false);
    }

    // ---------Delete All Source Type List -----------
    public void deleteDatafromSourceTypeTable()
    {
        // Removes every source-type row, without lock or transaction.
        ourdb.execSQL("delete from " + TABLE_SOURCE_TYPE_DETAILS);
    }

    // --------------------------------------------------------------------//
    // ------------ Add entire row to the database -------------------------//
    // --------------------------------------------------------------------//
    // params: entire row: SourceSubType as object
    public long addSourceSubTypeData(DataModel entireRow)
    {
        // Writes code, name and parent source-type code; returns the row id or -1.
        return ourdb.insert(TABLE_SOURCE_SUB_TYPE_DETAILS, null, getContentValuesForSourceSubType(entireRow));
    }

    /**
     * Batch insert of sub-types in one transaction under dbLock, without checking for existing
     * codes.
     */
    public void InsertSourceSubTypeData(ArrayList<DataModel> listRows)
    {
        synchronized(dbLock) {
            ourdb.beginTransaction();
            try {
                for (DataModel entireRow : listRows) {
                    addSourceSubTypeData(entireRow);
                }
                ourdb.setTransactionSuccessful();
            } finally {
                ourdb.endTransaction();
            }
        }
    }

    /**
     * Upserts sub-types in one transaction; failures are logged per row.
     */
    public void updateOrAddSourceSubTypeList(ArrayList<DataModel> listRows)
    {
        synchronized(dbLock) {
            ourdb.beginTransaction();
            try {
                for (DataModel model : listRows) {
                    updateOrAddSourceSubType(model);
                }
                ourdb.setTransactionSuccessful();
            } finally {
                ourdb.endTransaction();
            }
        }
    }

    /**
     * Update by sub-type code, insert on a zero count; an inactive sub-type is removed and counted
     * as 1.
     */
    public void updateOrAddSourceSubType(DataModel model) {
        try{
            if (updateSourceSubTypeEntry(model) == 0)
                addSourceSubTypeData(model);
        }
        catch (Exception e) {
            String ErrorMessage = e.getMessage();
            CommonMethods.catchErrorLog(context, e);
        }
    }

    /**
     * All sub-types for every source type, or null when the table is empty.
     */
    public ArrayList<DataModel> getSourceSubTypeList()
    {
        synchronized(dbLock) {
            ArrayList<DataModel> list = getSourceSubTypeFromCursor(ourdb.query(TABLE_SOURCE_SUB_TYPE_DETAILS, getSourceSubTypeColumns(), null, null, null, null, null, null));
            if (list != null && list.size() > 0)
                return list;
            else
                return null;
        }
    }

    /**
     * Besides code and name, each DataModel receives its parent source-type code through
     * setSourceType.
     */
    private ArrayList<DataModel> getSourceSubTypeFromCursor(Cursor c)
    {
        ArrayList<DataModel> list=new ArrayList<>();

        ourdb.beginTransaction();
        try {
            int sourceSubTypeCode=c.getColumnIndex(KEY_SOURCE_SUB_TYPE_CODE);
            int sourceSubTypeName=c.getColumnIndex(KEY_SOURCE_SUB_TYPE_NAME);
            int sourceSubTypeSourceType=c.getColumnIndex(KEY_SOURCETYPE_CODE);

            c.moveToFirst();
            while(!c.isAfterLast())
            {
                DataModel model = new DataModel();
                model.setCode(c.getString(sourceSubTypeCode));
                model.setName(c.getString(sourceSubTypeName));
                model.setSourceType(c.getString(sourceSubTypeSourceType));
                list.add(model);
                c.moveToNext();
            }
            ourdb.setTransactionSuccessful();
        }
        finally {
            if (c != null)
                c.close();
            ourdb.endTransaction();
        }
        return list;
    }

    /**
     * Sub-types whose parent code equals the given source-type code exactly, or null when there
     * are none.
     */
    public ArrayList<DataModel> getSourceSubTypeList(String sourcetypeCode)
    {
        synchronized(dbLock) {
            ArrayList<DataModel> list = getSourceSubTypeFromCursor(ourdb.query(TABLE_SOURCE_SUB_TYPE_DETAILS, getSourceSubTypeColumns(), KEY_SOURCETYPE_CODE + "=?", new String[]{sourcetypeCode}, null, null, null, null));
            if (list != null && list.size() > 0)
                return list;
            else
                return null;
        }
    }

    /**
     * Sub-type name for a code, or "" when the code is not stored.
     */
    public String getSourceSubTypeNameFromId(String sourcesubtype_id)
    {
        synchronized(dbLock) {
            Cursor c = ourdb.query(TABLE_SOURCE_SUB_TYPE_DETAILS, getSourceSubTypeColumns(), KEY_SOURCE_SUB_TYPE_CODE + " =?", new String[]{sourcesubtype_id}, null, null, null);
            return getColumnsForSourceSubTypeNameFromId(c);
        }
    }

    /**
     * Closes an empty cursor and returns ""; otherwise returns the first row's name.
     */
    private String getColumnsForSourceSubTypeNameFromId(Cursor c)
    {
        int sourceSubTypeName;
        String requiredName="";
        if(c.getCount()<=0)
            c.close();
        else {
            ourdb.beginTransaction();
            try {
                sourceSubTypeName = c.getColumnIndex(KEY_SOURCE_SUB_TYPE_NAME);
                c.moveToFirst();
                requiredName = c.getString(sourceSubTypeName);

                ourdb.setTransactionSuccessful();
            }
            finally {
                if (c != null)
                    c.close();
                ourdb.endTransaction();
            }
        }
        return requiredName;
    }

    public int updateSourceSubTypeEntry(DataModel model)
    {
        // The update rewrites name and parent code, so a sub-type can move to another source type;
        // inactive sub-types are deleted and reported as 1.
        if(model.isActiveFlag())
            return ourdb.update(TABLE_SOURCE_SUB_TYPE_DETAILS, getContentValuesForSourceSubTypeUpdate(model), KEY_SOURCE_SUB_TYPE_CODE + " =? ", new String[]{model.getCode()});
        else
        {
            deleteSourceSubTypeEntry(model);
            return 1;
        }
    }

    public void deleteSourceSubTypeEntry(DataModel model)
    {
        // Deletes every row with this sub-type code.
        ourdb.delete(TABLE_SOURCE_SUB_TYPE_DETAILS, KEY_SOURCE_SUB_TYPE_CODE + "= ?", new String[]{model.getCode()});
    }

    public boolean checkSourceSubTypeTableIsEmpty()
    {
        // True when the sub-type table has no rows or no cursor is returned.
        Cursor c = ourdb.query(TABLE_SOURCE_SUB_TYPE_DETAILS, null, null, null, null, null, null);
        if (c == null || c.getCount() <= 0)
            return closeAndReturn(c, true);
        else
            return closeAndReturn(c, false);
    }

    // ---------Delete All Source Sub Type List -----------
    public void deleteDatafromSourceSubTypeTable()
    {
        // Removes every sub-type row, without lock or transaction.
        ourdb.execSQL("delete from " + TABLE_SOURCE_SUB_TYPE_DETAILS);
    }

    // --------------------------------------------------------------------//
    // ------------ Add entire row to the database -------------------------//
    // --------------------------------------------------------------------//
    // params: entire row: Market as object
    public long addMarketData(DataModel entireRow)
    {
        // Code and name of a market; returns the row id or -1.
        return ourdb.insert(TABLE_MARKET_DETAILS, null, getContentValuesForMarket(entireRow));
    }

    /**
     * Batch insert of markets in one transaction under dbLock, without checking for existing
     * codes.
     */
    public void InsertMarketData(ArrayList<DataModel> listRows)
    {
        synchronized(dbLock) {
            ourdb.beginTransaction();
            try {
                for (DataModel entireRow : listRows) {
                    addMarketData(entireRow);
                }
                ourdb.setTransactionSuccessful();
            } finally {
                ourdb.endTransaction();
            }
        }
    }

    /**
     * Upserts markets in one transaction; failures are logged per row.
     */
    public void updateOrAddMarketList(ArrayList<DataModel> listRows)
    {
        synchronized(dbLock) {
            ourdb.beginTransaction();
            try {
                for (DataModel model : listRows) {
                    updateOrAddMarket(model);
                }
                ourdb.setTransactionSuccessful();
            } finally {
                ourdb.endTransaction();
            }
        }
    }

    /**
     * Update by code, insert on a zero count; an inactive market is removed and counted as 1.
     */
    public void updateOrAddMarket(DataModel model) {
        try{
            if (updateMarketEntry(model) == 0)
                addMarketData(model);
        }
        catch (Exception e) {
            String ErrorMessage = e.getMessage();
            CommonMethods.catchErrorLog(context, e);
        }
    }

    /**
     * All markets, or null when the table is empty.
     */
    public ArrayList<DataModel> getMarketList()
    {
        synchronized(dbLock) {
            ArrayList<DataModel> list = getMarketFromCursor(ourdb.query(TABLE_MARKET_DETAILS, getMarketColumns(), null, null, null, null, null, null));
            if (list != null && list.size() > 0)
                return list;
            else
                return null;
        }
    }

    /**
     * One DataModel per market row; the cursor is closed in the finally block.
     */
    private ArrayList<DataModel> getMarketFromCursor(Cursor c)
    {
        ArrayList<DataModel> list=new ArrayList<>();

        ourdb.beginTransaction();
        try {
            int marketCode=c.getColumnIndex(KEY_MARKET_CODE);
            int marketName=c.getColumnIndex(KEY_MARKET_NAME);

            c.moveToFirst();
            while(!c.isAfterLast())
            {
                DataModel model = new DataModel();
                model.setCode(c.getString(marketCode));
                model.setName(c.getString(marketName));
                list.add(model);
                c.moveToNext();
            }
            ourdb.setTransactionSuccessful();
        }
        finally {
            if (c != null)
                c.close();
            ourdb.endTransaction();
        }
        return list;
    }

    /**
     * Market name for a code, or "" when the code is not stored.
     */
    public String getMarketNameFromId(String market_id)
    {
        synchronized(dbLock) {
            Cursor c = ourdb.query(TABLE_MARKET_DETAILS, getMarketColumns(), KEY_MARKET_CODE + " =?", new String[]{market_id}, null, null, null);
            return getColumnsForMarketNameFromId(c);
        }
    }

    /**
     * Closes an empty cursor and returns ""; otherwise returns the first row's name.
     */
    private String getColumnsForMarketNameFromId(Cursor c)
    {
        int marketName;
        String requiredName="";
        if(c.getCount()<=0)
            c.close();
        else {
            ourdb.beginTransaction();
            try {
                marketName = c.getColumnIndex(KEY_MARKET_NAME);

                c.moveToFirst();
                requiredName=c.getString(marketName);

                ourdb.setTransactionSuccessful();
            }
            finally {
                if (c != null)
                    c.close();
                ourdb.endTransaction();
            }
        }
        return requiredName;
    }

    public int updateMarketEntry(DataModel model)
    {
        // Active markets get their name updated by code; inactive ones are deleted and reported as
        // 1.
        if(model.isActiveFlag())
            return ourdb.update(TABLE_MARKET_DETAILS, getContentValuesForMarketUpdate(model), KEY_MARKET_CODE + " =? ", new String[]{model.getCode()});
        else
        {
            deleteMarketEntry(model);
            return 1;
        }
    }

    public void deleteMarketEntry(DataModel model)
    {
        // Deletes every row with this market code.
        ourdb.delete(TABLE_MARKET_DETAILS, KEY_MARKET_CODE + "= ?", new String[]{model.getCode()});
    }

    public boolean checkMarketTableIsEmpty()
    {
        // True when the market table has no rows or no cursor is returned.
        Cursor c = ourdb.query(TABLE_MARKET_DETAILS, null, null, null, null, null, null);
        if (c == null || c.getCount() <= 0)
            return closeAndReturn(c, true);
        else
            return closeAndReturn(c, false);
    }

    // ---------Delete All Market List -----------
    public void deleteDatafromMarketTable()
    {
        // Removes every market row, without lock or transaction.
        ourdb.execSQL("delete from " + TABLE_MARKET_DETAILS);
    }

    // --------------------------------------------------------------------//
    // ------------ Add entire row to the database -------------------------//
    // --------------------------------------------------------------------//
    // params: entire row: User as object
    public long addUserData(DataModel entireRow)
    {
        // Code and name of a user, stored under the UserCode and UserName columns; returns the row
        // id or -1.
        return ourdb.insert(TABLE_USER_DETAILS, null, getContentValuesForUser(entireRow));
    }

    /**
     * Batch insert of users in one transaction under dbLock, without checking for existing codes.
     */
    public void InsertUserData(ArrayList<DataModel> listRows)
    {
        synchronized(dbLock) {
            ourdb.beginTransaction();
            try {
                for (DataModel entireRow : listRows) {
                    addUserData(entireRow);
                }
                ourdb.setTransactionSuccessful();
            } finally {
                ourdb.endTransaction();
            }
        }
    }

    /**
     * Upserts users in one transaction; failures are logged per row.
     */
    public void updateOrAddUserList(ArrayList<DataModel> listRows)
    {
        synchronized(dbLock) {
            ourdb.beginTransaction();
            try {
                for (DataModel model : listRows) {
                    updateOrAddUser(model);
                }
                ourdb.setTransactionSuccessful();
            } finally {
                ourdb.endTransaction();
            }
        }
    }

    /**
     * Update by user code, insert on a zero count; an inactive user is removed and counted as 1.
     */
    public void updateOrAddUser(DataModel model) {
        try{
            if (updateUserEntry(model) == 0)
                addUserData(model);
        }
        catch (Exception e) {
            String ErrorMessage = e.getMessage();
            CommonMethods.catchErrorLog(context, e);
        }
    }

    /**
     * All users, or null when the table is empty.
     */
    public ArrayList<DataModel> getUserList()
    {
        synchronized(dbLock) {
            ArrayList<DataModel> list = getUserFromCursor(ourdb.query(TABLE_USER_DETAILS, getUserColumns(), null, null, null, null, null, null));
            if (list != null && list.size() > 0)
                return list;
            else
                return null;
        }
    }

    /**
     * One DataModel per user row; the cursor is closed in the finally block.
     */
    private ArrayList<DataModel> getUserFromCursor(Cursor c)
    {
        ArrayList<DataModel> list=new ArrayList<>();

        ourdb.beginTransaction();
        try {
            int userCode=c.getColumnIndex(KEY_USER_CODE);
            int userName=c.getColumnIndex(KEY_USER_NAME);

            c.moveToFirst();
            while(!c.isAfterLast())
            {
                DataModel model = new DataModel();
                model.setCode(c.getString(userCode));
                model.setName(c.getString(userName));
                list.add(model);
                c.moveToNext();
            }
            ourdb.setTransactionSuccessful();
        }
        finally {
            if (c != null)
                c.close();
            ourdb.endTransaction();
        }
        return list;
    }

    /**
     * User name for a code, or "" when the code is not stored.
     */
    public String getUserNameFromId(String user_id)
    {
        synchronized(dbLock) {
            Cursor c = ourdb.query(TABLE_USER_DETAILS, getUserColumns(), KEY_USER_CODE + " =?", new String[]{user_id}, null, null, null);
            return getColumnsForUserNameFromId(c);
        }
    }

    /**
     * Closes an empty cursor and returns ""; otherwise returns the first row's name.
     */
    private String getColumnsForUserNameFromId(Cursor c)
    {
        int userName;
        String requiredName="";
        if(c.getCount()<=0)
            c.close();
        else {
            ourdb.beginTransaction();
            try {
                userName = c.getColumnIndex(KEY_USER_NAME);

                c.moveToFirst();
                requiredName=c.getString(userName);

                ourdb.setTransactionSuccessful();
            }
            finally {
                if (c != null)
                    c.close();
                ourdb.endTransaction();
            }
        }
        return requiredName;
    }

    public int updateUserEntry(DataModel model)
    {
        // Active users get their name updated by code; inactive ones are deleted and reported as
        // 1.
        if(model.isActiveFlag())
            return ourdb.update(TABLE_USER_DETAILS, getContentValuesForUserUpdate(model), KEY_USER_CODE + " =? ", new String[]{model.getCode()});
        else
        {
            deleteUserEntry(model);
            return 1;
        }
    }

    public void deleteUserEntry(DataModel model)
    {
        // Deletes every row with this user code.
        ourdb.delete(TABLE_USER_DETAILS, KEY_USER_CODE + "= ?", new String[]{model.getCode()});
    }

    public boolean checkUserTableIsEmpty()
    {
        // True when the user table has no rows or no cursor is returned.
        Cursor c = ourdb.query(TABLE_USER_DETAILS, null, null, null, null, null, null);
        if (c == null || c.getCount() <= 0)
            return closeAndReturn(c, true);
        else
            return closeAndReturn(c, false);
    }

    // ---------Delete All User List -----------
    public void deleteDatafromUserTable()
    {
        // Removes every user row, without lock or transaction.
        ourdb.execSQL("delete from " + TABLE_USER_DETAILS);
    }

    // --------------------------------------------------------------------//
    // ------------ Add entire row to the database -------------------------//
    // --------------------------------------------------------------------//
    // params: entire row: Country as object
    public long addCountryData(DataModel entireRow)
    {
        // Code and name of a country; returns the row id or -1.
        return ourdb.insert(TABLE_COUNTRY_DETAILS, null, getContentValuesForCountry(entireRow));
    }

    /**
     * Batch insert of countries in one transaction under dbLock, without checking for existing
     * codes.
     */
    public void InsertCountryData(ArrayList<DataModel> listRows)
    {
        synchronized(dbLock) {
            ourdb.beginTransaction();
            try {
                for (DataModel entireRow : listRows) {
                    addCountryData(entireRow);
                }
                ourdb.setTransactionSuccessful();
            } finally {
                ourdb.endTransaction();
            }
        }
    }

    /**
     * Upserts countries in one transaction; failures are logged per row.
     */
    public void updateOrAddCountryList(ArrayList<DataModel> listRows)
    {
        synchronized(dbLock) {
            ourdb.beginTransaction();
            try {
                for (DataModel model : listRows) {
                    updateOrAddCountry(model);
                }
                ourdb.setTransactionSuccessful();
            } finally {
                ourdb.endTransaction();
            }
        }
    }

    /**
     * Update by code, insert on a zero count; an inactive country is removed and counted as 1.
     */
    public void updateOrAddCountry(DataModel model) {
        try{
            if (updateCountryEntry(model) == 0)
                addCountryData(model);
        }
        catch (Exception e) {
            String ErrorMessage = e.getMessage();
            CommonMethods.catchErrorLog(context, e);
        }
    }

    /**
     * All countries, or null when the table is empty.
     */
    public ArrayList<DataModel> getCountryList()
    {
        synchronized(dbLock) {
            ArrayList<DataModel> list = getCountryFromCursor(ourdb.query(TABLE_COUNTRY_DETAILS, getCountryColumns(), null, null, null, null, null, null));
            if (list != null && list.size() > 0)
                return list;
            else
                return null;
        }
    }

    /**
     * One DataModel per country row; the cursor is closed in the finally block.
     */
    private ArrayList<DataModel> getCountryFromCursor(Cursor c)
    {
        ArrayList<DataModel> list=new ArrayList<>();

        ourdb.beginTransaction();
        try {
            int countryCode=c.getColumnIndex(KEY_COUNTRY_CODE);
            int countryName=c.getColumnIndex(KEY_COUNTRY_NAME);

            c.moveToFirst();
            while(!c.isAfterLast())
            {
                DataModel model = new DataModel();
                model.setCode(c.getString(countryCode));
                model.setName(c.getString(countryName));
                list.add(model);
                c.moveToNext();
            }
            ourdb.setTransactionSuccessful();
        }
        finally {
            if (c != null)
                c.close();
            ourdb.endTransaction();
        }
        return list;
    }

    /**
     * Country name for a code, or "" when the code is not stored.
     */
    public String getCountryNameFromId(String country_id)
    {
        synchronized(dbLock) {
            Cursor c = ourdb.query(TABLE_COUNTRY_DETAILS, getCountryColumns(), KEY_COUNTRY_CODE + " =?", new String[]{country_id}, null, null, null);
            return getColumnsForCountryNameFromId(c);
        }
    }

    /**
     * Closes an empty cursor and returns ""; otherwise returns the first row's name.
     */
    private String getColumnsForCountryNameFromId(Cursor c)
    {
        int countryName;
        String requiredName="";
        if(c.getCount()<=0)
            c.close();
        else {
            ourdb.beginTransaction();
            try {
                countryName = c.getColumnIndex(KEY_COUNTRY_NAME);

                c.moveToFirst();
                requiredName=c.getString(countryName);

                ourdb.setTransactionSuccessful();
            }
            finally {
                if (c != null)
                    c.close();
                ourdb.endTransaction();
            }
        }
        return requiredName;
    }

    public int updateCountryEntry(DataModel model)
    {
        // Only the country table's name is updated; city rows keep their own copy of the country
        // name.
        if(model.isActiveFlag())
            return ourdb.update(TABLE_COUNTRY_DETAILS, getContentValuesForCountryUpdate(model), KEY_COUNTRY_CODE + " =? ", new String[]{model.getCode()});
        else
        {
            deleteCountryEntry(model);
            return 1;
        }
    }

    public void deleteCountryEntry(DataModel model)
    {
        // Deletes every row with this country code; cities that reference it are left in place.
        ourdb.delete(TABLE_COUNTRY_DETAILS, KEY_COUNTRY_CODE + "= ?", new String[]{model.getCode()});
    }

    public boolean checkCountryTableIsEmpty()
    {
        // True when the country table has no rows or no cursor is returned.
        Cursor c = ourdb.query(TABLE_COUNTRY_DETAILS, null, null, null, null, null, null);
        if (c == null || c.getCount() <= 0)
            return closeAndReturn(c, true);
        else
            return closeAndReturn(c, false);
    }

    // ---------Delete All Country List -----------
    public void deleteDatafromCountryTable()
    {
        // Removes every country row, without lock or transaction.
        ourdb.execSQL("delete from " + TABLE_COUNTRY_DETAILS);
    }

    // --------------------------------------------------------------------//
    // ------------ Add entire row to the database -------------------------//
    // --------------------------------------------------------------------//
    // params: entire row: City as object
    public long addCityData(CityModel entireRow)
    {
        // Writes city code and name with the country code and name; returns the row id or -1.
        return ourdb.insert(TABLE_CITY_DETAILS, null, getContentValuesForCity(entireRow));
    }

    /**
     * Batch insert of cities in one transaction under dbLock, without checking for existing codes.
     */
    public void InsertCityData(ArrayList<CityModel> listRows)
    {
        synchronized(dbLock) {
            ourdb.beginTransaction();
            try {
                for (CityModel entireRow : listRows) {
                    addCityData(entireRow);
                }
                ourdb.setTransactionSuccessful();
            } finally {
                ourdb.endTransaction();
            }
        }
    }

    /**
     * Upserts cities in one transaction; failures are logged per row.
     */
    public void updateOrAddCityList(ArrayList<CityModel> listRows)
    {
        synchronized(dbLock) {
            ourdb.beginTransaction();
            try {
                for (CityModel model : listRows) {
                    updateOrAddCity(model);
                }
                ourdb.setTransactionSuccessful();
            } finally {
                ourdb.endTransaction();
            }
        }
    }

    /**
     * Update by city code, insert on a zero count; an inactive city is removed and counted as 1.
     */
    public void updateOrAddCity(CityModel model) {
        try{
            if (updateCityEntry(model) == 0)
                addCityData(model);
        }
        catch (Exception e) {
            String ErrorMessage = e.getMessage();
            CommonMethods.catchErrorLog(context, e);
        }
    }

    /**
     * All cities with their country fields, or null when the table is empty.
     */
    public ArrayList<CityModel> getCityList()
    {
        synchronized(dbLock) {
            ArrayList<CityModel> list = getCityFromCursor(ourdb.query(TABLE_CITY_DETAILS, getCityColumns(), null, null, null, null, null, null));
            if (list != null && list.size() > 0)
                return list;
            else
                return null;
        }
    }

    /**
     * Each CityModel also gets the country code and name stored on the city row; the cursor is
     * closed in the finally block.
     */
    private ArrayList<CityModel> getCityFromCursor(Cursor c)
    {
        ArrayList<CityModel> list=new ArrayList<>();

        ourdb.beginTransaction();
        try {
            int cityCode=c.getColumnIndex(KEY_CITY_CODE);
            int cityName=c.getColumnIndex(KEY_CITY_NAME);
            int countryCode=c.getColumnIndex(KEY_COUNTRY_CODE);
            int countryName=c.getColumnIndex(KEY_COUNTRY_NAME);

            c.moveToFirst();
            while(!c.isAfterLast())
            {
                CityModel model = new CityModel();
                model.setCode(c.getString(cityCode));
                model.setName(c.getString(cityName));

                model.setCountryCode(c.getString(countryCode));
                model.setCountryName(c.getString(countryName));

                list.add(model);
                c.moveToNext();
            }
            ourdb.setTransactionSuccessful();
        }
        finally {
            if (c != null)
                c.close();
            ourdb.endTransaction();
        }
        return list;
    }

    /**
     * City name for a code, or "" when the code is not stored.
     */
    public String getCityNameFromId(String city_id)
    {
        synchronized(dbLock) {
            Cursor c = ourdb.query(TABLE_CITY_DETAILS, getCityColumns(), KEY_CITY_CODE + " =?", new String[]{city_id}, null, null, null);
            return getColumnsForCityNameFromId(c);
        }
    }

    /**
     * Closes an empty cursor and returns ""; otherwise returns the first row's name.
     */
    private String getColumnsForCityNameFromId(Cursor c)
    {
        int cityName;
        String requiredName="";
        if(c.getCount()<=0)
            c.close();
        else {
            ourdb.beginTransaction();
            try {
                cityName = c.getColumnIndex(KEY_CITY_NAME);

                c.moveToFirst();
                requiredName=c.getString(cityName);

                ourdb.setTransactionSuccessful();
            }
            finally {
                if (c != null)
                    c.close();
                ourdb.endTransaction();
            }
        }
        return requiredName;
    }

    public int updateCityEntry(CityModel cityModel)
    {
        // The update rewrites name and country fields of the rows with this city code; inactive
        // cities are deleted and reported as 1.
        if(cityModel.isActiveFlag())
            return ourdb.update(TABLE_CITY_DETAILS, getContentValuesForCityUpdate(cityModel), KEY_CITY_CODE + " =? ", new String[]{cityModel.getCode()});
        else
        {
            deleteCityEntry(cityModel);
            return 1;
        }
    }

    public void deleteCityEntry(CityModel cityModel)
    {
        // Deletes every row with this city code.
        ourdb.delete(TABLE_CITY_DETAILS, KEY_CITY_CODE + "= ?", new String[]{cityModel.getCode()});
    }

    public boolean checkCityTableIsEmpty()
    {
        // True when the city table has no rows or no cursor is returned.
        Cursor c = ourdb.query(TABLE_CITY_DETAILS, null, null, null, null, null, null);
        if (c == null || c.getCount() <= 0)
            return closeAndReturn(c, true);
        else
            return closeAndReturn(c, false);
    }

    // ---------Delete All City List -----------
    public void deleteDatafromCityTable()
    {
        // Removes every city row, without lock or transaction.
        ourdb.execSQL("delete from " + TABLE_CITY_DETAILS);
    }

    // --------------------------------------------------------------------//
    // ------------ Add entire row to the database -------------------------//
    // --------------------------------------------------------------------//
    // params: entire row: Products as object
    public long addProductsData(DataModel entireRow)
    {
        // Code and name of a product in the product catalogue; per-case selections live in a
        // different table.
        return ourdb.insert(TABLE_PRODUCTS_DETAILS, null, getContentValuesForProducts(entireRow));
    }

    /**
     * Batch insert of products in one transaction under dbLock, without checking for existing
     * codes.
     */
    public void InsertProductsData(ArrayList<DataModel> listRows)
    {
        synchronized(dbLock) {
            ourdb.beginTransaction();
            try {
                for (DataModel entireRow : listRows) {
                    addProductsData(entireRow);
                }
                ourdb.setTransactionSuccessful();
            } finally {
                ourdb.endTransaction();
            }
        }
    }

    /**
     * Upserts products in one transaction; failures are logged per row.
     */
    public void updateOrAddProductsList(ArrayList<DataModel> listRows)
    {
        synchronized(dbLock) {
            ourdb.beginTransaction();
            try {
                for (DataModel model : listRows) {
                    updateOrAddProducts(model);
                }
                ourdb.setTransactionSuccessful();
            } finally {
                ourdb.endTransaction();
            }
        }
    }

    /**
     * Update by product code, insert on a zero count; an inactive product is removed and counted
     * as 1.
     */
    public void updateOrAddProducts(DataModel model) {
        try{
            if (updateProductsEntry(model) == 0)
                addProductsData(model);
        }
        catch (Exception e) {
            String ErrorMessage = e.getMessage();
            CommonMethods.catchErrorLog(context, e);
        }
    }

    /**
     * All catalogue products, or null when the table is empty.
     */
    public ArrayList<DataModel> getProductsList()
    {
        synchronized(dbLock) {
            ArrayList<DataModel> list = getProductsFromCursor(ourdb.query(TABLE_PRODUCTS_DETAILS, getProductsColumns(), null, null, null, null, null, null));
            if (list != null && list.size() > 0)
                return list;
            else
                return null;
        }
    }

    /**
     * One DataModel per product row; the cursor is closed in the finally block.
     */
    private ArrayList<DataModel> getProductsFromCursor(Cursor c)
    {
        ArrayList<DataModel> list=new ArrayList<>();

        ourdb.beginTransaction();
        try {
            int productsCode=c.getColumnIndex(KEY_PRODUCTS_CODE);
            int productsName=c.getColumnIndex(KEY_PRODUCTS_NAME);

            c.moveToFirst();
            while(!c.isAfterLast())
            {
                DataModel model = new DataModel();
                model.setCode(c.getString(productsCode));
                model.setName(c.getString(productsName));
                list.add(model);
                c.moveToNext();
            }
            ourdb.setTransactionSuccessful();
        }
        finally {
            if (c != null)
                c.close();
            ourdb.endTransaction();
        }
        return list;
    }

    /**
     * Product name for a code, or "" when the code is not stored.
     */
    public String getProductsNameFromId(String products_id)
    {
        synchronized(dbLock) {
            Cursor c = ourdb.query(TABLE_PRODUCTS_DETAILS, getProductsColumns(), KEY_PRODUCTS_CODE + " =?", new String[]{products_id}, null, null, null);
            return getColumnsForProductsNameFromId(c);
        }
    }

    /**
     * Closes an empty cursor and returns ""; otherwise returns the first row's name.
     */
    private String getColumnsForProductsNameFromId(Cursor c)
    {
        int productsName;
        String requiredName="";
        if(c.getCount()<=0)
            c.close();
        else {
            ourdb.beginTransaction();
            try {
                productsName = c.getColumnIndex(KEY_PRODUCTS_NAME);

                c.moveToFirst();
                requiredName=c.getString(productsName);

                ourdb.setTransactionSuccessful();
            }
            finally {
                if (c != null)
                    c.close();
                ourdb.endTransaction();
            }
        }
        return requiredName;
    }

    public int updateProductsEntry(DataModel model)
    {
        // Active products get their name updated; inactive ones are deleted and reported as 1,
        // leaving per-case selections of that code untouched.
        if(model.isActiveFlag())
            return ourdb.update(TABLE_PRODUCTS_DETAILS, getContentValuesForProductsUpdate(model), KEY_PRODUCTS_CODE + " =? ", new String[]{model.getCode()});
        else
        {
            deleteProductsEntry(model);
            return 1;
        }
    }

    public void deleteProductsEntry(DataModel model)
    {
        // Deletes every catalogue row with this product code.
        ourdb.delete(TABLE_PRODUCTS_DETAILS, KEY_PRODUCTS_CODE + "= ?", new String[]{model.getCode()});
    }

    public boolean checkProductsTableIsEmpty()
    {
        // True when the product table has no rows or no cursor is returned.
        Cursor c = ourdb.query(TABLE_PRODUCTS_DETAILS, null, null, null, null, null, null);
        if (c == null || c.getCount() <= 0)
            return closeAndReturn(c, true);
        else
            return closeAndReturn(c, false);
    }

    // ---------Delete All Products List -----------
    public void deleteDatafromProductsTable()
    {
        // Removes every catalogue product row, without lock or transaction.
        ourdb.execSQL("delete from " + TABLE_PRODUCTS_DETAILS);
    }

    // --------------------------------------------------------------------//
    // ------------ Add entire row to the database -------------------------//
    // --------------------------------------------------------------------//
    // params: entire row: Designation as object
    public long addDesignationData(DataModel entireRow)
    {
        // Code and name of a designation; returns the row id or -1.
        return ourdb.insert(TABLE_DESIGNATION_DETAILS, null, getContentValuesForDesignation(entireRow));
    }

    /**
     * Batch insert of designations in one transaction under dbLock, without checking for existing
     * codes.
     */
    public void InsertDesignationData(ArrayList<DataModel> listRows)
    {
        synchronized(dbLock) {
            ourdb.beginTransaction();
            try {
                for (DataModel entireRow : listRows) {
                    addDesignationData(entireRow);
                }
                ourdb.setTransactionSuccessful();
            } finally {
                ourdb.endTransaction();
            }
        }
    }

    /**
     * Upserts designations in one transaction; failures are logged per row.
     */
    public void updateOrAddDesignationList(ArrayList<DataModel> listRows)
    {
        synchronized(dbLock) {
            ourdb.beginTransaction();
            try {
                for (DataModel model : listRows) {
                    updateOrAddDesignation(model);
                }
                ourdb.setTransactionSuccessful();
            } finally {
                ourdb.endTransaction();
            }
        }
    }

    /**
     * Update by code, insert on a zero count; an inactive designation is removed and counted as 1.
     */
    public void updateOrAddDesignation(DataModel model) {
        try{
            if (updateDesignationEntry(model) == 0)
                addDesignationData(model);
        }
        catch (Exception e) {
            String ErrorMessage = e.getMessage();
            CommonMethods.catchErrorLog(context, e);
        }
    }

    /**
     * All designations, or null when the table is empty.
     */
    public ArrayList<DataModel> getDesignationList()
    {
        synchronized(dbLock) {
            ArrayList<DataModel> list = getDesignationFromCursor(ourdb.query(TABLE_DESIGNATION_DETAILS, getDesignationColumns(), null, null, null, null, null, null));
            if (list != null && list.size() > 0)
                return list;
            else
                return null;
        }
    }

    /**
     * One DataModel per designation row; the cursor is closed in the finally block.
     */
    private ArrayList<DataModel> getDesignationFromCursor(Cursor c)
    {
        ArrayList<DataModel> list=new ArrayList<>();

        ourdb.beginTransaction();
        try {
            int designationCode=c.getColumnIndex(KEY_DESIGNATION_CODE);
            int designationName=c.getColumnIndex(KEY_DESIGNATION_NAME);

            c.moveToFirst();
            while(!c.isAfterLast())
            {
                DataModel model = new DataModel();
                model.setCode(c.getString(designationCode));
                model.setName(c.getString(designationName));
                list.add(model);
                c.moveToNext();
            }
            ourdb.setTransactionSuccessful();
        }
        finally {
            if (c != null)
                c.close();
            ourdb.endTransaction();
        }
        return list;
    }

    /**
     * Designation name for a code, or "" when the code is not stored.
     */
    public String getDesignationNameFromId(String designation_id)
    {
        synchronized(dbLock) {
            Cursor c = ourdb.query(TABLE_DESIGNATION_DETAILS, getDesignationColumns(), KEY_DESIGNATION_CODE + " =?", new String[]{designation_id}, null, null, null);
            return getColumnsForDesignationNameFromId(c);
        }
    }

    /**
     * Closes an empty cursor and returns ""; otherwise returns the first row's name.
     */
    private String getColumnsForDesignationNameFromId(Cursor c)
    {
        int designationName;
        String requiredName="";
        if(c.getCount()<=0)
            c.close();
        else {
            ourdb.beginTransaction();
            try {
                designationName = c.getColumnIndex(KEY_DESIGNATION_NAME);

                c.moveToFirst();
                requiredName=c.getString(designationName);

                ourdb.setTransactionSuccessful();
            }
            finally {
                if (c != null)
                    c.close();
                ourdb.endTransaction();
            }
        }
        return requiredName;
    }

    public int updateDesignationEntry(DataModel model)
    {
        // Active designations get their name updated; inactive ones are deleted and reported as 1.
        if(model.isActiveFlag())
            return ourdb.update(TABLE_DESIGNATION_DETAILS, getContentValuesForDesignationUpdate(model), KEY_DESIGNATION_CODE + " =? ", new String[]{model.getCode()});
        else
        {
            deleteDesignationEntry(model);
            return 1;
        }
    }

    public void deleteDesignationEntry(DataModel model)
    {
        // Deletes every row with this designation code.
        ourdb.delete(TABLE_DESIGNATION_DETAILS, KEY_DESIGNATION_CODE + "= ?", new String[]{model.getCode()});
    }

    public boolean checkDesignationTableIsEmpty()
    {
        // True when the designation table has no rows or no cursor is returned.
        Cursor c = ourdb.query(TABLE_DESIGNATION_DETAILS, null, null, null, null, null, null);
        if (c == null || c.getCount() <= 0)
            return closeAndReturn(c, true);
        else
            return closeAndReturn(c, false);
    }

    // ---------Delete All Designation List -----------
    public void deleteDatafromDesignationTable()
    {
        // Removes every designation row, without lock or transaction.
        ourdb.execSQL("delete from " + TABLE_DESIGNATION_DETAILS);
    }

    // --------------------------------------------------------------------//
    // ------------ Add entire row to the database -------------------------//
    // --------------------------------------------------------------------//
    // params: entire row: Search History as object
    public long addSearchHistoryData(SearchHistoryModel entireRow)
    {
        // Each call adds a new history row with a fresh UniqueId; identical searches are stored
        // again rather than merged.
        return ourdb.insert(TABLE_SEARCH_HISTORY_DETAILS, null, getContentValuesForSearchHistory(entireRow));
    }

    /**
     * Newest-first list of saved searches, or null when there are none; unlike the other readers
     * it does not take dbLock.
     */
    public ArrayList<SearchHistoryModel> GetSearchHistoryList()
    {
        ArrayList<SearchHistoryModel> listRows;
        // Select All Query
        Cursor c= ourdb.query(TABLE_SEARCH_HISTORY_DETAILS, getSearchHistoryColumns(), null , null, null, null, KEY_SEARCH_HISTORY_DATE+" DESC");

        // The helper closes the cursor, so nothing remains open after this line.
        listRows =  getSearchHistoryWithFromCursor(c); // parse cursor and add to List ArrayList

        if(listRows!=null && listRows.size()>0)
            return listRows;
        else
            return null;
    }

    /**
     * One SearchHistoryModel per row, with UniqueId read as an int; an empty cursor gives an empty
     * list.
     */
    private ArrayList<SearchHistoryModel> getSearchHistoryWithFromCursor(Cursor c) {
        ArrayList<SearchHistoryModel> list = new ArrayList<>();

        ourdb.beginTransaction();
        try {
            int uniqueId= c.getColumnIndex(KEY_SEARCH_HISTORY_UNIQUE_ID);
            int caseName= c.getColumnIndex(KEY_SEARCH_HISTORY_CASE_NM);
            int category= c.getColumnIndex(KEY_SEARCH_HISTORY_CATEGORY);
            int spocName= c.getColumnIndex(KEY_SEARCH_HISTORY_SPOC_NAME);
            int spocMobile= c.getColumnIndex(KEY_SEARCH_HISTORY_SPOC_MOBILE);
            int date= c.getColumnIndex(KEY_SEARCH_HISTORY_DATE);
            int products= c.getColumnIndex(KEY_SEARCH_HISTORY_PRODUCT);
            int markets= c.getColumnIndex(KEY_SEARCH_HISTORY_MARKET);
            int industries= c.getColumnIndex(KEY_SEARCH_HISTORY_INDUSTORY);
            int cities= c.getColumnIndex(KEY_SEARCH_HISTORY_CITY);


            c.moveToFirst();
            while (!c.isAfterLast()) {
                SearchHistoryModel model = new SearchHistoryModel();
                model.setUniqueId(c.getInt(uniqueId));
                model.setCaseName(c.getString(caseName));
                model.setCategory(c.getString(category));
                model.setSPOCName(c.getString(spocName));
                model.setSPOCMobile(c.getString(spocMobile));
                model.setHistoryDate(c.getString(date));
                model.setProducts(c.getString(products));
                model.setMarkets(c.getString(markets));
                model.setIndustries(c.getString(industries));
                model.setCities(c.getString(cities));

                list.add(model);
                c.moveToNext();
            }
            ourdb.setTransactionSuccessful();
        }
        finally {
            if (c != null)
                c.close();
            ourdb.endTransaction();
        }
        return list;
    }

    /**
     * Deletes rows whose stored date, read as a number, is below the given value; the threshold
     * itself is computed by the caller.
     */
    public void deleteSearchHistoryofLast15Days(String date) {
        // Casting both sides to a number compares values rather than text. Example: with "99"
        // stored and "100" passed, 99 < 100 and the row is deleted, whereas a text comparison
        // would rank "99" above "100".
        String query= "delete from "+DbSFM.TABLE_SEARCH_HISTORY_DETAILS+" where cast("+DbSFM.KEY_SEARCH_HISTORY_DATE+" as decimal)<cast(? as decimal);";

        // The threshold is bound as an argument instead of being pasted into the SQL text.
        ourdb.execSQL(query, new Object[]{date});
    }

    public int deleteSearchHistoryAll()
    {
        // A null where clause deletes every row, and the return value is the number removed.
        return ourdb.delete(TABLE_SEARCH_HISTORY_DETAILS, null, null);
    }

    public void deleteSearchHistoryByRowId(int uniqueId)
    {
        // Removes a single saved search by its UniqueId.
        ourdb.delete(TABLE_SEARCH_HISTORY_DETAILS, KEY_SEARCH_HISTORY_UNIQUE_ID + "=?", new String[]{String.valueOf(uniqueId)});
    }

    /**
     * Returns 0 when the history table is empty or reading fails.
     */
    public int getLastHistoryId() {
        int last_id = 0;
        // No ORDER BY is given, so the id returned is the UniqueId of the last row the query
        // yields.
        Cursor c = ourdb.query(TABLE_SEARCH_HISTORY_DETAILS, new String[]{KEY_SEARCH_HISTORY_UNIQUE_ID},
                null, null, null, null, null);
        try {
            if (c.getCount() > 0) {
                c.moveToLast();
                last_id = c.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (c != null)
            c.close();
        return last_id;
    }
    /**
     * Projection used by GetSearchHistoryList; the parser reads by name, so the order is free.
     */
    private String[] getSearchHistoryColumns() {
        return new String[]{
                KEY_SEARCH_HISTORY_UNIQUE_ID,
                KEY_SEARCH_HISTORY_CASE_NM,
                KEY_SEARCH_HISTORY_CATEGORY,
                KEY_SEARCH_HISTORY_SPOC_NAME,
                KEY_SEARCH_HISTORY_SPOC_MOBILE,
                KEY_SEARCH_HISTORY_DATE,
                KEY_SEARCH_HISTORY_PRODUCT,
                KEY_SEARCH_HISTORY_MARKET,
                KEY_SEARCH_HISTORY_INDUSTORY,
                KEY_SEARCH_HISTORY_CITY
        };
    }

    /**
     * Every stored company value from the case table, nulls and duplicates included, in table
     * order; null when there are no cases.
     */
    public ArrayList<String> getAutoSearchCaseList()
    {
        synchronized(dbLock) {
            Cursor c = ourdb.query(TABLE_CASE_DETAILS, new String[]{KEY_COMPANY}, null,
                    null, null, null, null, null);

            // An empty cursor is closed right here because the parser, which otherwise closes it,
            // is not called.
            if (c != null && c.getCount() > 0) {
                ArrayList<String> list = getAutoSearchCaseListFromCursor(c);
                if (list != null && list.size() > 0) return list;
                else return null;
            } else {
                if (c != null)
                    c.close();
                return null;
            }
        }
    }

    /**
     * Collects one company string per row and closes the cursor in the finally block.
     */
    private ArrayList<String> getAutoSearchCaseListFromCursor(Cursor c)
    {
        ArrayList<String> list=new ArrayList<>();
        ourdb.beginTransaction();
        try {
            int col_name= c.getColumnIndex(KEY_COMPANY);

            c.moveToFirst();
            while(!c.isAfterLast())
            {
                list.add(c.getString(col_name));
                c.moveToNext();
            }
            ourdb.setTransactionSuccessful();
        }
        finally {
            if (c != null)
                c.close();
            ourdb.endTransaction();
        }
        return list;
    }

    /**
     * Every stored SPOC e-mail value from the case table, nulls and duplicates included; null when
     * there are no cases.
     */
    public ArrayList<String> getAutoSearchEmailList()
    {
        synchronized(dbLock) {
            Cursor c = ourdb.query(TABLE_CASE_DETAILS, new String[]{KEY_SPOCEMAILID}, null,
                    null, null, null, null, null);

            if (c != null && c.getCount() > 0) {
                ArrayList<String> list = getAutoSearchEmailListFromCursor(c);
                if (list != null && list.size() > 0) return list;
                else return null;
            } else {
                if (c != null)
                    c.close();
                return null;
            }
        }
    }

    /**
     * Collects one e-mail string per row and closes the cursor.
     */
    private ArrayList<String> getAutoSearchEmailListFromCursor(Cursor c)
    {
        ArrayList<String> list=new ArrayList<>();
        ourdb.beginTransaction();
        try {
            int col_name= c.getColumnIndex(KEY_SPOCEMAILID);

            c.moveToFirst();
            while(!c.isAfterLast())
            {
                list.add(c.getString(col_name));
                c.moveToNext();
            }
            ourdb.setTransactionSuccessful();
        }
        finally {
            if (c != null)
                c.close();
            ourdb.endTransaction();
        }
        return list;
    }

    /**
     * Every stored SPOC name from the case table, nulls and duplicates included; null when there
     * are no cases.
     */
    public ArrayList<String> getAutoSearchSPOCNameList()
    {
        synchronized(dbLock) {
            Cursor c = ourdb.query(TABLE_CASE_DETAILS, new String[]{KEY_SPOCNAME}, null,
                    null, null, null, null, null);

            if (c != null && c.getCount() > 0) {
                ArrayList<String> list = getAutoSearchSPOCNmListFromCursor(c);
                if (list != null && list.size() > 0) return list;
                else return null;
            } else {
                if (c != null)
                    c.close();
                return null;
            }
        }
    }

    /**
     * Collects one SPOC name per row and closes the cursor.
     */
    private ArrayList<String> getAutoSearchSPOCNmListFromCursor(Cursor c)
    {
        ArrayList<String> list=new ArrayList<>();
        ourdb.beginTransaction();
        try {
            int col_name= c.getColumnIndex(KEY_SPOCNAME);

            c.moveToFirst();
            while(!c.isAfterLast())
            {
                list.add(c.getString(col_name));
                c.moveToNext();
            }
            ourdb.setTransactionSuccessful();
        }
        finally {
            if (c != null)
                c.close();
            ourdb.endTransaction();
        }
        return list;
    }

    /**
     * Every stored SPOC mobile number from the case table, nulls and duplicates included; null
     * when there are no cases.
     */
    public ArrayList<String> getAutoSearchSPOCPhoneList()
    {
        synchronized(dbLock) {
            Cursor c = ourdb.query(TABLE_CASE_DETAILS, new String[]{KEY_SPOCMOBILENO}, null,
                    null, null, null, null, null);

            if (c != null && c.getCount() > 0) {
                ArrayList<String> list = getAutoSearchSPOCPhoneFromCursor(c);
                if (list != null && list.size() > 0) return list;
                else return null;
            } else {
                if (c != null)
                    c.close();
                return null;
            }
        }
    }

    /**
     * Collects one mobile number per row and closes the cursor.
     */
    private ArrayList<String> getAutoSearchSPOCPhoneFromCursor(Cursor c)
    {
        ArrayList<String> list=new ArrayList<>();
        ourdb.beginTransaction();
        try {
            int col_name= c.getColumnIndex(KEY_SPOCMOBILENO);

            c.moveToFirst();
            while(!c.isAfterLast())
            {
                list.add(c.getString(col_name));
                c.moveToNext();
            }
            ourdb.setTransactionSuccessful();
        }
        finally {
            if (c != null)
                c.close();
            ourdb.endTransaction();
        }
        return list;
    }

    // ------------------------------ for search history insert query ---------------------------------------//
    private ContentValues getContentValuesForSearchHistory(SearchHistoryModel model) {
        // UniqueId is left out so SQLite assigns it on insert.
        ContentValues values = new ContentValues();
        values.put(KEY_SEARCH_HISTORY_CASE_NM, model.getCaseName());
        values.put(KEY_SEARCH_HISTORY_CATEGORY, model.getCategory());
        values.put(KEY_SEARCH_HISTORY_SPOC_NAME, model.getSPOCName());
        values.put(KEY_SEARCH_HISTORY_SPOC_MOBILE, model.getSPOCMobile());
        values.put(KEY_SEARCH_HISTORY_DATE, model.getHistoryDate());
        values.put(KEY_SEARCH_HISTORY_PRODUCT, model.getProducts());
        values.put(KEY_SEARCH_HISTORY_MARKET, model.getMarkets());
        values.put(KEY_SEARCH_HISTORY_INDUSTORY, model.getIndustries());
        values.put(KEY_SEARCH_HISTORY_CITY, model.getCities());
        return values;
    }

    // ------------------------------ for case insert query ---------------------------------------//
    private ContentValues getContentValuesForCase(CaseModel model) {
        // AndroidCaseId is left out so SQLite assigns it; the three flags are copied from the
        // model, so the caller decides the initial upload and search state.
        ContentValues values = new ContentValues();
        values.put(KEY_CASE_ID, model.getCaseId());
        values.put(KEY_CASE_USER_ID, model.getUserId());
        values.put(KEY_USER_NAME, model.getUserName());
        values.put(KEY_ACTIVE_FROM_DATE, model.getActiveFromDate());
        values.put(KEY_CATEGORY, model.getCategory());
        values.put(KEY_SOURCE_TYPE, model.getSourceType());
        values.put(KEY_SOURCESUBTYPE, model.getSourceSubType());
        values.put(KEY_MARKET, model.getMarket());
        values.put(KEY_COMPANY, model.getCompany());
        values.put(KEY_INDUSTRY, model.getIndustry());
        values.put(KEY_ADDRESS, model.getAddress());
        values.put(KEY_CITY, model.getCity());
        values.put(KEY_PINCODE, model.getPincode());
        values.put(KEY_COUNTRY, model.getCountry());
        values.put(KEY_WEBSITE, model.getWebsite());
        values.put(KEY_SPOCNAME, model.getSPOCName());
        values.put(KEY_SPOCDESIGNATION, model.getSPOCDesignation());
        values.put(KEY_SPOCMOBILENO, model.getSPOCMobileNo());
        values.put(KEY_SPOCEMAILID, model.getSPOCEmailId());
        values.put(KEY_IS_CASE_HEADER_UPLOADED, model.getIsCaseHeaderDetailsUploaded());
        values.put(KEY_IS_COMPLETE_CASE_SYNCUP, model.getIsCompleteCaseSyncUp());
        values.put(KEY_IS_SEARCHED_CASE, model.getIsSearchedCaseEntry());

        return values;
    }

    // ------------------------------ for case update query (flags are left unchanged) ---------------------------------------//
    private ContentValues getContentValuesForCaseUpdate(CaseModel model) {
        // CaseId is written back with the same value the update matched on, and AndroidCaseId is
        // never part of an update.
        ContentValues values = new ContentValues();
        values.put(KEY_CASE_ID, model.getCaseId());
        values.put(KEY_CASE_USER_ID, model.getUserId());
        values.put(KEY_USER_NAME, model.getUserName());
        values.put(KEY_ACTIVE_FROM_DATE, model.getActiveFromDate());
        values.put(KEY_CATEGORY, model.getCategory());
        values.put(KEY_SOURCE_TYPE, model.getSourceType());
        values.put(KEY_SOURCESUBTYPE, model.getSourceSubType());
        values.put(KEY_MARKET, model.getMarket());
        values.put(KEY_COMPANY, model.getCompany());
        values.put(KEY_INDUSTRY, model.getIndustry());
        values.put(KEY_ADDRESS, model.getAddress());
        values.put(KEY_CITY, model.getCity());
        values.put(KEY_PINCODE, model.getPincode());
        values.put(KEY_COUNTRY, model.getCountry());
        values.put(KEY_WEBSITE, model.getWebsite());
        values.put(KEY_SPOCNAME, model.getSPOCName());
        values.put(KEY_SPOCDESIGNATION, model.getSPOCDesignation());
        values.put(KEY_SPOCMOBILENO, model.getSPOCMobileNo());
        values.put(KEY_SPOCEMAILID, model.getSPOCEmailId());

        return values;
    }

    /**
     * Projection shared by every case query; the parsers look columns up by name, so reordering it
     * is harmless but dropping one would hand getColumnIndex a -1.
     */
    private String[] getCaseColumns() {
        return new String[]{
                KEY_ANDROID_CASE_ID,
                KEY_CASE_ID,
                KEY_CASE_USER_ID,
                KEY_USER_NAME,
                KEY_ACTIVE_FROM_DATE,
                KEY_CATEGORY,
                KEY_SOURCE_TYPE,
                KEY_SOURCESUBTYPE,
                KEY_MARKET,
                KEY_COMPANY,
                KEY_INDUSTRY,
                KEY_ADDRESS,
                KEY_CITY,
                KEY_PINCODE,
                KEY_COUNTRY,
                KEY_WEBSITE,
                KEY_SPOCNAME,
                KEY_SPOCDESIGNATION,
                KEY_SPOCMOBILENO,
                KEY_SPOCEMAILID,
                KEY_IS_CASE_HEADER_UPLOADED,
                KEY_IS_COMPLETE_CASE_SYNCUP,
                KEY_IS_SEARCHED_CASE
        };
    }

    /**
     * Turns every row into a CaseModel and closes the cursor; an empty cursor yields an empty list
     * because isAfterLast is true straight after moveToFirst on zero rows.
     */
    private ArrayList<CaseModel> getCaseFromCursor(Cursor c)
    {
        ArrayList<CaseModel> list=new ArrayList<>();

        // Wrapped in a transaction like the other parsers; it is marked successful unless a getter
        // throws.
        ourdb.beginTransaction();
        try {
            int androidCaseId = c.getColumnIndex(KEY_ANDROID_CASE_ID);
            int caseId = c.getColumnIndex(KEY_CASE_ID);
            int userId = c.getColumnIndex(KEY_CASE_USER_ID);
            int userName = c.getColumnIndex(KEY_USER_NAME);
            int activeFromDate = c.getColumnIndex(KEY_ACTIVE_FROM_DATE);
            int category = c.getColumnIndex(KEY_CATEGORY);
            int sourceType = c.getColumnIndex(KEY_SOURCE_TYPE);
            int sourceSubType = c.getColumnIndex(KEY_SOURCESUBTYPE);
            int market = c.getColumnIndex(KEY_MARKET);
            int company = c.getColumnIndex(KEY_COMPANY);
            int industry = c.getColumnIndex(KEY_INDUSTRY);
            int address = c.getColumnIndex(KEY_ADDRESS);
            int city = c.getColumnIndex(KEY_CITY);
            int pincode = c.getColumnIndex(KEY_PINCODE);
            int country = c.getColumnIndex(KEY_COUNTRY);
            int website = c.getColumnIndex(KEY_WEBSITE);
            int spocName = c.getColumnIndex(KEY_SPOCNAME);
            int spocDesignation = c.getColumnIndex(KEY_SPOCDESIGNATION);
            int spocMobileNo = c.getColumnIndex(KEY_SPOCMOBILENO);
            int spocEmailId = c.getColumnIndex(KEY_SPOCEMAILID);
            int is_header_upload_flag = c.getColumnIndex(KEY_IS_CASE_HEADER_UPLOADED);
            int is_complete_syncup_flag = c.getColumnIndex(KEY_IS_COMPLETE_CASE_SYNCUP);
            int is_search_entry=c.getColumnIndex(KEY_IS_SEARCHED_CASE);

            c.moveToFirst();
            while (!c.isAfterLast()) {
                CaseModel caseModel = new CaseModel();
                caseModel.setAndroidCaseId(c.getString(androidCaseId));
                caseModel.setCaseId(c.getString(caseId));
                caseModel.setUserId(c.getString(userId));
                caseModel.setUserName(c.getString(userName));
                caseModel.setActiveFromDate(c.getString(activeFromDate));
                caseModel.setCategory(c.getString(category));
                caseModel.setSourceType(c.getString(sourceType));
                caseModel.setSourceSubType(c.getString(sourceSubType));
                caseModel.setMarket(c.getString(market));
                caseModel.setCompany(c.getString(company));
                caseModel.setIndustry(c.getString(industry));
                caseModel.setAddress(c.getString(address));
                caseModel.setCity(c.getString(city));
                caseModel.setPincode(c.getString(pincode));
                caseModel.setCountry(c.getString(country));
                caseModel.setWebsite(c.getString(website));
                caseModel.setSPOCName(c.getString(spocName));
                caseModel.setSPOCDesignation(c.getString(spocDesignation));
                caseModel.setSPOCMobileNo(c.getString(spocMobileNo));
                caseModel.setSPOCEmailId(c.getString(spocEmailId));
                caseModel.setIsCaseHeaderDetailsUploaded(c.getString(is_header_upload_flag));
                caseModel.setIsCompleteCaseSyncUp(c.getString(is_complete_syncup_flag));
                caseModel.setIsSearchedCaseEntry(c.getString(is_search_entry));

                list.add(caseModel);
                c.moveToNext();
            }
            ourdb.setTransactionSuccessful();
        }
        finally {
            if (c != null)
                c.close();
            ourdb.endTransaction();
        }
        return list;
    }

    // ------------------------------ for Case Call insert query ---------------------------------------//
    private ContentValues getContentValuesForCaseCall(CallModel model) {
        // AndroidCallId is left out so SQLite assigns it; the upload, header and searched flags
        // come from the model, so a new call's sync state is set by the caller.
        ContentValues values = new ContentValues();
        values.put(KEY_CALL_CALLID, model.getCallId());
        values.put(KEY_CASE_ID, model.getCaseId());
        values.put(KEY_CALL_TAKEAWAYDESC, model.getTakeAwayDesc());
        values.put(KEY_CALL_PERSONMET, model.getPersonMet());
        values.put(KEY_CALL_MODE, model.getMode());
        values.put(KEY_CALL_CALLDATE, model.getCallDate());
        values.put(KEY_CALL_CALLTIME, model.getCallTime());
        values.put(KEY_CALL_STATUS, model.getStatus());
        values.put(KEY_CALL_STATUS_NAME, model.getStatusName());
        values.put(KEY_CALL_STATUS_CATEGORY_MAPPING, model.getStatusCategoryMapping());
        values.put(KEY_CALL_STATUS_PRIORITY, model.getStatusPriority());
        values.put(KEY_CALL_STATUS_COLOR, model.getStatusColor());
        values.put(KEY_CALL_COLDCASEREASON, model.getColdCaseReason());
        values.put(KEY_CALL_STARTAMOUNT, model.getStartAmount());
        values.put(KEY_CALL_ENDAMOUNT, model.getEndAmount());
        values.put(KEY_CALL_CLOSUREBYDATE, model.getClosureByDate());
        values.put(KEY_CALL_NEXTMILESTONEREMARKS, model.getNextMilestoneRemarks());
        values.put(KEY_CALL_NEXTMILESTONEMODE, model.getNextMilestoneMode());
        values.put(KEY_CALL_NEXTMILESTONEDATE, model.getNextMilestoneDate());
        values.put(KEY_CALL_NEXTMILESTONETIME, model.getNextMilestoneTime());
        values.put(KEY_CALL_NEXTMILESTONEREMINDER, model.getNextMilestoneReminder());
        values.put(KEY_ANDROID_CALL_DATETIME_FOR_SORTING, model.getAndroidCallDateTime());
        values.put(KEY_IS_CALL_UPLOADED,model.getIsCallUploaded());
        values.put(KEY_IS_CASE_HEADER_UPLOADED,model.getIsCaseHeaderDetailsUploaded());
        values.put(KEY_IS_SEARCHED_CASE, model.getIsSearchedCaseEntry());

        return values;
    }

    private ContentValues getContentValuesForCaseCallUpdate(CallModel model) {
        // Leaves the upload, header and searched flags out, so updating a call from the server
        // keeps its local sync state; CaseId is rewritten from the model.
        ContentValues values = new ContentValues();
        values.put(KEY_CALL_CALLID, model.getCallId());
        values.put(KEY_CASE_ID, model.getCaseId());
        values.put(KEY_CALL_TAKEAWAYDESC, model.getTakeAwayDesc());
        values.put(KEY_CALL_PERSONMET, model.getPersonMet());
        values.put(KEY_CALL_MODE, model.getMode());
        values.put(KEY_CALL_CALLDATE, model.getCallDate());
        values.put(KEY_CALL_CALLTIME, model.getCallTime());
        values.put(KEY_CALL_STATUS, model.getStatus());
        values.put(KEY_CALL_STATUS_NAME, model.getStatusName());
        values.put(KEY_CALL_STATUS_CATEGORY_MAPPING, model.getStatusCategoryMapping());
        values.put(KEY_CALL_STATUS_PRIORITY, model.getStatusPriority());
        values.put(KEY_CALL_STATUS_COLOR, model.getStatusColor());
        values.put(KEY_CALL_COLDCASEREASON, model.getColdCaseReason());
        values.put(KEY_CALL_STARTAMOUNT, model.getStartAmount());
        values.put(KEY_CALL_ENDAMOUNT, model.getEndAmount());
        values.put(KEY_CALL_CLOSUREBYDATE, model.getClosureByDate());
        values.put(KEY_CALL_NEXTMILESTONEREMARKS, model.getNextMilestoneRemarks());
        values.put(KEY_CALL_NEXTMILESTONEMODE, model.getNextMilestoneMode());
        values.put(KEY_CALL_NEXTMILESTONEDATE, model.getNextMilestoneDate());
        values.put(KEY_CALL_NEXTMILESTONETIME, model.getNextMilestoneTime());
        values.put(KEY_CALL_NEXTMILESTONEREMINDER, model.getNextMilestoneReminder());
        values.put(KEY_ANDROID_CALL_DATETIME_FOR_SORTING, model.getAndroidCallDateTime());

        return values;
    }

    /**
     * Projection shared by the call queries; the parser reads by name, so order does not matter.
     */
    private String[] getCaseCallColumns() {
        return new String[]{
                KEY_ANDROID_CALL_ID,
                KEY_CALL_CALLID,
                KEY_CASE_ID,
                KEY_CALL_TAKEAWAYDESC,
                KEY_CALL_PERSONMET,
                KEY_CALL_MODE,
                KEY_CALL_CALLDATE,
                KEY_CALL_CALLTIME,
                KEY_CALL_STATUS,
                KEY_CALL_STATUS_NAME,
                KEY_CALL_STATUS_CATEGORY_MAPPING,
                KEY_CALL_STATUS_PRIORITY,
                KEY_CALL_STATUS_COLOR,
                KEY_CALL_COLDCASEREASON,
                KEY_CALL_STARTAMOUNT,
                KEY_CALL_ENDAMOUNT,
                KEY_CALL_CLOSUREBYDATE,
                KEY_CALL_NEXTMILESTONEREMARKS,
                KEY_CALL_NEXTMILESTONEMODE,
                KEY_CALL_NEXTMILESTONEDATE,
                KEY_CALL_NEXTMILESTONETIME,
                KEY_CALL_NEXTMILESTONEREMINDER,
                KEY_ANDROID_CALL_DATETIME_FOR_SORTING,
                KEY_IS_CALL_UPLOADED,
                KEY_IS_CASE_HEADER_UPLOADED,
                KEY_IS_SEARCHED_CASE
        };
    }

    // ------------------------------ for Case Products insert query ---------------------------------------//
    private ContentValues getContentValuesForCaseProducts(SelectedProductsPerCaseModel model) {
        // Used for both insert and update of a product selection, so an update also overwrites the
        // case id and searched flag.
        ContentValues values = new ContentValues();
        values.put(KEY_CASE_ID, model.getCaseId());
        values.put(KEY_CASE_PRODUCT_CODE, model.getCode());
        values.put(KEY_IS_SEARCHED_CASE, model.getIsSearchedCaseEntry());

        return values;
    }

    /**
     * Listed in a different order from the table; harmless because the parser reads columns by
     * name.
     */
    private String[] getCaseProductsColumns() {
        return new String[]{
                KEY_CASE_PRODUCT_CODE, KEY_CASE_ID, KEY_IS_SEARCHED_CASE
        };
    }

    // ------------------------------ for Category insert query ---------------------------------------//
    private ContentValues getContentValuesForCategory(DataModel model) {
        // Code and name for a new category row.
        ContentValues values = new ContentValues();
        values.put(KEY_CATEGORY_CODE, model.getCode());
        values.put(KEY_CATEGORY_NAME, model.getName());


        return values;
    }

    private ContentValues getContentValuesForCategoryUpdate(DataModel model) {
        // Only the name is updated; the code stays as the match key.
        ContentValues values = new ContentValues();
        values.put(KEY_CATEGORY_NAME, model.getName());

        return values;
    }

    private String[] getCategoryColumns() {
        return new String[]{
                KEY_CATEGORY_CODE, KEY_CATEGORY_NAME
        };
    }

    // ------------------------------ for Status insert query ---------------------------------------//
    private ContentValues getContentValuesForStatus(StatusModel model) {
        // Shared by insert and update, so an update rewrites the code, activity flag and selection
        // state as well.
        ContentValues values = new ContentValues();
        values.put(KEY_STATUS_CODE, model.getStatusCode());  // same as KEY_CALL_STATUS
        values.put(KEY_STATUS_NAME, model.getStatusName());
        values.put(KEY_STATUS_CATEGORYMAPPING, model.getCategoryMapping());
        values.put(KEY_STATUS_PRIORITY, model.getPriority());
        values.put(KEY_STATUS_COLOR, model.getColor());
        values.put(KEY_STATUS_ACTIVEFLAG, model.isActiveFlag());
        values.put(KEY_STATUS_ISSELECTED, model.isSelected());

        return values;
    }

    private String[] getStatusColumns() {
        return new String[]{
                KEY_STATUS_CODE,
                KEY_STATUS_NAME,
                KEY_STATUS_CATEGORYMAPPING,
                KEY_STATUS_PRIORITY,
                KEY_STATUS_COLOR,
                KEY_STATUS_ACTIVEFLAG,
                KEY_STATUS_ISSELECTED
        };
    }

    // ------------------------------ for Mode insert query ---------------------------------------//
    private ContentValues getContentValuesForModes(DataModel model) {
        // Code and name for a new mode row.
        ContentValues values = new ContentValues();
        values.put(KEY_MODE_CODE, model.getCode());
        values.put(KEY_MODE_NAME, model.getName());

        return values;
    }

    private ContentValues getContentValuesForModesUpdate(DataModel model) {
        // Only the name is updated; the code stays as the match key.
        ContentValues values = new ContentValues();
        values.put(KEY_MODE_NAME, model.getName());

        return values;
    }


    private String[] getModesColumns() {
        return new String[]{
                KEY_MODE_CODE, KEY_MODE_NAME
        };
    }

    // ------------------------------ for Industry insert query ---------------------------------------//
    private ContentValues getContentValuesForIndustry(DataModel model) {
        // Code and name for a new industry row.
        ContentValues values = new ContentValues();
        values.put(KEY_INDUSTRY_CODE, model.getCode());
        values.put(KEY_INDUSTRY_NAME, model.getName());

        return values;
    }

    private ContentValues getContentValuesForIndustryUpdate(DataModel model) {
        // Only the name is updated; the code stays as the match key.
        ContentValues values = new ContentValues();
        values.put(KEY_INDUSTRY_NAME, model.getName());

        return values;
    }

    private String[] getIndustryColumns() {
        return new String[]{
                KEY_INDUSTRY_CODE, KEY_INDUSTRY_NAME
        };
    }

    // ------------------------------ for Designation insert query ---------------------------------------//
    private ContentValues getContentValuesForDesignation(DataModel model) {
        // Code and name for a new designation row.
        ContentValues values = new ContentValues();
        values.put(KEY_DESIGNATION_CODE, model.getCode());
        values.put(KEY_DESIGNATION_NAME, model.getName());

        return values;
    }

    private ContentValues getContentValuesForDesignationUpdate(DataModel model) {
        // Only the name is updated; the code stays as the match key.
        ContentValues values = new ContentValues();
        values.put(KEY_DESIGNATION_NAME, model.getName());

        return values;
    }

    private String[] getDesignationColumns() {
        return new String[]{
                KEY_DESIGNATION_CODE, KEY_DESIGNATION_NAME
        };
    }

    // ------------------------------ for Market insert query ---------------------------------------//
    private ContentValues getContentValuesForMarket(DataModel model) {
        // Code and name for a new market row.
        ContentValues values = new ContentValues();
        values.put(KEY_MARKET_CODE, model.getCode());
        values.put(KEY_MARKET_NAME, model.getName());

        return values;
    }

    private ContentValues getContentValuesForMarketUpdate(DataModel model) {
        // Only the name is updated; the code stays as the match key.
        ContentValues values = new ContentValues();
        values.put(KEY_MARKET_NAME, model.getName());

        return values;
    }

    private String[] getMarketColumns() {
        return new String[]{
                KEY_MARKET_CODE, KEY_MARKET_NAME
        };
    }

    // ------------------------------ for User insert query ---------------------------------------//
    private ContentValues getContentValuesForUser(DataModel model) {
        // Code and name for a new user row.
        ContentValues values = new ContentValues();
        values.put(KEY_USER_CODE, model.getCode());
        values.put(KEY_USER_NAME, model.getName());

        return values;
    }

    private ContentValues getContentValuesForUserUpdate(DataModel model) {
        // Only the name is updated; the code stays as the match key.
        ContentValues values = new ContentValues();
        values.put(KEY_USER_NAME, model.getName());

        return values;
    }

    private String[] getUserColumns() {
        return new String[]{
                KEY_USER_CODE, KEY_USER_NAME
        };
    }

    // ------------------------------ for Country insert query ---------------------------------------//
    private ContentValues getContentValuesForCountry(DataModel model) {
        // Code and name for a new country row.
        ContentValues values = new ContentValues();
        values.put(KEY_COUNTRY_CODE, model.getCode());
        values.put(KEY_COUNTRY_NAME, model.getName());

        return values;
    }

    private ContentValues getContentValuesForCountryUpdate(DataModel model) {
        // Only the name is updated; the code stays as the match key.
        ContentValues values = new ContentValues();
        values.put(KEY_COUNTRY_NAME, model.getName());

        return values;
    }

    private String[] getCountryColumns() {
        return new String[]{
                KEY_COUNTRY_CODE, KEY_COUNTRY_NAME
        };
    }

    // ------------------------------ for City insert query ---------------------------------------//
    private ContentValues getContentValuesForCity(CityModel model) {
        // City code and name plus the country fields copied from the model.
        ContentValues values = new ContentValues();
        values.put(KEY_CITY_CODE, model.getCode());
        values.put(KEY_CITY_NAME, model.getName());
        values.put(KEY_COUNTRY_CODE, model.getCountryCode());
        values.put(KEY_COUNTRY_NAME, model.getCountryName());

        return values;
    }

    private ContentValues getContentValuesForCityUpdate(CityModel model) {
        // Rewrites the city name and both country fields; the city code stays as the match key.
        ContentValues values = new ContentValues();
        values.put(KEY_CITY_NAME, model.getName());
        values.put(KEY_COUNTRY_CODE, model.getCountryCode());
        values.put(KEY_COUNTRY_NAME, model.getCountryName());

        return values;
    }

    private String[] getCityColumns() {
        return new String[]{
                KEY_CITY_CODE, KEY_CITY_NAME,KEY_COUNTRY_CODE,KEY_COUNTRY_NAME
        };
    }

    // ------------------------------ for Products insert query ---------------------------------------//
    private ContentValues getContentValuesForProducts(DataModel model) {
        // Code and name for a new catalogue product row.
        ContentValues values = new ContentValues();
        values.put(KEY_PRODUCTS_CODE, model.getCode());
        values.put(KEY_PRODUCTS_NAME, model.getName());

        return values;
    }

    private ContentValues getContentValuesForProductsUpdate(DataModel model) {
        // Only the name is updated; the code stays as the match key.
        ContentValues values = new ContentValues();
        values.put(KEY_PRODUCTS_NAME, model.getName());

        return values;
    }

    private String[] getProductsColumns() {
        return new String[]{
                KEY_PRODUCTS_CODE, KEY_PRODUCTS_NAME
        };
    }

    // ------------------------------ for Reason insert and update query ---------------------------------------//
    private ContentValues getContentValuesForReason(DataModel model) {
        // Shared by insert and update, so an update also writes back the code it matched on.
        ContentValues values = new ContentValues();
        values.put(KEY_REASON_CODE, model.getCode());
        values.put(KEY_REASON_NAME, model.getName());

        return values;
    }

    private String[] getReasonColumns() {
        return new String[]{
                KEY_REASON_CODE, KEY_REASON_NAME
        };
    }

    // ------------------------------ for ReminderTime insert and update query ---------------------------------------//
    private ContentValues getContentValuesForReminderTime(DataModel model) {
        // Shared by insert and update, so an update also writes back the code it matched on.
        ContentValues values = new ContentValues();
        values.put(KEY_REMINDER_TIME_CODE, model.getCode());
        values.put(KEY_REMINDER_TIME_NAME, model.getName());

        return values;
    }

    private String[] getReminderTimeColumns() {
        return new String[]{
                KEY_REMINDER_TIME_CODE, KEY_REMINDER_TIME_NAME
        };
    }

    // ------------------------------ for SourceType insert query ---------------------------------------//
    private ContentValues getContentValuesForSourceType(DataModel model) {
        // Code and name for a new source-type row.
        ContentValues values = new ContentValues();
        values.put(KEY_SOURCETYPE_CODE, model.getCode());
        values.put(KEY_SOURCETYPE_NAME, model.getName());

        return values;
    }

    private ContentValues getContentValuesForSourceTypeUpdate(DataModel model) {
        // Only the name is updated; the code stays as the match key.
        ContentValues values = new ContentValues();
        values.put(KEY_SOURCETYPE_NAME, model.getName());

        return values;
    }

    private String[] getSourceTypeColumns() {
        return new String[]{
                KEY_SOURCETYPE_CODE, KEY_SOURCETYPE_NAME
        };
    }

    // ------------------------------ for SourceSubType insert query ---------------------------------------//
    private ContentValues getContentValuesForSourceSubType(DataModel model) {
        // The parent source-type code comes from DataModel.getSourceType.
        ContentValues values = new ContentValues();
        values.put(KEY_SOURCE_SUB_TYPE_CODE, model.getCode());
        values.put(KEY_SOURCE_SUB_TYPE_NAME, model.getName());
        values.put(KEY_SOURCETYPE_CODE, model.getSourceType());

        return values;
    }

    private ContentValues getContentValuesForSourceSubTypeUpdate(DataModel model) {
        // Rewrites name and parent code; the sub-type code stays as the match key.
        ContentValues values = new ContentValues();
        values.put(KEY_SOURCE_SUB_TYPE_NAME, model.getName());
        values.put(KEY_SOURCETYPE_CODE, model.getSourceType());
        return values;
    }

    private String[] getSourceSubTypeColumns() {
        return new String[]{
                KEY_SOURCE_SUB_TYPE_CODE, KEY_SOURCE_SUB_TYPE_NAME, KEY_SOURCETYPE_CODE
        };
    }
}
