/*
 * Keeps daily, weekly, goal, healthy-eating and notes records for a point tracker in one SQLite
 * database, and hands their values to screens through cursors held in fields. Each load method
 * runs a query and stores the cursor in a field. For daily, weekly, healthy and notes rows, it
 * first inserts a default row when none matches and queries again, so the getters that follow
 * always find a first row. The update and set methods write with update and then requery every
 * open cursor, so later reads see the new values. Nearly every method that runs SQL reopens the
 * database when the field is null or closed, and close() closes the cursors before the helper.
 */
package com.lansatec.pointcalculatorplus;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.sql.Date;
import java.util.Calendar;

/**
 * Owns one helper, one database handle and nine cursor fields. Each load method replaces the
 * cursor it fills, closing the old one first, so a field never holds more than one open cursor.
 */
public final class TrackerDatabase {

	/**
	 * Held only to build the helper in the constructor.
	 */
	private final Context context;

	/**
	 * May be null; every call to it is guarded. When it is set, the managed cursors are registered
	 * with it through startManagingCursor, and they are unregistered before being closed.
	 */
	private final Activity activity;
	/**
	 * Created once in the constructor and never reassigned, so close() can call it again safely
	 * and the database can later be reopened from it.
	 */
	private TrackerDbHelper dbHelper;
	/**
	 * Null until the first method that needs it. After close() it keeps pointing at a closed
	 * database, which the isOpen checks replace with a fresh one from the helper.
	 */
	private SQLiteDatabase database;

	/**
	 * These seven cursors are the ones registered with the activity when it is not null.
	 */
	private Cursor spareCursor = null;
	private Cursor dailyRangeCursor = null;
	private Cursor dailyDateCursor = null;
	private Cursor weeklyManagedCursor = null;
	/**
	 * dailyEntryCursor and weeklyCursor are never registered with the activity;
	 * releaseLoadedCursors or close() must close them.
	 */
	private Cursor dailyEntryCursor = null;
	private Cursor weeklyCursor = null;

	// Cursors for general use
	private Cursor goalCursor = null;
	private Cursor healthyCursor = null;
	private Cursor notesCursor = null;

	// Constructor
	public TrackerDatabase(Activity activityObject, Context contextObject) {
		// Save the context if needed later.
		this.context = contextObject;
		// Only the helper is built here; no database work happens until a method needs the
		// database.
		this.activity = activityObject;
		
		// Create the database helper.
		dbHelper = new TrackerDbHelper(this.context);

		// The database is opened lazily.
		database = null;
	}

	// This is the open method.
	public TrackerDatabase open() {

		// A null field and a closed database are both handled by asking the helper for a writable
		// database again.
		if(database == null)
			database = dbHelper.getWritableDatabase();
		else if(database.isOpen() == false)
			database = dbHelper.getWritableDatabase();
		// Returns this so a call such as new TrackerDatabase(a, c).open() can be chained.
		return this;

	}
	// This is the close method.
	public final void close() {
		// Cursors are released first so none is left reading from the database the helper is about
		// to close.
		closeCursors();
		if (dbHelper != null) dbHelper.close();
	}
	
	/**
	 * A cursor that is already closed is closed again without harm. The fields keep their
	 * references, which is why later loads can test them for null and close them again.
	 */
	private void closeCursors() {
		if (spareCursor != null) {
			if (activity != null) activity.stopManagingCursor(spareCursor);
			spareCursor.close();
		}
		if (goalCursor != null) {
			if (activity != null) activity.stopManagingCursor(goalCursor);
			goalCursor.close();
		}
		if (healthyCursor != null) {
			if (activity != null) activity.stopManagingCursor(healthyCursor);
			healthyCursor.close();
		}
		if (notesCursor != null) {
			if (activity != null) activity.stopManagingCursor(notesCursor);
			notesCursor.close();
		}
		
		if (dailyRangeCursor != null) {
			if (activity != null) activity.stopManagingCursor(dailyRangeCursor);
			dailyRangeCursor.close();
		}
		if (dailyDateCursor != null) {
			if (activity != null) activity.stopManagingCursor(dailyDateCursor);
			dailyDateCursor.close();
		}
		if (weeklyManagedCursor != null) {
			if (activity != null) activity.stopManagingCursor(weeklyManagedCursor);
			weeklyManagedCursor.close();
		}
		
		// Unlike the cursors above, these two were never handed to the activity, so they are only
		// closed.
		if (dailyEntryCursor != null)
			dailyEntryCursor.close();
		if (weeklyCursor != null)
			weeklyCursor.close();
	}
	//---------------------------------
	// LOADING DAILY
	//---------------------------------
	public final float getFirstDailyValue(int colIndex) {
		// Requires an earlier loadDaily call. With the daily layout from recreateDailyTable, index
		// 2 is pointsused, 3 is pointsremaining and 4 is activityearned.
		dailyEntryCursor.moveToPosition(0);
		return dailyEntryCursor.getFloat(colIndex);
	}


