/*
 * Stores `ContentValues` rows in one SQLite table, keyed by an autoincrement `oid` column. The
 * other columns come from a schema map, and the table keeps at most `CAPACITY` rows by dropping
 * one row after an insert that goes over the limit. Each public operation first checks `mIMDB`:
 * while it is null, the operation works against SQLite through `SQLiteManager` and `getDatabase`.
 * A `RuntimeException` on any of these paths calls `switchToInMemory`, which installs a bounded
 * `LinkedHashMap` and notifies the `ErrorListener`, and later calls use that map instead.
 * `Scanner` iterates over either all rows or the rows whose column equals a value, advancing a
 * cursor lazily and converting each row with `buildValues`.
 */
package com.microsoft.azure.engagement.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;

import java.io.Closeable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.NoSuchElementException;

/**
 * A non-null `mIMDB` is the single flag that makes every operation use memory instead of SQLite;
 * nothing here synchronizes access to it.
 */
public class EngagementStorage implements Closeable
{
    // =============================================================================================
    // Types
    // =============================================================================================

    public interface ErrorListener
    {
        // =============================================================================================
        // Public interface
        // =============================================================================================

        public void onError(String location, RuntimeException exception);
    }

    /**
     * When `key` is null the scanner returns every row; otherwise it returns rows whose `key`
     * column equals `value`. SQL compares against `value.toString()`, while memory mode uses
     * `equals`. Each `iterator()` call closes the cursor from the previous call, so only the
     * latest iterator from one `Scanner` can be used.
     */
    public class Scanner implements Iterable<ContentValues>, Closeable
    {
        // =============================================================================================
        // Fields
        // =============================================================================================

        public final String key;
        /**
         * Must be non-null whenever `key` is non-null, because both the SQL path (`toString`) and
         * the memory path (`equals`) dereference it.
         */
        public final Object value;
        /**
         * Set by `iterator()` in SQLite mode and released by `close()`.
         */
        public Cursor cursor;

        // =============================================================================================
        // Constructor
        // =============================================================================================

        private Scanner(final String key, final Object value)
        {
            this.key = key;
            this.value = value;
        }

        // =============================================================================================
        // Closeable
        // =============================================================================================

        @Override
        public void close()
        {
            // The cursor is null if `iterator()` never ran in SQLite mode, or if the iterator's
            // failure path already closed and dropped it.
            if (this.cursor != null)
            {
                try
                {
                    this.cursor.close();
                }
                catch (RuntimeException exception)
                {
                    // A failure while closing switches the whole storage to memory, not just this
                    // scanner.
                    switchToInMemory("scan", exception);
                }
            }
        }

        // =============================================================================================
        // Iterable<ContentValues>
        // =============================================================================================

