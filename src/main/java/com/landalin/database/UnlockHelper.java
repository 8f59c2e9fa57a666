/*
 * Keeps a per-item unlocked flag as the text "true" or "false" in one or two SQLite tables, one
 * row per item in insertion order. The counts given to the constructor decide how many rows
 * onCreate seeds and whether the second table is created at all, and onUpgrade drops and reseeds
 * from the same counts. Callers address items by a zero-based index, which get, update and
 * updateTable turn into _id index+1. Most read and write methods open the shared dBase themselves
 * and close it before returning, while insert, initTable and getAllRecords use whatever dBase
 * currently holds, so they need open() first.
 */
package com.landalin.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;
import android.util.Log;

public class UnlockHelper extends SQLiteOpenHelper implements BaseColumns {

    /**
     * Column positions in cursors whose projection is (_id, unlocked), which both the full-table
     * query and the explicit column arrays produce.
     */
    public static final int COL_ID = 0;
    public static final int COL_UNLOCKED = 1;

    public static final String ID = BaseColumns._ID;
    public static final String UNLOCKED = "unlocked";

    // Наименование базы данных и версия
    private static final String DATABASE_NAME = "base.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade, which wipes the tables and reseeds them.
     */
    private static final int DATABASE_VERSION = 1;
    // Создание таблицы
    public static final String TABLE_1 = "table_one";
    /**
     * Both tables share one schema: an autoincrement _id plus the flag stored as text, not as an
     * integer.
     */
    public static final String TABLE_2 = "table_two";

    private static final String CREATE_TABLE_1 = "create table "
            + TABLE_1 + "( " + ID
            + " integer primary key autoincrement, "
            + UNLOCKED + " TEXT);";

    private static final String CREATE_TABLE_2 = "create table "
            + TABLE_2 + "( " + ID
            + " integer primary key autoincrement, "
            + UNLOCKED + " TEXT);";

    /**
     * Connection shared by the methods below; replaced on each open() and closed by close().
     */
    SQLiteDatabase dBase;
    /**
     * Kept as fields because onCreate runs later, on the first getWritableDatabase, not inside the
     * constructor.
     */
    int tableOneCount;
    int tableTwoCount;