	/**
	 * Leaves weeklyCursor on the row for the given week and year, creating that row with
	 * insertWeekly if it is missing. The Loaded getters read this cursor.
	 */
	public final void loadWeekly(int weekNumber, int yearNumber) {

		// The old cursor is closed before the field is overwritten, so it is not left open.
		if(weeklyCursor != null) weeklyCursor.close();
		
		if(database == null)
			database = dbHelper.getWritableDatabase();
		if(database.isOpen() == false)
			database = dbHelper.getWritableDatabase();
		
		// For week 12 of year 2024 this builds: select * from weekly where week =12 and year=2024.
		String query = "select * from weekly where week =" +
		Integer.toString(weekNumber);
		query = query + " and year=" + Integer.toString(yearNumber);
		
		weeklyCursor = database.rawQuery(query, null);
		if (weeklyCursor != null) {
			weeklyCursor.moveToFirst();
			// Zero rows means the week has no record yet. After the insert, the existing cursor
			// still holds its empty result, so it is closed and the query runs again to pick up
			// the new row.
			if (weeklyCursor.getCount()==0) {
				// No current week try to add one.
				insertWeekly(weekNumber, yearNumber);
				
				weeklyCursor.close();
				weeklyCursor = database.rawQuery(query, null);
				weeklyCursor.moveToFirst();
			}
		} else {
			// No current week try to add one.
			insertWeekly(weekNumber, yearNumber);
			weeklyCursor = database.rawQuery(query, null);
			weeklyCursor.moveToFirst();
		}
	}

	/**
	 * Closes only the two cursors that no activity manages. The managed ones are left to close()
	 * or to their next load.
	 */
	public final void releaseLoadedCursors() {
		if(dailyEntryCursor != null) dailyEntryCursor.close();
		if(weeklyCursor != null) weeklyCursor.close();
	}

    /**
     * Same create-on-miss pattern as loadWeekly, for the daily row of one date. The points
     * argument is used only when a new row has to be inserted.
     */
    public final void loadDaily(Calendar date, float points) {
    	String todaysDate = PointCalcUtils.formatDateIso(date);
    	if(database == null)
			database = dbHelper.getWritableDatabase();
		if(database.isOpen() == false)
			database = dbHelper.getWritableDatabase();

		if(dailyEntryCursor != null) dailyEntryCursor.close();
		
		// The row must match the string from formatDateIso exactly, so rows written with another
		// date form are not found and a second row would be inserted.
		String query = "select * from daily where entrydate='"+ todaysDate+"'";
		
	    dailyEntryCursor = database.rawQuery(query,null);
	    if (dailyEntryCursor != null) {
			dailyEntryCursor.moveToFirst();
			if (dailyEntryCursor.getCount()==0) {
				// No current entry try to add one.
				insertDaily(date, points);
				
				dailyEntryCursor.close();
				dailyEntryCursor = database.rawQuery(query, null);
				dailyEntryCursor.moveToFirst();
			}
		} else {
			// No current entry try to add one.
			insertDaily(date, points);
			dailyEntryCursor = database.rawQuery(query, null);
			dailyEntryCursor.moveToFirst();
		}
	}
    
	//---------------------------------
	// Table Management methods -- validate methods
	//---------------------------------
	public final void recreateWeeklyTable() {
		// All cursors are closed first because the table they read from is about to be dropped.
		// All weekly data is lost.
		this.closeCursors();
		if(database == null)
			database = dbHelper.getWritableDatabase();
		if(database.isOpen() == false)
			database = dbHelper.getWritableDatabase();
		
		database.execSQL("DROP TABLE IF EXISTS weekly");
		// With this layout, select * returns _id at 0, week at 1 and year at 2. The seven
		// activityearn columns are at 5 to 11, the activityused columns at 12 to 18 and the
		// weeklyused columns at 19 to 25. Every fixed index in the weekly getters relies on this
		// order.
		database.execSQL("create table weekly (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "week int not null,"
				+ "year int not null,"
				+ "weeklyremaining real not null,"
				+ "activityremaining real not null,"
				+ "activityearndayI real not null,"
				+ "activityearndayII real not null,"
				+ "activityearndayIII real not null,"
				+ "activityearndayIV real not null,"
				+ "activityearndayV real not null,"
				+ "activityearndayVI real not null,"
				+ "activityearndayVII real not null,"
				+ "activityuseddayI real not null,"
				+ "activityuseddayII real not null,"
				+ "activityuseddayIII real not null,"
				+ "activityuseddayIV real not null,"
				+ "activityuseddayV real not null,"
				+ "activityuseddayVI real not null,"
				+ "activityuseddayVII real not null,"
				+ "weeklyuseddayI real not null,"
				+ "weeklyuseddayII real not null,"
				+ "weeklyuseddayIII real not null,"
				+ "weeklyuseddayIV real not null,"
				+ "weeklyuseddayV real not null,"
				+ "weeklyuseddayVI real not null,"
				+ "weeklyuseddayVII real not null"
				+ ");");
	}
	
	public final void recreateDailyTable() {
		// Drops all daily rows after closing every cursor. The weekly table is not touched.
		this.closeCursors();
		if(database == null)
			database = dbHelper.getWritableDatabase();
		if(database.isOpen() == false)
			database = dbHelper.getWritableDatabase();
		
		database.execSQL("DROP TABLE IF EXISTS daily");
		// The column order gives entrydate index 1, which getDailyEntryDate reads, and the three
		// real columns indexes 2 to 4.
		database.execSQL("create table daily (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "entrydate date not null,"
				+ "pointsused real not null,"
				+ "pointsremaining real not null,"
				+ "activityearned real not null"
				+ ");");
	}
	
	//---------------------------------
	// DAILY METHODS
	//---------------------------------
    public final float getManagedDailyValue(int colIndex) {
		// Reads from dailyDateCursor, so loadDailyManaged must have run. getFirstDailyValue reads
		// the unmanaged cursor instead.
		dailyDateCursor.moveToPosition(0);
		return dailyDateCursor.getFloat(colIndex);
    }
    