        @Override
        public Iterator<ContentValues> iterator()
        {
            // In memory mode SQLite is skipped entirely and the map iterator below is returned.
            if (mIMDB == null)
            {
                try
                {
                    // Releases any cursor left by an earlier `iterator()` call before a new one is
                    // opened.
                    close();
                    this.cursor = getCursor(this.key, this.value);

                    return new Iterator<ContentValues>()
                    {
                        // A null value means the cursor has not yet been advanced for the next
                        // row. Caching the result keeps repeated `hasNext` calls from skipping
                        // rows: `hasNext`, `hasNext`, `next` calls `moveToNext` only once.
                        public Boolean hasNextResult;

                        @Override
                        public boolean hasNext()
                        {
                            if (this.hasNextResult == null)
                            {
                                try
                                {
                                    // `moveToNext` starts from position -1, so the first call
                                    // lands on the first row.
                                    this.hasNextResult = cursor.moveToNext();
                                }
                                catch (RuntimeException exception)
                                {
                                    this.hasNextResult = false;
                                    // The cursor is closed and dropped so that close() skips it.
                                    // Iteration ends here, and rows left in SQLite are not
                                    // returned from memory.
                                    try
                                    {
                                        cursor.close();
                                    }
                                    catch (RuntimeException ignored)
                                    {
                                        // The storage switches to memory below in any case.
                                    }
                                    cursor = null;
                                    // The error is reported with the same location name as the
                                    // other scanner failures.
                                    switchToInMemory("scan", exception);
                                }
                            }
                            return this.hasNextResult;
                        }

                        @Override
                        public ContentValues next()
                        {
                            // `hasNext` advances the cursor when needed; clearing the cache
                            // afterwards makes the following `hasNext` advance again.
                            if (!hasNext())
                            {
                                throw new NoSuchElementException();
                            }
                            this.hasNextResult = null;
                            // `buildValues` reads the row at the cursor's current position, so it
                            // has to run before any further `hasNext`.
                            return buildValues(cursor);
                        }

                        @Override
                        public void remove()
                        {
                            throw new UnsupportedOperationException();
                        }
                    };
                }
                catch (RuntimeException exception)
                {
                    // If the cursor cannot be opened, execution falls through to the map iterator
                    // over the newly created, empty map, so the caller sees an empty iteration
                    // rather than an exception.
                    switchToInMemory("scan", exception);
                }
            }

            // Use in-memory database as fallback
            return new Iterator<ContentValues>()
            {
                // This iterates the map held at the time `iterator()` is called, in insertion
                // order, oldest first. A `put` or `delete` on the map during iteration makes the
                // `LinkedHashMap` iterator fail fast.
                public Iterator<ContentValues> entries = mIMDB.values().iterator();
                public ContentValues current;
                public boolean consumed;

                @Override
                public boolean hasNext()
                {
                    // When `consumed` is true, `current` already holds the lookahead result; when
                    // it is false, the search for the next match runs again.
                    if (!this.consumed)
                    {
                        this.current = null;
                        while (this.entries.hasNext())
                        {
                            this.current = this.entries.next();
                            // A null key matches every entry.
                            if (key == null)
                            {
                                break;
                            }
                            else if (value.equals(this.current.get(key)))
                            {
                                break;
                            }
                            // Resetting here means that running out of entries leaves `current`
                            // null, so `hasNext` returns false.
                            this.current = null;
                        }
                        this.consumed = true;
                    }
                    return (this.current != null);
                }

                @Override
                public ContentValues next()
                {
                    if (!this.hasNext())
                    {
                        throw new NoSuchElementException();
                    }
                    // Clearing the flag makes the next `hasNext` search past the entry that was
                    // just returned.
                    this.consumed = false;
                    return this.current;
                }

                @Override
                public void remove()
                {
                    throw new UnsupportedOperationException();
                }
            };
        }
    }

    // =============================================================================================
    // SQLiteOpenHelper
    // =============================================================================================

    public static class SQLiteManager extends SQLiteOpenHelper
    {
        // =============================================================================================
        // Fields
        // =============================================================================================

        public final String mDBName;
        /**
         * The table name is also quoted with backquotes in the DDL built below.
         */
        public final String mTableName;
        /**
         * Maps each column name to a sample value. The Java type of that value picks the SQL
         * column type in `onCreate` and the cursor getter in `buildValues`; the values themselves
         * are never stored.
         */
        public final ContentValues mSchema;

        // =============================================================================================
        // Private interface
        // =============================================================================================

        private String getTableName()
        {
            return this.mTableName;
        }

        private ContentValues getSchema()
        {
            return this.mSchema;
        }

        public String getDBName()
        {
            return this.mDBName;
        }

        // =============================================================================================
        // Constructor
        // =============================================================================================

        private SQLiteManager(Context context,
                              String dbName,
                              int dbVersion,
                              String tableName,
                              ContentValues schema)
        {
            // With a null cursor factory the default cursors are used. A `dbVersion` higher than
            // the stored one makes `SQLiteOpenHelper` call `onUpgrade`.
            super(context, dbName, null, dbVersion);
            this.mDBName = dbName;
            this.mTableName = tableName;
            this.mSchema = schema;
        }

        // =============================================================================================
        // SQLiteOpenHelper
        // =============================================================================================

