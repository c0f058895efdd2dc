/*
 * Stores caption text as page, key and value rows in one SQLite table and reads them back by page,
 * or by page and key. A caller builds the object with a Context and calls open() to create the
 * helper and writable handle. It then uses the query and insert methods, and calls close() when
 * done. Reads, open and inserts synchronize on the static dbLock, so these calls run one at a time
 * across all instances. Both queries turn their cursor into CaptionsModel lists through
 * getlistFromCursor.
 */
package in.dordetor.live.tmswebx10.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import in.dordetor.live.tmswebx10.model.CaptionsModel;
import in.dordetor.live.tmswebx10.util.CommonMethods;

import java.util.ArrayList;

public class CaptionsDatabase {

    public static final int DATABASE_VERSION = 1;

    // Table_Language
    public static final String TABLE_LANGUAGE = "Table_Language";
    public static final String KEY_PAGE = "Page";
    public static final String KEY_KEY = "Key";
    public static final String KEY_VALUE = "Value";

    /**
     * The table has no primary key or unique constraint, so inserting the same page and key twice
     * keeps both rows.
     */
    public static final String CREATE_TABLE_LANGUAGE = "CREATE TABLE " + TABLE_LANGUAGE + "( " + KEY_PAGE + " TEXT," + KEY_KEY + " TEXT," + KEY_VALUE + " TEXT)";

    public Context context;
    public DbHelper dbHelper;
    public SQLiteDatabase ourDb;

    /**
     * Static, so one lock object is shared by every instance of this class.
     */
    public static String dbLock = "dbLock";

    public static class DbHelper extends SQLiteOpenHelper {

        public DbHelper(Context context) {
            super(context, "CaptionsDatabase.db", null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(CREATE_TABLE_LANGUAGE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Moving to any newer DATABASE_VERSION discards every stored caption and leaves an
            // empty table.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_LANGUAGE);
            onCreate(db);
        }
    }

    /*
     * #################################################################################
     * #################################################################################
     *
     * Public methods
     *
     * #################################################################################
     * #################################################################################
     * */

    public CaptionsDatabase(Context context) {
        // A null context leaves the field null, and open() then hands null to DbHelper.
        if (context != null) {
            this.context = context;
        }
    }

    /**
     * Must run before any query or insert, since they all use ourDb; returning this lets
     * construction and open be chained.
     */
    public CaptionsDatabase open() {
        synchronized (dbLock) {
            dbHelper = new DbHelper(context);
            ourDb = dbHelper.getWritableDatabase();
            return this;
        }
    }

    public void close() {
        if (dbHelper != null) {
            dbHelper.close();
        }
    }

    public String getKeyWiseCaptionValue(String page, String key) {
        synchronized (dbLock) {
            String[] columns = getlistColumns();

            // Page and key are bound as selection arguments rather than joined into the SQL text.
            Cursor cursor = ourDb.query(TABLE_LANGUAGE, columns, KEY_PAGE + "=? AND " + KEY_KEY + "=?",  new String[]{page, key}, null, null, null, null);

            ArrayList<CaptionsModel> listModels = getlistFromCursor(cursor);

            // With no match the result is an empty string, not null, so a missing caption looks
            // the same as a stored empty value; with duplicate rows the first one read wins.
            if (listModels != null && listModels.size() > 0)
                return listModels.get(0).getValue();
            else
                return "";
        }
    }

    public ArrayList<CaptionsModel> getPageWiseCaptionsList(String page) {
        synchronized (dbLock) {
            String[] columns = getlistColumns();

            Cursor cursor = ourDb.query(TABLE_LANGUAGE, columns, KEY_PAGE + "=?",  new String[]{page}, null, null, null, null);

            ArrayList<CaptionsModel> listModels = getlistFromCursor(cursor);

            // The caller always gets a non-null list, empty when the page has no rows.
            if (listModels != null && listModels.size() > 0)
                return listModels;
            else
                return new ArrayList<>();
        }
    }

    public void addData(ArrayList<CaptionsModel> listModels) {
        synchronized (dbLock) {
            SQLiteStatement insert = null;
            try {
                // The three placeholders fill Page, Key and Value by position, in the order
                // CREATE_TABLE_LANGUAGE declares them.
                insert = ourDb.compileStatement("INSERT INTO " + TABLE_LANGUAGE + " VALUES (?,?,?);");
                ourDb.beginTransaction();

                for (int i = 0, listModelsSize = listModels.size(); i < listModelsSize; i++) {
                    CaptionsModel captionsModel = listModels.get(i);

                    // Clearing stops one row's bound values from carrying over to the next.
                    insert.clearBindings();

                    insert.bindString(1, captionsModel.getPage());
                    insert.bindString(2, captionsModel.getKey());
                    // A null value is stored as an empty string, while a null page or key makes
                    // bindString throw, and the catch below logs it.
                    insert.bindString(3, captionsModel.getValue() == null ? "" : captionsModel.getValue());

                    insert.execute();
                }

                // Only reached when every row was inserted; without it endTransaction rolls back,
                // so a failure partway through leaves none of the batch stored.
                ourDb.setTransactionSuccessful();

            } catch (Exception e) {
                CommonMethods.catchErrorLog(context, e);

            } finally {
                ourDb.endTransaction();
                if (insert != null)
                    insert.close();
            }
        }
    }

    /**
     * Removes every row of every page; the table itself stays.
     */
    public void deleteTable() {
        ourDb.delete(TABLE_LANGUAGE, null, null);
    }

    /*
     * #################################################################################
     * #################################################################################
     *
     * Private methods
     *
     * #################################################################################
     * #################################################################################
     */

    private String[] getlistColumns() {
        return new String[]{KEY_KEY, KEY_PAGE, KEY_VALUE};
    }

    /**
     * Columns are looked up by name, so their order in getlistColumns does not matter here; the
     * cursor is closed even if reading fails.
     */
    private ArrayList<CaptionsModel> getlistFromCursor(Cursor cursor) {
        ArrayList<CaptionsModel> listModels = new ArrayList<>();

        ourDb.beginTransaction();

        try {

            int keyIndex = cursor.getColumnIndex(KEY_KEY);
            int keyPage = cursor.getColumnIndex(KEY_PAGE);
            int keyValue = cursor.getColumnIndex(KEY_VALUE);

            // For an empty result moveToFirst fails and isAfterLast is already true, so the loop
            // is skipped and an empty list is returned.
            for(cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {

                CaptionsModel captionsModel = new CaptionsModel();

                captionsModel.setKey(cursor.getString(keyIndex));
                captionsModel.setPage(cursor.getString(keyPage));
                captionsModel.setValue(cursor.getString(keyValue));
                listModels.add(captionsModel);
            }

            ourDb.setTransactionSuccessful();

        } finally {
            if (cursor != null)
                cursor.close();

            ourDb.endTransaction();
        }

        return listModels;
    }
}