    /**
     * Matches loadDaily except that the cursor goes to dailyDateCursor and is registered with the
     * activity when one is present.
     */
    public final void loadDailyManaged(Calendar date, float points) {
    	String todaysDate = PointCalcUtils.formatDateIso(date);
    	if(database == null)
			database = dbHelper.getWritableDatabase();
		if(database.isOpen() == false)
			database = dbHelper.getWritableDatabase();
		
		if(dailyDateCursor != null) {
			// The cursor is unregistered before closing, so the activity does not keep a closed
			// cursor in its list.
			if (activity != null) activity.stopManagingCursor(dailyDateCursor);
			dailyDateCursor.close();
		}
		String query = "select * from daily where entrydate='"+ todaysDate+"'";
		
		dailyDateCursor = database.rawQuery(query,null);
		
		// Registered right after the query, before the empty check.
		if (activity != null) activity.startManagingCursor(dailyDateCursor);
		
		if (dailyDateCursor != null) {
			dailyDateCursor.moveToFirst();
			if (dailyDateCursor.getCount()==0) {
				// No current entry try to add one.
				insertDaily(date, points);
				// The empty cursor is unregistered and closed before the field is pointed at the
				// new query.
				if (activity != null) activity.stopManagingCursor(dailyDateCursor);
				dailyDateCursor.close();
				dailyDateCursor = database.rawQuery(query,null);
				dailyDateCursor.moveToFirst();
			}
		} else {
			// No current entry try to add one.
			insertDaily(date, points);
			dailyDateCursor = database.rawQuery(query,null);
			dailyDateCursor.moveToFirst();
		}
    }
	
	/**
	 * A new day starts with the given points remaining and zero used and earned. It is only called
	 * after a select has found no row for the date.
	 */
	private void insertDaily(Calendar date, float points) {
		String todaysDate = PointCalcUtils.formatDateIso(date);
		if(database == null)
			database = dbHelper.getWritableDatabase();
		if(database.isOpen() == false)
			database = dbHelper.getWritableDatabase();
		ContentValues dailyValues = new ContentValues();
		dailyValues.put("entrydate", todaysDate);
		dailyValues.put("pointsused", Integer.valueOf(0));
		// This is the only place the caller's points value reaches the database.
		dailyValues.put("pointsremaining", Float.valueOf(points));
		dailyValues.put("activityearned", Integer.valueOf(0));
		database.insert("daily", null, dailyValues);
	}
	
    /**
     * Overwrites all three amounts on every row whose entrydate string matches. If no row matches,
     * nothing changes and no row is inserted.
     */
    public final void updateDaily(Calendar entryDate, float pointsUsed, float pointsRemain, float activityEarned) {
		ContentValues dailyValues = new ContentValues();
		dailyValues.put("pointsused", Float.valueOf(pointsUsed));
		dailyValues.put("pointsremaining", Float.valueOf(pointsRemain));
		dailyValues.put("activityearned", Float.valueOf(activityEarned));
    	
		if(database == null)
			database = dbHelper.getWritableDatabase();
		if(database.isOpen() == false)
			database = dbHelper.getWritableDatabase();
		
		String entryDateString = PointCalcUtils.formatDateIso(entryDate);
		database.update("daily", dailyValues, "entrydate='" + entryDateString + "'", null);
		// Refreshes every open cursor so the daily getters return the values just written.
		this.requeryAll();
	}
    
    // Refresh every open cursor after a change to the tables.
    private void requeryAll() {
		// Each cursor is checked for null and closed state before requery, because fields keep
		// cursors that closeCursors or releaseLoadedCursors have already closed.
		if (spareCursor != null && spareCursor.isClosed() == false)
			spareCursor.requery();
		if (goalCursor != null && goalCursor.isClosed() == false)
			goalCursor.requery();
		if (healthyCursor != null && healthyCursor.isClosed() == false)
			healthyCursor.requery();
		if (notesCursor != null && notesCursor.isClosed() == false)
			notesCursor.requery();
		if (dailyRangeCursor != null && dailyRangeCursor.isClosed() == false)
			dailyRangeCursor.requery();
		if (dailyDateCursor != null && dailyDateCursor.isClosed() == false)
			dailyDateCursor.requery();
		if (weeklyManagedCursor != null && weeklyManagedCursor.isClosed() == false)
			weeklyManagedCursor.requery();
		if (dailyEntryCursor != null && dailyEntryCursor.isClosed() == false)
			dailyEntryCursor.requery();
		if (weeklyCursor != null && weeklyCursor.isClosed() == false)
			weeklyCursor.requery();
    }
    
	//---------------------------------
	// WEEKLY METHODS
	//---------------------------------
    public final void loadWeeklyManaged(int weekNumber, int yearNumber) {
		// Weekly counterpart of loadDailyManaged. Its cursor is the one read by getWeeklyUsed,
		// getWeeklyRemaining and the activity getters without Loaded in their names.
		if(weeklyManagedCursor != null) {
			if (activity != null) activity.stopManagingCursor(weeklyManagedCursor);
			weeklyManagedCursor.close();
		}
		
		String query = "select * from weekly where week =" +
		Integer.toString(weekNumber);
		query = query + " and year=" + Integer.toString(yearNumber);
		
		if(database == null)
			database = dbHelper.getWritableDatabase();
		if(database.isOpen() == false)
			database = dbHelper.getWritableDatabase();
		
		// The isOpen checks above must run before this query, because the field may still be null
		// on the first call.
		weeklyManagedCursor = database.rawQuery(query, null);
		if(activity != null) activity.startManagingCursor(weeklyManagedCursor);
		if (weeklyManagedCursor != null) {
			weeklyManagedCursor.moveToFirst();
			if(weeklyManagedCursor.getCount()==0) {
				// No current week try to add one.
				insertWeekly(weekNumber, yearNumber);
				if (activity != null) activity.stopManagingCursor(weeklyManagedCursor);
				weeklyManagedCursor.close();
				
				weeklyManagedCursor = database.rawQuery(query, null);
				weeklyManagedCursor.moveToFirst();
			}
		} else {
			// No current week try to add one.
			insertWeekly(weekNumber, yearNumber);
			
			weeklyManagedCursor = database.rawQuery(query, null);
			weeklyManagedCursor.moveToFirst();
		}
	}
    