        @Override
        public void onCreate(final SQLiteDatabase database)
        {
            // Build corresponding CREATE TABLE request
            final StringBuilder request = new StringBuilder(128);
            request.append("CREATE TABLE `");
            request.append(this.mTableName);
            request.append("` (");
            request.append(PRIMARY_KEY);
            // With `AUTOINCREMENT`, oids keep growing and are not reused after deletes. Example: a
            // schema of `{name:"", count:0}` gives ``CREATE TABLE `t` (oid INTEGER PRIMARY KEY
            // AUTOINCREMENT, `name` TEXT, `count` INTEGER);``, with the data columns in the map's
            // iteration order.
            request.append(" INTEGER PRIMARY KEY AUTOINCREMENT");

            // `oid` is declared first, so it is column 0 in unprojected queries, which `put`
            // relies on.
            for (final Map.Entry<String, Object> field : this.mSchema.valueSet())
            {
                request.append(", `");
                request.append(field.getKey());
                request.append("` ");

                final Object type = field.getValue();
                // `Double` and `Float` are tested before `Number` because they are `Number`s too.
                if ((type instanceof Double) || (type instanceof Float))
                {
                    request.append("REAL");
                }
                else if ((type instanceof Number) || (type instanceof Boolean))
                {
                    // Booleans are stored as INTEGER and read back in `buildValues` as `!= 0`.
                    request.append("INTEGER");
                }
                else if (type instanceof byte[])
                {
                    request.append("BLOB");
                }
                else
                {
                    // Any other sample type, including `String` or null, becomes TEXT.
                    request.append("TEXT");
                }
            }
            request.append(");");

            // Create table
            database.execSQL(request.toString());
        }

        /**
         * An upgrade drops the table and every stored row; nothing is migrated.
         */
        @Override
        public void onUpgrade(final SQLiteDatabase database, final int oldVersion, final int newVersion)
        {
            // Drop table
            database.execSQL("DROP TABLE `" + this.mTableName + "`");

            // Create table with latest schema
            this.onCreate(database);
        }
    }

    // =============================================================================================
    // Statics
    // =============================================================================================

    public static final String PRIMARY_KEY = "oid";
    /**
     * Used with the oid as its only bind argument.
     */
    public static final String PRIMARY_KEY_SELECTION = PRIMARY_KEY + " = ?";
    /**
     * The row limit, applied both in SQLite (by `put`) and in memory (by `removeEldestEntry`).
     */
    public static final int CAPACITY = 300;

    // =============================================================================================
    // Fields
    // =============================================================================================

    public final Context mContext;
    public final SQLiteManager mManager;
    public final ErrorListener mErrorListener;

    /**
     * Null selects SQLite mode; non-null holds the fallback rows keyed by oid.
     */
    public Map<Long, ContentValues> mIMDB;
    /**
     * The next in-memory oid, starting at 0. It is not reset by `clear`, `close` or a new switch,
     * so memory oids stay unique within this object.
     */
    public long mIMDBAutoInc;

    // =============================================================================================
    // Private interface
    // =============================================================================================

    private ContentValues buildValues(final Cursor cursor)
    {
        final ContentValues values = new ContentValues();

        for (int idx = 0; idx < cursor.getColumnCount(); idx++)
        {
            // SQL NULL columns are left out, so a missing key in the result means NULL.
            if (cursor.isNull(idx))
            {
                continue;
            }

            // Get the SQL column name & type
            final String column = cursor.getColumnName(idx);

            // `oid` has no schema entry, so it is read as a long directly.
            if (column.equals(PRIMARY_KEY)) // primary key is not part of the schema
            {
                values.put(column, cursor.getLong(idx));
                continue;
            }

            // A column missing from the schema gets a null type and falls through to `getString`.
            final Object type = this.mManager.getSchema().get(column);

            // Add value in appropriate format, depending on column type
            if (type instanceof byte[])
            {
                values.put(column, cursor.getBlob(idx));
            }
            else if (type instanceof Double)
            {
                values.put(column, cursor.getDouble(idx));
            }
            else if (type instanceof Float)
            {
                values.put(column, cursor.getFloat(idx));
            }
            else if (type instanceof Integer)
            {
                values.put(column, cursor.getInt(idx));
            }
            else if (type instanceof Long)
            {
                values.put(column, cursor.getLong(idx));
            }
            else if (type instanceof Short)
            {
                values.put(column, cursor.getShort(idx));
            }
            else if (type instanceof Boolean)
            {
                // Reverses the INTEGER storage chosen for Boolean columns in `onCreate`.
                values.put(column, cursor.getInt(idx) != 0);
            }
            else
            {
                values.put(column, cursor.getString(idx));
            }
        }
        return values;
    }

