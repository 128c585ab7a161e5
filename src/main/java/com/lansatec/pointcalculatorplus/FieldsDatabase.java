/*
 * Keeps settings as columns of a single row, _id 1, in the "fields" table reached through
 * SharedDataDbHelper. Every getter and setter first calls loadFieldsRow. That call reopens the
 * database if needed, replaces the shared cursor, and inserts a default row of twenty zeroed
 * general columns when the row is missing. Setters update a column by name, while getters read a
 * column by its position in the cursor, so getter keys follow the table's column order.
 */
package com.lansatec.pointcalculatorplus;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class FieldsDatabase {
	private final Context context;
	private SQLiteDatabase database;
	private SharedDataDbHelper dbHelper;

	private Cursor cursor = null;
	private final Activity activity;

	public FieldsDatabase(Activity passedActivity, Context passedContext) {
		this.context = passedContext;
		this.activity = passedActivity;
		this.dbHelper = new SharedDataDbHelper(this.context);
		database = null;
	}

	/**
	 * Fetches a database only when none is held or the held one was closed, so repeated calls
	 * reuse the connection; it returns this for chaining.
	 */
	public final FieldsDatabase open() {

		if (database == null) {
			database = dbHelper.getWritableDatabase();
		} else if (!database.isOpen()) {
			database = dbHelper.getWritableDatabase();
		}

		return this;
	}

	/**
	 * Closes the shared cursor and the helper; the database field keeps its reference, but open
	 * and loadFieldsRow check isOpen and fetch a new one.
	 */
	public final void close() {
		if (cursor != null) {
			cursor.close();
		}
		dbHelper.close();
	}

	// Positions the cursor on the single settings row, creating it if missing.
	private void loadFieldsRow() {

		if (database == null) {
			database = dbHelper.getWritableDatabase();
		}
		if (!database.isOpen()) {
			database = dbHelper.getWritableDatabase();
		}

		// Only one cursor is held, so it is closed and the row re-queried on every get or set,
		// which means reads reflect earlier updates.
		if (cursor != null) {
			cursor.close();
		}

		String sql = "select * from fields where _id =" + Integer.toString(1);
		cursor = database.rawQuery(sql, null);

		if (cursor != null) {

			cursor.moveToFirst();

			// An empty result means the settings row was never created, so the default row is
			// inserted and the query run again so the cursor sits on real data.
			if (cursor.getCount() == 0) {
				insertDefaultRow();
				cursor.close();
				cursor = database.rawQuery(sql, null);
				cursor.moveToFirst();
			}

		} else {
			insertDefaultRow();
			cursor = database.rawQuery(sql, null);
			cursor.moveToFirst();

		}

	}

	public final boolean setFloat(String key, float value) {
		loadFieldsRow();
		ContentValues floatValue = new ContentValues();
		floatValue.put(key, value);
		// Returns true when the update changed a row, which here can only be the _id 1 row.
		return database.update("fields", floatValue, "_id=" + "1", null) > 0;

	}

	public final float getFloat(int key) {
		loadFieldsRow();
		cursor.moveToFirst();
		// key is a zero-based column index into the select * result, not a column name as in the
		// setters.
		return cursor.getFloat(key);
	}

	public final String getString(int key) {
		loadFieldsRow();
		cursor.moveToFirst();
		return cursor.getString(key);
	}

	public final boolean setString(String key, String value) {
		loadFieldsRow();
		ContentValues stringValue = new ContentValues();
		stringValue.put(key, value);
		return database.update("fields", stringValue, "_id=" + "1", null) > 0;
	}

	private void insertDefaultRow() {
		if (database == null) {
			database = dbHelper.getWritableDatabase();
		}
		if (!database.isOpen()) {
			database = dbHelper.getWritableDatabase();
		}
		ContentValues initialValues = new ContentValues();
		// The fixed _id 1 matches the id that every query and update in this class uses.
		initialValues.put("_id", 1);

		initialValues.put("generalI", 0.0f);
		initialValues.put("generalII", 0.0f);
		initialValues.put("generalIII", 0.0f);
		initialValues.put("generalIV", 0.0f);
		initialValues.put("generalV", 0.0f);
		initialValues.put("generalVI", 0.0f);
		initialValues.put("generalVII", 0.0f);
		initialValues.put("generalVIII", 0.0f);
		initialValues.put("generalIX", 0.0f);
		initialValues.put("generalX", 0.0f);
		initialValues.put("generalXI", 0.0f);
		initialValues.put("generalXII", 0.0f);
		initialValues.put("generalXIII", 0.0f);
		initialValues.put("generalXIV", 0.0f);
		initialValues.put("generalXV", 0.0f);
		initialValues.put("generalXVI", 0.0f);
		initialValues.put("generalXVII", 0.0f);
		initialValues.put("generalXVIII", 0.0f);
		initialValues.put("generalXIX", 0.0f);
		initialValues.put("generalXX", 0.0f);

		database.insert("fields", null,
				initialValues);
	}

}