    /**
     * A new week starts with weeklyremaining set to weeklyAllowance and every other amount at 0.
     */
    private void insertWeekly(int weekinyear, int year) {
		// Every amount is zero except weeklyremaining. The existing doc comment above describes
		// the row this builds.
		ContentValues weeklyValues = new ContentValues();
		if(database == null)
			database = dbHelper.getWritableDatabase();
		if(database.isOpen() == false)
			database = dbHelper.getWritableDatabase();
		weeklyValues.put("week", Integer.valueOf(weekinyear));
		weeklyValues.put("year", Integer.valueOf(year));
		// weeklyAllowance is passed through as stored, unlike getWeeklyRemaining, which takes only
		// its intValue.
		weeklyValues.put("weeklyremaining", PointCalcUtils.weeklyAllowance);
		weeklyValues.put("activityremaining", Integer.valueOf(0));
		weeklyValues.put("activityearndayI", Integer.valueOf(0));
		weeklyValues.put("activityearndayII", Integer.valueOf(0));
		weeklyValues.put("activityearndayIII", Integer.valueOf(0));
		weeklyValues.put("activityearndayIV", Integer.valueOf(0));
		weeklyValues.put("activityearndayV", Integer.valueOf(0));
		weeklyValues.put("activityearndayVI", Integer.valueOf(0));
		weeklyValues.put("activityearndayVII", Integer.valueOf(0));
		weeklyValues.put("activityuseddayI", Integer.valueOf(0));
		weeklyValues.put("activityuseddayII", Integer.valueOf(0));
		weeklyValues.put("activityuseddayIII", Integer.valueOf(0));
		weeklyValues.put("activityuseddayIV", Integer.valueOf(0));
		weeklyValues.put("activityuseddayV", Integer.valueOf(0));
		weeklyValues.put("activityuseddayVI", Integer.valueOf(0));
		weeklyValues.put("activityuseddayVII", Integer.valueOf(0));
		weeklyValues.put("weeklyuseddayI", Integer.valueOf(0));
		weeklyValues.put("weeklyuseddayII", Integer.valueOf(0));
		weeklyValues.put("weeklyuseddayIII", Integer.valueOf(0));
		weeklyValues.put("weeklyuseddayIV", Integer.valueOf(0));
		weeklyValues.put("weeklyuseddayV", Integer.valueOf(0));
		weeklyValues.put("weeklyuseddayVI", Integer.valueOf(0));
		weeklyValues.put("weeklyuseddayVII", Integer.valueOf(0));
		database.insert("weekly", null, weeklyValues);
	}
	
    /**
     * Writes one day's used value for the week and year given, then refreshes the cursors so
     * getWeeklyUsed sees it.
     */
    public final void setWeeklyUsed(int weekinyear, int year, int day, float point) {
    	if(database == null)
			database = dbHelper.getWritableDatabase();
		if(database.isOpen() == false)
			database = dbHelper.getWritableDatabase();
		ContentValues weeklyValues = new ContentValues();
		String field;
		
		// Days 1 to 6 pick their own column; any other value, such as 0, 7 or -1, falls to the
		// default and writes the seventh day.
		switch(day) {
		case 1:
			field = "weeklyuseddayI";
			break;
		case 2:
			field = "weeklyuseddayII";
			break;
		case 3:
			field = "weeklyuseddayIII";
			break;
		case 4:
			field = "weeklyuseddayIV";
			break;
		case 5:
			field = "weeklyuseddayV";
			break;
		case 6:
			field = "weeklyuseddayVI";
			break;
		default:
			field = "weeklyuseddayVII";
			break;
		}
		weeklyValues.put(field, Float.valueOf(point));
		// The where clause matches on week and year only, so every row with that pair is updated.
		database.update("weekly", weeklyValues, "week=" + weekinyear + " AND year=" + year, null);
		this.requeryAll();
	}
	
	/**
	 * Needs loadWeeklyManaged first. Day 1 reads index 19 and day 6 reads index 24, and any other
	 * day reads index 25, following the weeklyused columns of the weekly layout.
	 */
	public final float getWeeklyUsed(int day) {
		weeklyManagedCursor.moveToFirst();
		float point;
		switch(day) {
		case 1:
			point = weeklyManagedCursor.getFloat(19);
			break;
		case 2:
			point = weeklyManagedCursor.getFloat(20);
			break;
		case 3:
			point = weeklyManagedCursor.getFloat(21);
			break;
		case 4:
			point = weeklyManagedCursor.getFloat(22);
			break;
		case 5:
			point = weeklyManagedCursor.getFloat(23);
			break;
		case 6:
			point = weeklyManagedCursor.getFloat(24);
			break;
		default:
			point = weeklyManagedCursor.getFloat(25);
			break;
		}
		return point;
	}
	
    /**
     * Needs loadWeeklyManaged first. Only the stored used values are read; the weeklyremaining
     * column is ignored.
     */
    public final float getWeeklyRemaining() {
		float points = PointCalcUtils.weeklyAllowance.intValue();
		weeklyManagedCursor.moveToFirst();
		// The seven weeklyused columns 19 to 25 are subtracted from the integer part of
		// weeklyAllowance. Any fraction of that start value is dropped by intValue before the
		// subtraction.
		points = points - weeklyManagedCursor.getFloat(19)
			- weeklyManagedCursor.getFloat(20)
			- weeklyManagedCursor.getFloat(21)
			- weeklyManagedCursor.getFloat(22)
			- weeklyManagedCursor.getFloat(23)
			- weeklyManagedCursor.getFloat(24)
			- weeklyManagedCursor.getFloat(25);
		// For example, with an allowance of 49 and 5, 4 and 0 used on the first three days and 0
		// on the rest, the result is 49 - 5 - 4 = 40.
		return points;
	}
	