    private Cursor getCursor(String key, Object value)
    {
        // Build query
        final SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        // The key is inserted verbatim into the WHERE clause, while the value is passed as a
        // string bind argument; for example, key `oid` and value `42L` give `oid = ?` with `"42"`.
        // The null projection selects every column, including `oid`.
        queryBuilder.setTables(this.mManager.getTableName());

        // Add possible selection parameter
        String[] selectionArgs = null;
        if (key != null)
        {
            queryBuilder.appendWhere(key + " = ?");
            selectionArgs = new String[]{value.toString()};
        }

        // Execute query
        return queryBuilder.query(this.getDatabase(),
                null,
                null,
                selectionArgs,
                null,
                null,
                null);
    }

    private SQLiteDatabase getDatabase()
    {
        try
        {
            // If opening fails, the database file is deleted, losing all rows, and opening is
            // tried once more. A second failure propagates to the caller's catch, which switches
            // to memory.
            return this.mManager.getWritableDatabase();
        }
        catch (RuntimeException e)
        {
            // Database cannot be opened: delete it and retry
            this.mContext.deleteDatabase(this.mManager.getDBName());
            return this.mManager.getWritableDatabase();
        }
    }

    /**
     * Each call installs a new, empty map. SQLite rows are not copied, so memory mode sees only
     * rows put after the switch.
     */
    private void switchToInMemory(String location, RuntimeException exception)
    {
        // Create in-memory database dropping the oldest entries beyond the same capacity
        this.mIMDB = new LinkedHashMap<Long, ContentValues>()
        {
            public static final long serialVersionUID = 1L;

            @Override
            public boolean removeEldestEntry(Map.Entry<Long, ContentValues> eldest)
            {
                // Runs after each insert. In this insertion-ordered map, reaching 301 entries
                // removes the oldest one, which keeps 300.
                return size() > CAPACITY;
            }
        };

        // Report error, if possible
        if (mErrorListener != null)
        {
            mErrorListener.onError(location, exception);
        }
    }

    // =============================================================================================
    // Public interface
    // =============================================================================================

    public void clear()
    {
        if (this.mIMDB == null)
        {
            try
            {
                // A null WHERE clause deletes every row; the table itself stays.
                this.getDatabase()
                        .delete(this.mManager.getTableName(),
                                null,
                                null);
            }
            catch (RuntimeException exception)
            {
                switchToInMemory("clear", exception);
            }
        }
        else
        {
            this.mIMDB.clear();
        }
    }

    @Override
    public void close()
    {
        // In memory mode, dropping the map makes the next call use SQLite again, and the in-memory
        // rows are lost.
        if (this.mIMDB == null)
        {
            try
            {
                // `getDatabase` may open, or even recreate, the database only to close it.
                this.getDatabase()
                        .close();
            }
            catch (RuntimeException exception)
            {
                switchToInMemory("close", exception);
            }
        }
        else
        {
            this.mIMDB.clear();
            this.mIMDB = null;
        }
    }

    public void delete(final long oid)
    {
        if (this.mIMDB == null)
        {
            try
            {
                this.getDatabase()
                        .delete(this.mManager.getTableName(),
                                PRIMARY_KEY_SELECTION,
                                new String[]{String.valueOf(oid)});
            }
            catch (RuntimeException exception)
            {
                switchToInMemory("delete", exception);
            }
        }
        else
        {
            // The long oid is boxed to `Long`, which matches the map keys.
            this.mIMDB.remove(oid);
        }
    }

    public ContentValues get(final long oid)
    {
        // The oid is boxed to `Long`, so the in-memory lookup below finds the map key directly.
        return this.get(PRIMARY_KEY, oid);
    }