    public UnlockHelper(Context context, int tableOneQty, int tableTwoQty) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);

        tableOneCount = tableOneQty;
        tableTwoCount = tableTwoQty;
    }

    public void open() throws SQLException {
        dBase = this.getWritableDatabase();
    }

    @Override
    public void close() {
        if (dBase != null) {
            dBase.close();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // One ContentValues is reused; each put replaces its single unlocked entry, so every
        // insert carries only the current flag.
        ContentValues args = new ContentValues();

        db.execSQL(CREATE_TABLE_1);

        // The first four items start unlocked: with tableOneCount 6 the rows get ids 1 to 6 with
        // flags true, true, true, true, false, false.
        for (int i = 0; i < tableOneCount; i++) {
            if (i < 4) {
                args.put(UNLOCKED, "true");
            } else {
                args.put(UNLOCKED, "false");
            }
            db.insert(TABLE_1, null, args);
        }

        // The second table exists only when the constructor got a nonzero count; onUpgrade checks
        // the same count before dropping it.
        if (tableTwoCount != 0) {

            db.execSQL(CREATE_TABLE_2);

            for (int i = 0; i < tableTwoCount; i++) {
                // The second table starts with its first three items unlocked.
                if (i < 3) {
                    args.put(UNLOCKED, "true");
                } else {
                    args.put(UNLOCKED, "false");
                }
                db.insert(TABLE_2, null, args);
            }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.w(UnlockHelper.class.getName(), "Upgrading database from version "
                + oldVersion + " to " + newVersion
                + ", which will destroy all old data");
        // Drop first, because the create statements have no IF NOT EXISTS and would fail on an
        // existing table.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_1);
        if (tableTwoCount != 0) {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_2);
        }
        onCreate(db);
    }

    /**
     * Every column, with no filter or ordering; the caller must have opened dBase and must close
     * the returned cursor.
     */
    public Cursor getAllRecords(String tableName) {
        return dBase.query(tableName,
                null,
                null,
                null,
                null,
                null,
                null);
    }

    public void clear(String tableName) {
        this.dBase = getReadableDatabase();
        dBase.delete(tableName, null, null);
        dBase.close();
    }

    /**
     * Builds the array sized by row count and filled in cursor order, returns null for an empty
     * table, and closes the cursor and connection before returning.
     */
    public boolean[] getAll(String tableName) {
        open();

        boolean[] flags = null;
        Cursor cur = getAllRecords(tableName);
        flags = new boolean[cur.getCount()];
        int i = 0;

        if (cur.moveToFirst()) {
            do {
                // parseBoolean ignores case and gives false for anything other than "true",
                // including null.
                flags[i] = Boolean.parseBoolean(cur.getString(COL_UNLOCKED));
                i++;
            } while (cur.moveToNext());
        } else {
            flags = null;
            close();
        }
        if (cur != null) {
            cur.close();
            close();
        }
        return flags;
    }

    /**
     * The index is zero-based; a missing row reads as locked (false) rather than throwing.
     */
    public boolean get(String tableName, int id) {
        open();

        boolean fl = false;
        String[] columns = new String[]{UnlockHelper.ID, UNLOCKED};

        // id + 1 because rows seeded in order into a new table get _id values starting at 1, so
        // index 0 is _id 1.
        Cursor cur = dBase.query(tableName, columns, UnlockHelper.ID + "=?",
                new String[]{String.valueOf(id + 1)}, null, null, null, null);

        if (cur.moveToFirst()) {
            fl = Boolean.parseBoolean(cur.getString(COL_UNLOCKED));
        } else {
            fl = false;
        }
        cur.close();
        close();
        return fl;
    }

    /**
     * Filters on the "unlocked" flag with the value "true"; returns the _id values found, or null
     * when nothing matches.
     */
    public int[] getSelected(String tableName) {
        // The values are _id values, one above the index used by get and update: with the first
        // four rows unlocked the result is [1, 2, 3, 4].
        open();

        int res[] = null;
        String[] columns = new String[]{UnlockHelper.ID, UNLOCKED};
        String selection = UNLOCKED + "= ?";
        String selectionArgs[] = {"true"};
        int i = 0;
        Cursor c = dBase.query(tableName, columns, selection,
                selectionArgs, null, null, null);
        res = new int[c.getCount()];

        if (c.moveToFirst()) {
            do {
                String val = c.getString(UnlockHelper.COL_UNLOCKED);
                res[i] = Integer.parseInt(c.getString(UnlockHelper.COL_ID));
                i++;
            } while (c.moveToNext());
        } else {
            res = null;
        }
        if (c != null) {
            c.close();
            close();
        }
        return res;
    }

    /**
     * Inserts one column value through the current dBase and logs the new row id, which SQLite
     * reports as -1 when the insert fails.
     */
    public void insert(String tableName, String key, String fl) {
        ContentValues args = new ContentValues();
        args.put(key, fl);
        long row = dBase.insert(tableName, null, args);
        Log.i("row=", Long.toString(row));
    }

    /**
     * Returns the number of rows changed: 1 when a row with _id id+1 exists, 0 otherwise.
     */
    public int update(String tableName, int id, String fl) {
        int valid = 0;
        ContentValues args = new ContentValues();
        args.put(UNLOCKED, fl);
        open();
        valid = dBase.update(tableName, args, UnlockHelper.ID + " = ?",
                new String[]{String.valueOf(id + 1)});
        close();
        return valid;
    }

    /**
     * Appends max rows after any that exist, the first trueCount unlocked; it opens nothing
     * itself, so dBase must already be open.
     */
    public void initTable(String tableName, int trueCount, int max){
        for (int i = 0; i < max; i++) {
            if (i < trueCount) {
                insert(tableName, UNLOCKED, "true");
            } else {
                insert(tableName, UNLOCKED, "false");
            }
        }
    }

    /**
     * Writes figure[i] to _id i+1 for each element; rows past the end of the array keep their
     * flags, and an index with no row changes nothing.
     */
    public void updateTable(String tableName, boolean[] figure){
        this.open();
        for (int i = 0; i < figure.length; i++) {
            String strFilter = UnlockHelper.ID + "=" + (i + 1);
            ContentValues args = new ContentValues();
            args.put(UNLOCKED, Boolean.toString(figure[i]));
            dBase.update(tableName, args, strFilter, null);
        }
        this.close();
    }
}