    /**
     * Same pattern as setWeeklyUsed, writing into the activityearn columns. Any day outside 1 to 6
     * writes the seventh.
     */
    public final void setActivityEarned(int weekinyear, int year, int day, float point) {
    	if(database == null)
			database = dbHelper.getWritableDatabase();
		if(database.isOpen() == false)
			database = dbHelper.getWritableDatabase();
			
		String field;
		ContentValues weeklyValues = new ContentValues();
		
		switch(day){
		case 1:
			field = "activityearndayI";
			break;
		case 2:
			field = "activityearndayII";
			break;
		case 3:
			field = "activityearndayIII";
			break;
		case 4:
			field = "activityearndayIV";
			break;
		case 5:
			field = "activityearndayV";
			break;
		case 6:
			field = "activityearndayVI";
			break;
		default:
			field = "activityearndayVII";
			break;
		}
		
		weeklyValues.put(field, Float.valueOf(point));
		database.update("weekly", weeklyValues, "week=" + weekinyear + " AND year=" + year, null);
		this.requeryAll();
	}
	
    /**
     * Reads the activityused columns 12 to 18 from the managed weekly cursor. Days outside 1 to 6
     * read index 18.
     */
    public final float getActivityUsed(int day) {
		float point;
		weeklyManagedCursor.moveToFirst();
		
		switch(day) {
		case 1:
			point = weeklyManagedCursor.getFloat(12);
			break;
		case 2:
			point = weeklyManagedCursor.getFloat(13);
			break;
		case 3:
			point = weeklyManagedCursor.getFloat(14);
			break;
		case 4:
			point = weeklyManagedCursor.getFloat(15);
			break;
		case 5:
			point = weeklyManagedCursor.getFloat(16);
			break;
		case 6:
			point = weeklyManagedCursor.getFloat(17);
			break;
		default:
			point = weeklyManagedCursor.getFloat(18);
			break;
		}
		return point;
	}
    
    /**
     * Writes one activityused column for the week, then requeries so getActivityUsed and
     * getTotalActivityUsed see the new value.
     */
    public final void setActivityUsed(int weekinyear, int year, int day, float point) {
		 
    	if(database == null)
			database = dbHelper.getWritableDatabase();
		if(database.isOpen() == false)
			database = dbHelper.getWritableDatabase();
			
		String field;
		ContentValues weeklyValues = new ContentValues();
		
		switch(day){
		case 1:
			field = "activityuseddayI";
			break;
		case 2:
			field = "activityuseddayII";
			break;
		case 3:
			field = "activityuseddayIII";
			break;
		case 4:
			field = "activityuseddayIV";
			break;
		case 5:
			field = "activityuseddayV";
			break;
		case 6:
			field = "activityuseddayVI";
			break;
		default:
			field = "activityuseddayVII";
			break;
		}
		
		weeklyValues.put(field, Float.valueOf(point));
		database.update("weekly", weeklyValues, "week=" + weekinyear + " AND year=" + year, null);
		this.requeryAll();
	}
    
    
    
    /**
     * Day 1 maps to index 5 and day 7, or any day outside 1 to 6, maps to index 11, the
     * activityearn columns.
     */
    public final float getActivityEarned(int day) {
		float point;
		weeklyManagedCursor.moveToFirst();
		switch(day) {
		case 1:
			point = weeklyManagedCursor.getFloat(5);
			break;
		case 2:
			point = weeklyManagedCursor.getFloat(6);
			break;
		case 3:
			point = weeklyManagedCursor.getFloat(7);
			break;
		case 4:
			point = weeklyManagedCursor.getFloat(8);
			break;
		case 5:
			point = weeklyManagedCursor.getFloat(9);
			break;
		case 6:
			point = weeklyManagedCursor.getFloat(10);
			break;
		default:
			point = weeklyManagedCursor.getFloat(11);
			break;
		}
		return point;
	}
    
    /**
     * Reads exactly the same columns from the same cursor as getActivityUsed, so both return the
     * same value for a given day.
     */
    public final float getActivityUsedBoxed(int day) {
		float point;
		weeklyManagedCursor.moveToFirst();
		switch(day) {
		case 1:
			point = weeklyManagedCursor.getFloat(12);
			break;
		case 2:
			point = weeklyManagedCursor.getFloat(13);
			break;
		case 3:
			point = weeklyManagedCursor.getFloat(14);
			break;
		case 4:
			point = weeklyManagedCursor.getFloat(15);
			break;
		case 5:
			point = weeklyManagedCursor.getFloat(16);
			break;
		case 6:
			point = weeklyManagedCursor.getFloat(17);
			break;
		default:
			point = weeklyManagedCursor.getFloat(18);
			break;
		}
		return point;
	}
    
    
	
	// Used cursor without activity manipulation.
	public final float getActivityEarnedLoaded(int day) {
		// Same mapping as getActivityEarned, but reads weeklyCursor, so loadWeekly must have
		// filled it.
		float point;
		weeklyCursor.moveToFirst();
		switch(day) {
		case 1:
			point = weeklyCursor.getFloat(5);
			break;
		case 2:
			point = weeklyCursor.getFloat(6);
			break;
		case 3:
			point = weeklyCursor.getFloat(7);
			break;
		case 4:
			point = weeklyCursor.getFloat(8);
			break;
		case 5:
			point = weeklyCursor.getFloat(9);
			break;
		case 6:
			point = weeklyCursor.getFloat(10);
			break;
		default:
			point = weeklyCursor.getFloat(11);
			break;
		}
		return point;
	}
	
