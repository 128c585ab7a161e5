/*
 * Stores and reads rows of the "activity" SQLite table, each holding a description, an entry date,
 * duration, intensity, points type, total points, weight and weight type. countByDate loads every
 * row for one date into dateCursor, and getTotalPoints, getDescription and getIntColumn then read
 * that cursor by row position, so countByDate must run first. The ById getters each call loadById,
 * which replaces idCursor with the row for one _id; the getter reads one column and closes the
 * cursor. Every query and write first reopens the database through dbHelper when it is null or
 * closed.
 */
package com.lansatec.pointcalculatorplus;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.sql.Date;
import java.util.Calendar;

public final class ActivityDatabase {

	private final Context context;
	private ActivityDbHelper dbHelper;
	private SQLiteDatabase database;

	/**
	 * idCursor only lives for one ById lookup, while dateCursor stays open between calls until the
	 * next countByDate or close.
	 */
	private Cursor idCursor = null, dateCursor = null;
	private final Activity activity;

	public ActivityDatabase(Activity activity, Context context) {
		this.context = context;
		this.activity = activity;
		dbHelper = new ActivityDbHelper(this.context);
		database = null;
	} // end new instance

	/**
	 * Returns this so calls can be chained, and fetches a writable database only when none is held
	 * or the held one is closed.
	 */
	public final ActivityDatabase open() {
		
		if (database == null) {
			database = dbHelper.getWritableDatabase();
		} else {
			if (!database.isOpen()) {
				database = dbHelper.getWritableDatabase();
			}
		}
		return this;
	} // end open

	/**
	 * The database field is not cleared here, but every method checks isOpen and reopens it.
	 */
	public final void close() {
		if (idCursor != null)
			idCursor.close();
		if (dateCursor != null)
			dateCursor.close();
		if (dbHelper != null)
			dbHelper.close();
	} // end close()

	public final int countByDate(Calendar cal) {
		int result = 0;

		// The previous date results are closed before being replaced, so positions from an earlier
		// countByDate become invalid.
		if (dateCursor != null)
			dateCursor.close();
		if (database == null)
			database = dbHelper.getWritableDatabase();
		if (!database.isOpen()) {
			database = dbHelper.getWritableDatabase();
		}
		
		// Rows match only when the formatted text equals the stored entrydate text exactly, which
		// insertActivity writes with Date.toString.
		String sqlStatement = "select * from activity where entrydate = '"
				+ PointCalcUtils.formatDateIso(cal) + "'";

			database.beginTransaction();
			dateCursor = database.rawQuery(sqlStatement,null);
			database.endTransaction();

			if (dateCursor != null) {
			dateCursor.moveToFirst();
			// The count does not depend on cursor position; it is 0 when no row has that date.
			result = dateCursor.getCount();
			}

		return result;
	}
	
	/**
	 * index must be below the last countByDate result; column 6 follows the table's own column
	 * order for select *.
	 */
	public final float getTotalPoints(int index) {
		dateCursor.moveToPosition(index);
		return dateCursor.getFloat(6);
	}
	
	public final String getDescription(int index) {
		dateCursor.moveToPosition(index);
		String result = dateCursor.getString(1);
		return result;
	}
	
	public final int getIntColumn(int index, int column) {
		dateCursor.moveToPosition(index);
		return dateCursor.getInt(column);
	}

	/**
	 * Returns 9999 when no row has whichID, for example getIntById(42, 3) with no row 42.
	 */
	public final Integer getIntById(int whichID, int column) {
		
		int result = 9999;
		if (loadById(whichID) > 0)
			result = idCursor.getInt(column);
		idCursor.close();
		return result;

	} // end getIntById

	public final float getFloatById(int whichID, int column) {
		
		float result = 9999.0F;
		if (loadById(whichID) > 0)
			result = idCursor.getFloat(column);
		idCursor.close();
		return result;

	} // end getFloatById

	public final String getStringById(int whichID, int column) {
		
		// A missing row gives the four-letter text "null", not a Java null.
		String result = "null";
		if (loadById(whichID) > 0)
			result = idCursor.getString(column);
		idCursor.close();
		return result;

	} // end getStringById

	public final void deleteById(int whichID) {
		
		open();
		database.delete("activity", "_id" + "="
				+ whichID, null);

	} // end delete

	/**
	 * Returns the number of rows found for whichID, and leaves idCursor on the first one for the
	 * getter to read.
	 */
	private int loadById(int whichID) {
		
		int result = 0;

		if (idCursor != null)
			idCursor.close();

		String sqlQuery = "select * from activity where _id =" + Integer.toString(whichID);
		
		if (database == null)
			database = dbHelper.getWritableDatabase();
		if (!database.isOpen()) {
			database = dbHelper.getWritableDatabase();
		}
		
		database.beginTransaction();
		idCursor = database.rawQuery(sqlQuery, null);
		database.endTransaction();

		if (idCursor != null) {
			idCursor.moveToFirst();
			result = idCursor.getCount();
		}

		return result;

	} // end loadById
	
	/**
	 * entrydate is left unchanged; dbkcal is stored as totalpoints and typeofwheel as
	 * typeofweight.
	 */
	public final void updateActivity(float itemID, String activityName,  float duration, float intensity, float pointstype, float dbkcal, float weightkgs, float typeofwheel) {
		
		if (database == null)
			database = dbHelper.getWritableDatabase();
		if (!database.isOpen()) {
			database = dbHelper.getWritableDatabase();
		}

		ContentValues records = new ContentValues();

		records.put("description", activityName);
		records.put("duration", Float.valueOf(duration));
		records.put("intensity", Float.valueOf(intensity));
		records.put("typeofpoints", Float.valueOf(pointstype));
		records.put("totalpoints", Float.valueOf(dbkcal));
		records.put("weight", Float.valueOf(weightkgs));
		records.put("typeofweight", Float.valueOf(typeofwheel));

		// itemID is a float, so it appears in float form in the where clause, for example 12
		// becomes "_id=12.0".
		database.update("activity", records, "_id=" + itemID, null);

	} // end updateActivity	
	
	public final long insertActivity(String description, Date dte,  float duration, float intensity, float pointstype, float totalPoint, float selectedweightkg, float weightchoice) {

		if (database == null)
			database = dbHelper.getWritableDatabase();
		if (!database.isOpen()) {
			database = dbHelper.getWritableDatabase();
		}
		
		ContentValues records = new ContentValues();

		records.put("description", description);
		// java.sql.Date.toString writes the date as yyyy-mm-dd.
		records.put("entrydate", dte.toString());
		records.put("duration", Float.valueOf(duration));
		records.put("intensity", Float.valueOf(intensity));
		records.put("typeofpoints", Float.valueOf(pointstype));
		records.put("totalpoints", Float.valueOf(totalPoint));
		records.put("weight", Float.valueOf(selectedweightkg));
		records.put("typeofweight", Float.valueOf(weightchoice));

		// Returns the new row id, or -1 if SQLiteDatabase.insert fails.
		return database.insert("activity", null, records);
		
	}

}