    public ContentValues get(final String key, final Object value)
    {
        if (this.mIMDB == null)
        {
            try
            {
                final Cursor cursor = this.getCursor(key, value);

                final ContentValues values;
                try
                {
                    // Only the first matching row is returned.
                    values = (cursor.moveToFirst()) ? this.buildValues(cursor) : null;
                }
                finally
                {
                    // The cursor is closed even if `buildValues` throws.
                    cursor.close();
                }

                return values;
            }
            catch (RuntimeException exception)
            {
                switchToInMemory("get", exception);
                // Null is returned both when no row matches and when the query fails.
                return null;
            }
        }

        if (PRIMARY_KEY.equals(key))
        {
            return this.mIMDB.get(value);
        }

        // A linear scan, oldest row first, that returns the first match.
        for (ContentValues values : this.mIMDB.values())
        {
            if (value.equals(values.get(key)))
            {
                return values;
            }
        }
        return null;
    }

    public Scanner getScanner()
    {
        return this.getScanner(null, null);
    }

    public Scanner getScanner(final String key, final Object value)
    {
        // Creating a scanner does no I/O; the query runs in `iterator()`.
        return new Scanner(key, value);
    }

    public boolean isEmpty()
    {
        Scanner scanner = this.getScanner(null, null);
        // Going through `Scanner` means a failure here switches to memory and reports the storage
        // as empty.
        boolean isEmpty = scanner.iterator().hasNext() == false;
        scanner.close();
        return isEmpty;
    }

    public Long put(final ContentValues values)
    {
        if (this.mIMDB == null)
        {
            try
            {
                // `insertOrThrow` throws on failure, so the catch below handles it instead of
                // receiving a -1 id.
                final long oid = getDatabase()
                        .insertOrThrow(this.mManager.getTableName(),
                                null,
                                values);

                final Cursor cursor = this.getCursor(null, null);
                try
                {
                    // After this insert, at most one row is removed, so the table stays within
                    // `CAPACITY` only as long as every insert goes through this check.
                    if (cursor.getCount() > CAPACITY)
                    {
                        // Moves from position -1 to the first row returned; column 0 is `oid`.
                        // `delete` catches its own failures, so a failed trim switches to memory
                        // while `put` still returns the SQLite oid.
                        cursor.moveToNext();
                        delete(cursor.getLong(0));
                    }
                }
                finally
                {
                    cursor.close();
                }

                return oid;
            }
            catch (RuntimeException exception)
            {
                // Execution falls through, so the row is stored in the new memory map instead of
                // being dropped.
                switchToInMemory("put", exception);
            }
        }

        // The caller's own `ContentValues` object gets the oid and is stored by reference, so
        // later changes the caller makes to it also change the stored row.
        values.put(PRIMARY_KEY, this.mIMDBAutoInc);
        this.mIMDB.put(this.mIMDBAutoInc, values);

        // Post-increment returns the oid just used: the first memory `put` returns 0 and leaves
        // the counter at 1.
        return this.mIMDBAutoInc++;
    }

    public boolean update(final long oid, final ContentValues values)
    {
        if (this.mIMDB == null)
        {
            try
            {
                // True only if at least one row was changed.
                return this.getDatabase()
                        .update(this.mManager.getTableName(),
                                values,
                                PRIMARY_KEY_SELECTION,
                                new String[]{String.valueOf(oid)}) > 0;
            }
            catch (RuntimeException exception)
            {
                // Execution falls through to the memory update, which works on the newly created,
                // empty map, so this oid is not found there.
                switchToInMemory("update", exception);
            }
        }

        final ContentValues previous = this.mIMDB.get(oid);
        if (previous == null)
        {
            return false;
        }
        // The new values are merged into the stored row; keys absent from `values` keep their old
        // contents.
        previous.putAll(values);
        return true;
    }

    // =============================================================================================
    // Constructor
    // =============================================================================================

    public EngagementStorage(Context context,
                             String dbName,
                             int dbVersion,
                             String tableName,
                             ContentValues schema,
                             ErrorListener listener)
    {
        // Nothing is opened here; the database is created or opened lazily by `getDatabase` on
        // first use.
        this.mContext = context;
        this.mManager = new SQLiteManager(context, dbName, dbVersion, tableName, schema);
        this.mErrorListener = listener;
    }
}