	// Used cursor without activity manipulation.
	public final float getActivityUsedLoaded(int day) {
		// Uses weeklyCursor from loadWeekly, with the activityused mapping of columns 12 to 18.
		float point;
		weeklyCursor.moveToFirst();
		switch(day) {
		case 1:
			point = weeklyCursor.getFloat(12);
			break;
		case 2:
			point = weeklyCursor.getFloat(13);
			break;
		case 3:
			point = weeklyCursor.getFloat(14);
			break;
		case 4:
			point = weeklyCursor.getFloat(15);
			break;
		case 5:
			point = weeklyCursor.getFloat(16);
			break;
		case 6:
			point = weeklyCursor.getFloat(17);
			break;
		default:
			point = weeklyCursor.getFloat(18);
			break;
		}
		return point;

	}
	
    /**
     * Adds the seven activityearn columns of the managed row. For example, earnings of 2, 0, 3 and
     * 0 for the rest give 5.
     */
    public final float getTotalActivityEarned() {
		float points = 0;
				
			weeklyManagedCursor.moveToFirst();
			
			points = points + weeklyManagedCursor.getFloat(5)
			 + weeklyManagedCursor.getFloat(6)
			 + weeklyManagedCursor.getFloat(7)
			 + weeklyManagedCursor.getFloat(8)
			 + weeklyManagedCursor.getFloat(9)
			 + weeklyManagedCursor.getFloat(10)
			 + weeklyManagedCursor.getFloat(11);
		return points;
	}
    
    /**
     * Adds columns 12 to 18 of the managed row, the seven activityused values.
     */
    public final float getTotalActivityUsed() {
		float points = 0;
		
			weeklyManagedCursor.moveToFirst();
			
			points = points + weeklyManagedCursor.getFloat(12)
							+ weeklyManagedCursor.getFloat(13)
							+ weeklyManagedCursor.getFloat(14)
							+ weeklyManagedCursor.getFloat(15)
							+ weeklyManagedCursor.getFloat(16)
							+ weeklyManagedCursor.getFloat(17)
							+ weeklyManagedCursor.getFloat(18);
		return points;
	}
	
	/**
	 * Same sum as getTotalActivityEarned, taken from weeklyCursor, which loadWeekly fills.
	 */
	public final float getTotalActivityEarnedLoaded() {
		float points = 0;

		weeklyCursor.moveToFirst();
		points = points + weeklyCursor.getFloat(5)
						 + weeklyCursor.getFloat(6)
						 + weeklyCursor.getFloat(7)
						 + weeklyCursor.getFloat(8)
						 + weeklyCursor.getFloat(9)
						 + weeklyCursor.getFloat(10)
						 + weeklyCursor.getFloat(11);
		return points;
	}
	
	/**
	 * Sums the activityused columns of the row loaded by loadWeekly.
	 */
	public final float getTotalActivityUsedLoaded() {
		float points = 0;

		weeklyCursor.moveToFirst();
		points = points + weeklyCursor.getFloat(12)
						+ weeklyCursor.getFloat(13)
						+ weeklyCursor.getFloat(14)
						+ weeklyCursor.getFloat(15)
						+ weeklyCursor.getFloat(16)
						+ weeklyCursor.getFloat(17)
						+ weeklyCursor.getFloat(18);
		return points;
	}
	
	/**
	 * Starts from the caller's value rather than weeklyAllowance and keeps its fraction. For
	 * example, 30.5 minus used values of 10 and 2.5 gives 18.
	 */
	public final float getRemainingPoints(float points) {
		weeklyCursor.moveToFirst();
		
		points = points - weeklyCursor.getFloat(19)
			- weeklyCursor.getFloat(20)
			- weeklyCursor.getFloat(21)
			- weeklyCursor.getFloat(22)
			- weeklyCursor.getFloat(23)
			- weeklyCursor.getFloat(24)
			- weeklyCursor.getFloat(25);
		return points;
	}
    
    /**
     * Keeps the matching rows in dailyRangeCursor, in date order, for getDailyEntryDate. It
     * returns how many there are, so positions 0 to count - 1 are valid.
     */
    public final int countDailyFrom(String date) {
    	if(dailyRangeCursor != null) {
			if (activity != null) activity.stopManagingCursor(dailyRangeCursor);
			dailyRangeCursor.close();
		}
		// The date is passed as a bound argument. SQLite compares and sorts the stored entrydate
		// values, so the argument must be in the same form as the stored dates for the range to be
		// correct.
		String query = "select * from daily where entrydate >= ? order by entrydate ASC";
		
		if(database == null)
			database = dbHelper.getWritableDatabase();
		if(database.isOpen() == false)
			database = dbHelper.getWritableDatabase();
		
		// A later countDaily or countDailyFrom call replaces this cursor, so positions always
		// refer to the most recent count.
		dailyRangeCursor = database.rawQuery(query, new String[] { date });
		if(activity != null) activity.startManagingCursor(dailyRangeCursor);
		int counter = 0;
		if (dailyRangeCursor != null) {
			dailyRangeCursor.moveToFirst();
			counter = dailyRangeCursor.getCount();
		}
		
		return counter;
	}
    
