/*
 * SQLite helper over "qbase.db", whose favorites, myquotes and read tables share one shape: _id,
 * name, quote, category. Most public methods open a writable handle into the shared dBase field,
 * run one query or change, and close it before returning, so callers need not call open first.
 * getAllRecords is the exception and relies on a handle already opened, which getAll supplies.
 * Jokes are stored with the key in name and the text in quote, while Quote rows also keep their
 * category number. Lookups match either on _id or on the exact quote text.
 */
package com.landalin.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class MySQLite extends SQLiteOpenHelper implements BaseColumns {

	public static final String TABLE_FAVORITES = "favorites";
	public static final String TABLE_MY_READ = "read";
	public static final String TABLE_MY_QUOTES = "myquotes";
	public static final String CATEGORY = "category";
	public static final String READ_QUOTE_INDEX = "q_index";

	public static final String ID = "_id";
	public static final String NAME = "name";
	public static final String QUOTE = "quote";

	/**
	 * Projection order must match COL_ID..COL_CATEGORY, 0 to 3, which the readers use as cursor
	 * indices.
	 */
	private String[] allColumns = { ID,
							NAME, QUOTE, CATEGORY};

	public static final int COL_ID = 0;
	public static final int COL_NAME = 1;
	public static final int COL_QUOTE = 2;
	public static final int COL_CATEGORY = 3;

	private static final String DATABASE_NAME = "qbase.db";
	/**
	 * Raising this number makes onUpgrade drop all three tables and their data.
	 */
	private static final int DATABASE_VERSION = 1;

	private static final String CREATE_TABLE_FAVORITES = "create table " + TABLE_FAVORITES+ "( "
			+ ID + " integer primary key autoincrement, " + NAME + " TEXT, "+ QUOTE + " TEXT, " + CATEGORY + " integer);";
	private static final String CREATE_TABLE_MY_QUOTES = "create table " + TABLE_MY_QUOTES + "( "
			+ ID + " integer primary key autoincrement, " + NAME + " TEXT, "+ QUOTE + " TEXT, " + CATEGORY + " integer);";
	private static final String CREATE_TABLE_MY_READ = "create table " + TABLE_MY_READ + "( "
			+ ID + " integer primary key autoincrement, " + NAME + " TEXT, "+ QUOTE + " TEXT, " + CATEGORY + " integer);";

	SQLiteDatabase dBase;
	int number;

	public MySQLite(Context context ) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * getWritableDatabase creates the file and runs onCreate on first use.
	 */
	public void open() throws SQLException {
		dBase = this.getWritableDatabase();
	}

	/**
	 * Closes only the dBase handle, and only when one has been opened.
	 */
	@Override
	public void close() {
		if (dBase != null)
			dBase.close();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_TABLE_FAVORITES);
		db.execSQL(CREATE_TABLE_MY_QUOTES);
		db.execSQL(CREATE_TABLE_MY_READ);
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
		Log.w(MySQLite.class.getName(),
				"Upgrading database from version " + oldVersion + " to "
						+ newVersion + ", which will destroy all old data");
		database.execSQL("DROP TABLE IF EXISTS " + TABLE_FAVORITES);
		database.execSQL("DROP TABLE IF EXISTS " + TABLE_MY_QUOTES);
		database.execSQL("DROP TABLE IF EXISTS " + TABLE_MY_READ);
		onCreate(database);
	}

	/**
	 * True only when the table has at least one row, so an existing but empty table gives false.
	 * The catch creates only the read table and then repeats the query, so that retry finds a
	 * table only when tableName is "read".
	 */
	public boolean isCreated(String tableName) {
		open();
		Cursor rs = null;
		try {
			Log.e("GOOD WORK", "rs not null");
			rs = dBase.rawQuery( "SELECT * FROM " + tableName + ";", null);
		} catch (SQLiteException se) {
			Log.e("My App", se.toString(), se);
			dBase.execSQL(CREATE_TABLE_MY_READ);
			rs = dBase.rawQuery( "SELECT * FROM " + tableName + ";", null);
		}
		if (rs.getCount() == 0) {
			rs.close();
			close();
			return false;
		}
		else {rs.close();
		close();
		return true;
		}
	}

	/**
	 * Removes every row of the table but keeps the table itself.
	 */
	public void delete(String tableName) {
		open();
		dBase.delete(tableName, null, null);
		close();
	}
	// удаляем
	public int delete(String tableName, int id) {
		// Returns the number of rows removed, 0 when no row has that id.
		open();
		int count = dBase.delete(tableName, ID + " = ?",
				new String[]{String.valueOf(id)});
		close();
		return count;
	}
	// удаляем
	public int delete(String tableName, String quote) {
		// Removes every row whose quote text matches exactly, so duplicates all go at once.
		open();
		int count = dBase.delete(tableName, QUOTE + " = ?",
				new String[]{String.valueOf(quote)});
		close();
		return count;
	}

	public Cursor getAllRecords(String tableName) {
		return dBase.query(tableName, null, null, null, null, null, null);
	}

	/**
	 * Returns null when no row has that id; the category is read but not used for the Joke.
	 */
	public Joke select(String tableName, int id) {
		open();
		Cursor cursor = dBase.query(tableName, allColumns, ID + "=?",
				new String[]{String.valueOf(id)}, null, null, null, null);
		if (cursor.moveToFirst()) {
			String name = cursor.getString(COL_NAME);
			String quote = cursor.getString(COL_QUOTE);

			// getInt reads a non-numeric category, as add(String, Joke) writes it, as 0.
			int category = cursor.getInt(COL_CATEGORY);

			cursor.close();
			close();
			// Joke(key, text): the key lives in the name column, the text in the quote column.
			return new Joke(name, quote);
		} else {cursor.close();
			close();return null;
		}
	}

	/**
	 * Matches the exact quote text and returns a Joke from the first matching row only, or null.
	 */
	public Joke getJoke(String tableName, String quote) {
		open();
		Cursor cursor = dBase.query(tableName, allColumns, QUOTE + "=?",
				new String[]{String.valueOf(quote)}, null, null, null, null);
		if (cursor.moveToFirst()) {
			String name = cursor.getString(COL_NAME);
			String quote_full = cursor.getString(COL_QUOTE);

			cursor.close();
			close();
			return new Joke(name, quote_full);
		} else {cursor.close();
			close();return null;
		}
	}

	/**
	 * Builds a Quote with the row id but always category PEOPLE and inFavorites false, whatever
	 * category is stored.
	 */
	public Quote get(String tableName, String quote) {
		open();
		Cursor cursor = dBase.query(tableName, allColumns, QUOTE + "=?",
				new String[]{String.valueOf(quote)}, null, null, null, null);
		if (cursor.moveToFirst()) {
			String name = cursor.getString(COL_NAME);
			String quote_full = cursor.getString(COL_QUOTE);
			int id = cursor.getInt(COL_ID);

			cursor.close();
			close();
			return new Quote(id, quote_full, name, Quote.PEOPLE, false);
		} else {cursor.close();
			close();return null;
		}
	}

	/**
	 * True when at least one row has exactly this quote text.
	 */
	public boolean inTable(String tableName, String quote) {
		open();
		Cursor cursor = dBase.query(tableName, allColumns, QUOTE + "=?",
				new String[]{String.valueOf(quote)}, null, null, null, null);
		boolean b = true;
		if (cursor.moveToFirst()) {
			cursor.close();	close();}
		else b = false;
		cursor.close();close();return b;
	}

	/**
	 * Returns null rather than an empty list when the table has no rows. Each row becomes a Joke
	 * with name as key and quote as text, 0 votes and unread.
	 */
	public List<Joke> getAll(String tableName) {
		open();
		Cursor cursor = getAllRecords(tableName);
		List<Joke> list = new ArrayList<Joke>();
		if (cursor.moveToFirst()) {
			do {
				int id = Integer.parseInt(cursor.getString(COL_ID));
				String quote = cursor.getString(COL_QUOTE);
				String n = cursor.getString(COL_NAME);

				// Rows written by add(String, Joke) store "ВСЕ" as the category; getInt reads it as 0.
				int category = cursor.getInt(COL_CATEGORY);

				list.add(new Joke(n, quote));

			} while (cursor.moveToNext());
		} else { list = null; close();}
		if (cursor != null) {
			cursor.close(); close();}
		return list;
	}

	/**
	 * No column is unique, so adding the same joke twice creates two rows.
	 */
	public void add(String tableName, Joke joke) {
		open();
		ContentValues values = new ContentValues();
		values.put(NAME, joke.jokeKey);
		values.put(QUOTE, joke.jokeText);
		values.put(CATEGORY, "ВСЕ");

		dBase.insert(tableName, null, values);
		close();
	}

	/**
	 * The quote's id is not written; autoincrement gives the row a new _id.
	 */
	public void add(String tableName, Quote quote ) {
		open();
		ContentValues values = new ContentValues();
		values.put(NAME, quote.name);
		values.put(QUOTE, quote.quote_full);
		values.put(CATEGORY, quote.category);
		dBase.insert(tableName, null, values);
		close();
	}

	/**
	 * Sets the quote's name, text and category on the row with its id.
	 */
	public int update(String tableName, Quote quote) {
		// Returns the number of rows changed, 0 when no row has quote.id.
		open();
		ContentValues values = new ContentValues();
		values.put(NAME, quote.name);
		values.put(QUOTE, quote.quote_full);
		values.put(CATEGORY, quote.category);
		int count = dBase.update(tableName, values, ID + " = ?",
				new String[]{String.valueOf(quote.id)});
		close();
		return count;
	}

	//используется для обновления цитат
	public int update(String tableName, String name, String quote, int id ) {
		// Changes only name and text and leaves the category as stored.
		open();
		ContentValues values = new ContentValues();
		values.put(NAME, name);
		values.put(QUOTE, quote);
		int count = dBase.update(tableName, values, ID + " = ?",
				new String[]{String.valueOf(id)});
		close();
		return count;
	}

	/**
	 * The cursor is moved to the first row, or past the end when nothing matches, and the database
	 * handle is closed before the cursor is returned.
	 */
	public Cursor getQuotes(String tableName, int id) {
		open();
		Cursor cursor = dBase.query(tableName,allColumns, ID + "=?", new String[] {String.valueOf(id)}, null, null, null, null);
		if (cursor != null) {
			cursor.moveToFirst();
		}
		close();
		return cursor;
	}

	/**
	 * Same query and cursor handling as getQuotes.
	 */
	public Cursor get(String tableName, int id) {
		open();
		Cursor cursor = dBase.query(tableName,allColumns, ID + "=?", new String[] {String.valueOf(id)}, null, null, null, null);
		if (cursor != null) {
			cursor.moveToFirst();
		}
		close();
		return cursor;
	}
}