    /**
     * Same as countDailyFrom, with no lower bound, so every daily row is counted and kept in
     * ascending date order.
     */
    public final int countDaily() {
    	if(dailyRangeCursor != null) {
			if (activity != null) activity.stopManagingCursor(dailyRangeCursor);
			dailyRangeCursor.close();
		}
		String query = "select * from daily order by entrydate ASC";
		if(database == null)
			database = dbHelper.getWritableDatabase();
		if(database.isOpen() == false)
			database = dbHelper.getWritableDatabase();
		
		dailyRangeCursor = database.rawQuery(query, null);
		if(activity != null) activity.startManagingCursor(dailyRangeCursor);
		int counter = 0;
		if (dailyRangeCursor != null) {
			dailyRangeCursor.moveToFirst();
			counter = dailyRangeCursor.getCount();
		}
		
		return counter;
	}
    
    /**
     * Column 1 is entrydate in the daily layout. The position must be below the count returned by
     * the last count call.
     */
    public final String getDailyEntryDate(int position) {
    	dailyRangeCursor.moveToPosition(position);
    	return dailyRangeCursor.getString(1);
    }

  //---------------------------------
  // GOAL TRACKER Methods
  //---------------------------------
  public final int loadGoals(int goalPageType, boolean sortDescending) {
	// Loads the goal rows of one primary type into goalCursor and returns how many there are,
	// which bounds the positions passed to the getGoal getters.
	if (goalCursor != null) {
		if (activity != null) activity.stopManagingCursor(goalCursor);
		goalCursor.close();
	}
    String query;
    // Both orders break ties on entrydate by newest _id first; only the date direction changes.
    if(sortDescending == true) {
    	query = "select * from goaltracker where primarytype= "
    	+ Integer.toString(goalPageType) + " order by entrydate desc,_id desc ";
    } else {
    	query = "select * from goaltracker where primarytype= "
    	+ Integer.toString(goalPageType) + " order by entrydate asc,_id desc ";
    }
	if(database == null)
		database = dbHelper.getWritableDatabase();
	if(database.isOpen() == false)
		database = dbHelper.getWritableDatabase();
	
	// The type is matched as a number, while insertGoal stores it from a float, so a type inserted
	// as 2.0 is found by goalPageType 2.
	goalCursor = database.rawQuery(query, null);
	if (activity != null) activity.startManagingCursor(goalCursor);
	int counter = 0;
	if (goalCursor != null) {
		goalCursor.moveToFirst();
		counter = goalCursor.getCount();
	}
	return counter;
	}
	
	/**
	 * Adds a goal row without requerying, so an open goalCursor does not show it until loadGoals
	 * runs again.
	 */
	public final void insertGoal(Date entryDate, float goalType, float optionType, float value) {
		if(database == null)
			database = dbHelper.getWritableDatabase();
		if(database.isOpen() == false)
			database = dbHelper.getWritableDatabase();
		ContentValues dailyValues = new ContentValues();
		// java.sql.Date.toString gives the yyyy-mm-dd form, so this column sorts by date when
		// ordered as text.
		dailyValues.put("entrydate", entryDate.toString());
		dailyValues.put("primarytype", Float.valueOf(goalType));
		dailyValues.put("secondarytype", Float.valueOf(optionType));
		dailyValues.put("value", Float.valueOf(value));
		database.insert("goaltracker", null, dailyValues);
	}
	
	/**
	 * Rewrites value, option type and date of one row selected by _id; primarytype is left
	 * unchanged.
	 */
	public final void updateGoal(int rowId, float optionType, Date entryDate, float value) {

		ContentValues dailyValues = new ContentValues();
		dailyValues.put("value", Float.valueOf(value));
		dailyValues.put("secondarytype", Float.valueOf(optionType));
		dailyValues.put("entrydate", entryDate.toString());
		
		if(database == null)
			database = dbHelper.getWritableDatabase();
		if(database.isOpen() == false)
			database = dbHelper.getWritableDatabase();
		
		// A rowId that does not exist updates nothing. The requery that follows keeps goalCursor's
		// positions in line with the new values.
		database.update("goaltracker", dailyValues, "_id=" + rowId, null);
		this.requeryAll();
	}
	
	/**
	 * Reads index 4 of the goal row at that position in the order chosen by the last loadGoals
	 * call.
	 */
	public final float getGoalValue(int position) {
		goalCursor.moveToPosition(position);
		return goalCursor.getFloat(4);
	}
	
	/**
	 * fieldId is a column index into goalCursor's row, read as an int.
	 */
	public final int getGoalInt(int position, int fieldId) {
		goalCursor.moveToPosition(position);
		return goalCursor.getInt(fieldId);
	}
	
	/**
	 * Index 1 of the goal row at that position, returned as the stored string.
	 */
	public final String getGoalEntryDate(int position) {
		goalCursor.moveToPosition(position);
		return goalCursor.getString(1);
	}
	
	/**
	 * Open cursors are not refreshed here, so a goalCursor read after a delete still lists the
	 * removed row until loadGoals runs again.
	 */
	public final void deleteGoal(int rowId) {
		// Requires the database field to be set by open() or an earlier call, since this method
		// does not check it.
		database.delete("goaltracker","_id=" + rowId, null);
	}

	//---------------------------------
	//HEALTHY EATING METHODS
	//---------------------------------
	public final void loadHealthy(Calendar entryDate) {
		// Same create-on-miss pattern as loadDailyManaged, for the healthy row of one date; the
		// new row comes from insertHealthy.
		String todaysDate = PointCalcUtils.formatDateIso(entryDate);
		if(database == null)
			database = dbHelper.getWritableDatabase();
		if(database.isOpen() == false)
			database = dbHelper.getWritableDatabase();
		
		if(healthyCursor != null) {
			if (activity != null) activity.stopManagingCursor(healthyCursor);
			healthyCursor.close();
		}
		String query = "select * from healthy where entrydate='"+ todaysDate+"'";
		
		healthyCursor = database.rawQuery(query,null);
		if (activity != null) activity.startManagingCursor(healthyCursor);
		if (healthyCursor != null) {
			healthyCursor.moveToFirst();
			if (healthyCursor.getCount()==0) {
				// No current entry try to add one.
				insertHealthy(entryDate);
				if (activity != null) activity.stopManagingCursor(healthyCursor);
				healthyCursor.close();
				healthyCursor = database.rawQuery(query,null);
				healthyCursor.moveToFirst();
			}
		} else {
			// No current entry try to add one.
			insertHealthy(entryDate);
			healthyCursor = database.rawQuery(query,null);
			healthyCursor.moveToFirst();
		}
	}
	
	
	/**
	 * Starts all six counters for the date at 0.
	 */
	private void insertHealthy(Calendar entryDate) {
		String todaysDate = PointCalcUtils.formatDateIso(entryDate);
		if(database == null)
			database = dbHelper.getWritableDatabase();
		if(database.isOpen() == false)
			database = dbHelper.getWritableDatabase();
		ContentValues healthyValues = new ContentValues();
		healthyValues.put("entrydate", todaysDate);
		healthyValues.put("liquids", Integer.valueOf(0));
		healthyValues.put("milk", Integer.valueOf(0));
		healthyValues.put("fruit", Integer.valueOf(0));
		healthyValues.put("multi", Integer.valueOf(0));
		healthyValues.put("health", Integer.valueOf(0));
		healthyValues.put("activity", Integer.valueOf(0));
		database.insert("healthy", null, healthyValues);
	}
	
	/**
	 * Inside this method the name activity refers to the int parameter, which shadows the Activity
	 * field of the same name.
	 */
	public final void updateHealthy(Calendar entryDate, int liquids, int milk, int fruit, int multi, int health, int activity) {

		ContentValues healthyValues = new ContentValues();
		healthyValues.put("liquids", Integer.valueOf(liquids));
		healthyValues.put("milk", Integer.valueOf(milk));
		healthyValues.put("fruit", Integer.valueOf(fruit));
		healthyValues.put("multi", Integer.valueOf(multi));
		healthyValues.put("health", Integer.valueOf(health));
		healthyValues.put("activity", Integer.valueOf(activity));
		if(database == null)
			database = dbHelper.getWritableDatabase();
		if(database.isOpen() == false)
			database = dbHelper.getWritableDatabase();
		String entryDateString = PointCalcUtils.formatDateIso(entryDate);
		database.update("healthy", healthyValues, "entrydate='" + entryDateString + "'", null);
		this.requeryAll();
	}
	
	
	/**
	 * field is a column index into the single healthy row loaded by loadHealthy. The value is read
	 * at the first row every time.
	 */
	public final int getHealthyValue(int field) {
		Integer result;
		healthyCursor.moveToFirst();
		// getInt returns an int that is boxed into result and then unboxed on return, so the value
		// itself is unchanged.
		result = healthyCursor.getInt(field);
		return result;
	}

	//---------------------------------
	//NOTES METHODS
	//---------------------------------
public final void loadNotes(Calendar entryDate) {
	// Loads or creates the notes row for the date; getNote reads from the cursor this leaves in
	// notesCursor.
	String todaysDate = PointCalcUtils.formatDateIso(entryDate);
	if(database == null)
			database = dbHelper.getWritableDatabase();
		if(database.isOpen() == false)
			database = dbHelper.getWritableDatabase();
		
		if(notesCursor != null) {
			if (activity != null) activity.stopManagingCursor(notesCursor);
			notesCursor.close();
		}
		String query = "select * from notes where entrydate='"+ todaysDate+"'";
		
		notesCursor = database.rawQuery(query,null);
		if (activity != null) activity.startManagingCursor(notesCursor);

		if (notesCursor != null) {
			notesCursor.moveToFirst();
			if (notesCursor.getCount()==0) {
				// No current entry try to add one.
				insertNote(entryDate);
				if (activity != null) activity.stopManagingCursor(notesCursor);
				notesCursor.close();
				notesCursor = database.rawQuery(query,null);
				notesCursor.moveToFirst();
			}
		} else {
			// No current entry try to add one.
			insertNote(entryDate);
			notesCursor = database.rawQuery(query,null);
			notesCursor.moveToFirst();
		}
	}
	/**
	 * A new note row for the date holds an empty note string.
	 */
	private void insertNote(Calendar entryDate) {
		String todaysDate = PointCalcUtils.formatDateIso(entryDate);
		if(database == null)
			database = dbHelper.getWritableDatabase();
		if(database.isOpen() == false)
			database = dbHelper.getWritableDatabase();
		ContentValues dailyValues = new ContentValues();
		dailyValues.put("entrydate", todaysDate);
		dailyValues.put("note", "");
		database.insert("notes", null, dailyValues);
	}
	
	/**
	 * Reads index 2 of the first notes row, so loadNotes must have run for the wanted date.
	 */
	public final String getNote() {
		notesCursor.moveToFirst();
		return notesCursor.getString(2);
	}
	/**
	 * Replaces the note text on every row for the date, then refreshes the cursors so getNote
	 * returns the new text.
	 */
	public final void updateNote(Calendar entryDate, String note) {
		ContentValues dailyValues = new ContentValues();
		dailyValues.put("note", note);
		// Only a closed database is reopened here. The field must already be non-null, set by
		// loadNotes or another earlier call.
		if(database.isOpen() == false) database = dbHelper.getWritableDatabase();
		String entryDateString = PointCalcUtils.formatDateIso(entryDate);
		database.update("notes", dailyValues, "entrydate='" + entryDateString + "'", null);
		this.requeryAll();
	}
	//---------------------------------
	//End Notes Methods
	//---------------------------------
}
