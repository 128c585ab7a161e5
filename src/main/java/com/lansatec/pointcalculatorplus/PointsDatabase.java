/*
 * Keeps diary entries in the SQLite table points. Insert methods add one row per entry, update
 * methods rewrite a row chosen by _id, and deleteItem removes one. The two count methods load
 * every row for a date into a shared day cursor, which the position-based getters then read, so a
 * count call must come before any of those getters. Single-row reads go through a second cursor
 * that is loaded by id and closed before the getter returns. Most methods fetch the writable
 * database on first use and fetch it again whenever the held handle is found closed.
 */
package com.lansatec.pointcalculatorplus;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.sql.Date;
import java.util.Calendar;

public final class PointsDatabase  {

	/**
	 * dayCursor holds the rows of the date last counted and is replaced by each count call;
	 * itemCursor holds the single row last loaded by id.
	 */
	private Cursor itemCursor, dayCursor;
	private final Activity activity;


	/**
	 * Nothing is opened here; the writable database is obtained later by open() or by any method
	 * that checks the handle.
	 */
	public PointsDatabase(Activity a, Context c) 
	{
		context = c;
		activity = a;
		itemCursor = null;
		dayCursor = null;
		dbHelper = new PointsDbHelper(context);				
		database = null;
	}
	
	/**
	 * Returns this so the call can be chained after the constructor. It fetches a handle only when
	 * none is held or the held one is closed, and otherwise keeps the current one.
	 */
	public final PointsDatabase open() 
	{
		if (database==null)
		{
			database = dbHelper.getWritableDatabase();
		}
		else
		{
			if (!database.isOpen())
			{
				database = dbHelper.getWritableDatabase();
			}
		}
		return this;
	}
	
	/**
	 * The helper's close also closes its database, but the database field keeps that closed
	 * handle, so a later method that tests isOpen() fetches a fresh one. The cursor fields are not
	 * reset to null.
	 */
	public final void close() 
	{
		if (itemCursor != null)
		{
			itemCursor.close();
		}
		if (dayCursor != null)
		{
			dayCursor.close();
		}
		if (dbHelper!=null)
		{
			dbHelper.close();		
		}
		
	}
	
	/**
	 * Replaces the day cursor with all rows whose entrydate text equals
	 * PointCalcUtils.formatDateIso(cal), and returns their count, or 0 when no cursor comes back.
	 * Rows are found only if that text matches what the insert methods stored from
	 * date.toString(). The rows come back in no stated order.
	 */
	public int countEntriesOnDate(Calendar cal)
	{
		// The previous day's cursor is closed before the field is overwritten, so it is not left
		// open.
		if (dayCursor != null)
		{
			dayCursor.close();
		}
		if (database==null)
		{
			database = dbHelper.getWritableDatabase();
		}
		if (!database.isOpen())
		{
			database = dbHelper.getWritableDatabase();
		}
				
			
			String selectStatement = "select * from points "
								 + "where entrydate = '" 
								 + PointCalcUtils.formatDateIso(cal)+"'";							
							
		database.beginTransaction();
		dayCursor = database.rawQuery(selectStatement, null);
		database.endTransaction();
		
		int i;
		if (dayCursor != null)
		{
			dayCursor.moveToFirst();		
			// A date with no entries gives 0, and callers then read positions 0 to count minus 1
			// through the getters.
			i = dayCursor.getCount();
		}
		else
		{
			i=0;
		}		
		
		return i;

	}
	
	/**
	 * Same as countEntriesOnDate, except rows are ordered by timeofday ascending, so position 0 in
	 * the getters is the entry with the smallest timeofday.
	 */
	public int countEntriesOnDateSorted(Calendar cal)
	{
		if (dayCursor != null)
		{
			dayCursor.close();
		}
		if (database==null)
		{
			database = dbHelper.getWritableDatabase();
		}
		if (!database.isOpen())
		{
			database = dbHelper.getWritableDatabase();
		}
				
			
			String selectStatement = "select * from points "
								 + "where entrydate = '" 
								 + PointCalcUtils.formatDateIso(cal)
								 + "' order by timeofday asc";							
							
		database.beginTransaction();
		dayCursor = database.rawQuery(selectStatement, null);
		database.endTransaction();
		
		int i;
		if (dayCursor != null)
		{
			dayCursor.moveToFirst();		
			i = dayCursor.getCount();
		}
		else
		{
			i=0;
		}		
		
		return i;

	}

	/**
	 * Loads the row with this _id into itemCursor, left on its first row, and returns the number
	 * of matching rows, 0 when none.
	 */
	private int loadItemById(int id)
	{
		if (itemCursor != null)
		{
			itemCursor.close();
		}
		
		int i;
		String selectStatement = "select * from points where _id =" + Integer.toString(id);
			
		if (database==null)
		{
			database = dbHelper.getWritableDatabase();
		}	
		if (!database.isOpen())
		{
			database = dbHelper.getWritableDatabase();
		}
		database.beginTransaction();
		itemCursor = database.rawQuery(selectStatement,null);
		database.endTransaction();
		if (itemCursor!=null)
		{
			itemCursor.moveToFirst();
			i = itemCursor.getCount();
		}
		else
		{
			i=0;
		}				

		return i;
	}
	
	/**
	 * Reads column index 4 of the row at pos in the day cursor. A count call must have run first,
	 * and pos must be from 0 to the count minus 1.
	 */
	public final String getDescriptionAt(int pos)
	{
		dayCursor.moveToPosition(pos);
		String purpose = dayCursor.getString(4);
		return purpose;
	}
	
	/**
	 * field is a zero-based column index into the select * result, so it depends on the column
	 * order of the points table.
	 */
	public final float getFloatAt(int pos, int field)
	{
		dayCursor.moveToPosition(pos);
		return dayCursor.getFloat(field);
	}
	
	/**
	 * Same positional rules as getFloatAt, reading the column as an int.
	 */
	public final int getIntAt(int pos, int field)
	{
		dayCursor.moveToPosition(pos);
		return dayCursor.getInt(field);
	}
	
	/**
	 * Returns column 4 of the row with this id, or the literal text "null" when no row matches;
	 * the item cursor is closed before returning.
	 */
	public final String getItemDescription(int id)
	{
		
		int count = loadItemById(id);
		
		String purpose = "null";
		if (count>0)
		{
			purpose = itemCursor.getString(4);
		}
		itemCursor.close();		
		return purpose;
	}

	/**
	 * Returns 9999 when no row has the id, otherwise the int in column index field.
	 */
	public final Integer getItemInt(int id, int field)
	{
		
		int count = loadItemById(id);
		
		int purpose = 9999;
		if (count>0)
		{
			purpose = itemCursor.getInt(field);
		}
		itemCursor.close();		
		return purpose;
	}
	
	/**
	 * Like getItemInt but reads a float, again with 9999 when the id matches no row.
	 */
	public final float getItemFloat(int id, int field)
	{
		
		int count = loadItemById(id);
		
		float i = 9999;
		if (count>0)
		{
			i = itemCursor.getFloat(field);
		}
		itemCursor.close();		
		return i;
	}

	
	/**
	 * Uses the database field directly without the open checks, so an earlier call must already
	 * have opened the handle.
	 */
	public final void deleteItem(int id)
	{
		
		String whereClause = "_id=" + id;
		database.delete("points", whereClause, null);
	}
	
	/**
	 * Rewrites only description, points, timeofday, numitems and fillingfood; the other columns
	 * keep their values. The float id is joined as text, so 12 becomes _id=12.0, which SQLite
	 * treats as equal to the integer 12.
	 */
	public final void updateBasicPoints(float id, String description, float timeOfDay, float points, float numItems, int fillingFood)
	{	
		ContentValues cv = new ContentValues();
		if (this.database==null)
		{
			this.database = dbHelper.getWritableDatabase();
		}
		if (!this.database.isOpen())
		{
			this.database = dbHelper.getWritableDatabase();
		}
		cv.put("description",description);
		cv.put("points",points);		
		cv.put("timeofday",timeOfDay);
		cv.put("numitems",numItems);
		cv.put("fillingfood",fillingFood);
		
		database.update("points",cv,"_id="+id,null);
			
	}
	
	
	/**
	 * Rewrites the nutrient, portion and timing columns; entrydate, typeofpoints, override and
	 * kilojoules are left as stored.
	 */
	public final void updateDetailedPoints(float id, String description, float points, float protein, float carbs, float fat, float fiber, float pSize, float pMult, float fWeight, float timeOfDay, float numItems, int fillingFood) 
	{		
		ContentValues cv = new ContentValues();
		if (this.database==null)
		{
			this.database = dbHelper.getWritableDatabase();
		}
		if (!this.database.isOpen())
		{
			this.database = dbHelper.getWritableDatabase();
		}
		cv.put("description",description);
		cv.put("points",points);
		cv.put("protein",protein);
		cv.put("carbs",carbs);
		cv.put("fat",fat);
		cv.put("fiber",fiber);
		cv.put("persize",pSize);
		cv.put("portionsize",pMult);
		cv.put("foodweight",fWeight);
		cv.put("timeofday",timeOfDay);
		cv.put("numitems",numItems);
		cv.put("fillingfood",fillingFood);		
		
		database.update("points",cv,"_id="+id,null);
		
	}
	
	/**
	 * Calorie variant of the update: it writes cals and satfat along with the shared portion and
	 * timing columns.
	 */
	public final void updateCaloriePoints(float id, String description, float points, float cals, float satFat, float pSize, float pMult, float fWeight, float timeOfDay, float numItems, int fillingFood)
	{		
		
		ContentValues cv = new ContentValues();
		if (this.database==null)
		{
			this.database = dbHelper.getWritableDatabase();
		}
		if (!this.database.isOpen())
		{
			this.database = dbHelper.getWritableDatabase();
		}
		cv.put("description",description);
		cv.put("points",points);
		cv.put("cals",cals);
		cv.put("satfat",satFat);
		cv.put("persize",pSize);
		cv.put("portionsize",pMult);
		cv.put("foodweight",fWeight);
		cv.put("timeofday",timeOfDay);
		cv.put("numitems",numItems);
		cv.put("fillingfood",fillingFood);
		
		database.update("points",cv,"_id="+id,null);
		
	}
	
	/**
	 * Fat variant of the update: it writes cals, totalfat and dietryfiber along with the shared
	 * columns.
	 */
	public final void updateFatPoints(float id, String description, float points, float cals, float totalFat, float dietaryFiber, float pSize, float pMult, float fWeight, float timeOfDay, float numItems, int fillingFood)
	{				
		ContentValues cv = new ContentValues();
		if (this.database==null)
		{
			this.database = dbHelper.getWritableDatabase();
		}
		if (!this.database.isOpen())
		{
			this.database = dbHelper.getWritableDatabase();
		}
		cv.put("description",description);
		cv.put("points",points);
		cv.put("cals",cals);
		cv.put("totalfat",totalFat);
		cv.put("dietryfiber",dietaryFiber);
		cv.put("persize",pSize);
		cv.put("portionsize",pMult);
		cv.put("foodweight",fWeight);
		cv.put("timeofday",timeOfDay);
		cv.put("numitems",numItems);
		cv.put("fillingfood",fillingFood);
		
		database.update("points",cv,"_id="+id,null);
		
	}
	
	/**
	 * Kilojoule variant of the update: it writes kilojoules and totalfat along with the shared
	 * columns.
	 */
	public final void updateKilojoulePoints(float id, String description, float points, float kilojoules, float totalFat, float pSize, float pMult, float fWeight, float timeOfDay, float numItems, int fillingFood)
	{			
		ContentValues cv = new ContentValues();
		if (this.database==null)
		{
			this.database = dbHelper.getWritableDatabase();
		}
		if (!this.database.isOpen())
		{
			this.database = dbHelper.getWritableDatabase();
		}
		cv.put("description",description);
		cv.put("points",points);
		cv.put("totalfat",totalFat);
		cv.put("kilojoules",kilojoules);
		cv.put("persize",pSize);
		cv.put("portionsize",pMult);
		cv.put("foodweight",fWeight);
		cv.put("timeofday",timeOfDay);
		cv.put("numitems",numItems);
		cv.put("fillingfood",fillingFood);
		
		database.update("points",cv,"_id="+id,null);
		
	}
	
		
	//***************************************************************
	//*
	//* Here's the insert functions
	//***************************************************************
	
	public final long insertBasicPoints(String description, Date date, float timeOfDay, float points, float numItems, int fillingFood)
	{	
		// Each insert method writes every column, sets the ones its entry type does not use to 0,
		// and tags typeofpoints with a PointCalcUtils.DAY_OPTION constant; this one keeps only
		// points and counts, under DAY_OPTION_4. entrydate is java.sql.Date.toString(), in
		// yyyy-mm-dd form. The method returns the new row id, or -1 if the insert fails.
		ContentValues cv = new ContentValues();
		if (this.database==null)
		{
			this.database = dbHelper.getWritableDatabase();
		}
		if (!this.database.isOpen())
		{
			this.database = dbHelper.getWritableDatabase();
		}
		
		cv.put("entrydate",date.toString());		
		cv.put("timeofday",timeOfDay);
		cv.put("typeofpoints",PointCalcUtils.DAY_OPTION_4);
		cv.put("description",description);
		cv.put("points",points);
		cv.put("protein",0);
		cv.put("carbs",0);
		cv.put("fat",0);
		cv.put("fiber",0);
		cv.put("cals",0);
		cv.put("satfat",0);
		cv.put("totalfat",0);
		cv.put("dietryfiber",0);
		cv.put("kilojoules",0);		
		cv.put("persize",0);
		cv.put("portionsize",0);
		cv.put("foodweight",0);		
		cv.put("override",0);			
		cv.put("numitems",numItems);		
		cv.put("fillingfood",fillingFood);

		return database.insert("points", null, cv);
	}
	
	/**
	 * Stores protein, carbs, fat and fiber, plus the caller's kilojoules and override, under
	 * DAY_OPTION_3.
	 */
	public final long insertDetailedPoints(String description, Date date, float timeOfDay, float points, float protein, float carbs, float fat, float fiber, float perSize, float portionSize, float foodWeight,int override, float numItems, float kiloJoules, int fillingFood)
	{		
		ContentValues cv = new ContentValues();
		if (this.database==null)
		{
			this.database = dbHelper.getWritableDatabase();
		}
		if (!this.database.isOpen())
		{
			this.database = dbHelper.getWritableDatabase();
		}
		
		cv.put("entrydate",date.toString());		
		cv.put("timeofday",timeOfDay);
		cv.put("typeofpoints",PointCalcUtils.DAY_OPTION_3);
		cv.put("description",description);
		cv.put("points",points);
		cv.put("protein",protein);
		cv.put("carbs",carbs);
		cv.put("fat",fat);
		cv.put("fiber",fiber);
		cv.put("cals",0);
		cv.put("satfat",0);
		cv.put("totalfat",0);
		cv.put("dietryfiber",0);
		cv.put("kilojoules",kiloJoules);
		cv.put("persize",perSize);
		cv.put("portionsize",portionSize);
		cv.put("foodweight",foodWeight);		
		cv.put("override",override);	
		cv.put("numitems",numItems);	
		cv.put("fillingfood",fillingFood);
		return database.insert("points", null, cv);
	}
	
	/**
	 * Same columns and DAY_OPTION_3 tag as insertDetailedPoints, but kilojoules comes from the
	 * override flag instead of a parameter.
	 */
	public final long insertOverridePoints(String description, Date date, float timeOfDay, float points, float protein, float carbs, float fat, float fiber, float perSize, float portionSize, float foodWeight,int override, float numItems, int fillingFood)
	{		
		ContentValues cv = new ContentValues();
		if (this.database==null)
		{
			this.database = dbHelper.getWritableDatabase();
		}
		if (!this.database.isOpen())
		{
			this.database = dbHelper.getWritableDatabase();
		}
		
		cv.put("entrydate",date.toString());		
		cv.put("timeofday",timeOfDay);
		cv.put("typeofpoints",PointCalcUtils.DAY_OPTION_3);
		cv.put("description",description);
		cv.put("points",points);
		cv.put("protein",protein);
		cv.put("carbs",carbs);
		cv.put("fat",fat);
		cv.put("fiber",fiber);
		cv.put("cals",0);
		cv.put("satfat",0);
		cv.put("totalfat",0);
		cv.put("dietryfiber",0);
		// marked overrides store a fixed sentinel kilojoule value
		if (override==PointCalcUtils.OVERRIDE_MARKED.intValue())
		{
			cv.put("kilojoules",40000);
		}
		else
		{
			cv.put("kilojoules",0);
		}
		
		cv.put("persize",perSize);
		cv.put("portionsize",portionSize);
		cv.put("foodweight",foodWeight);		
		cv.put("override",override);	
		cv.put("numitems",numItems);	
		cv.put("fillingfood",fillingFood);
		
		return database.insert("points", null, cv);
	}
	
	/**
	 * Calorie entry: stores cals and satfat under DAY_OPTION_0.
	 */
	public final long insertCaloriePoints(String description, Date date, float timeOfDay, float points, float cals, float satFat, float perSize, float portionSize, float foodWeight,float numItems, int fillingFood)
	{	
		ContentValues cv = new ContentValues();
		if (this.database==null)
		{
			this.database = dbHelper.getWritableDatabase();
		}
		if (!this.database.isOpen())
		{
			this.database = dbHelper.getWritableDatabase();
		}
		
		cv.put("entrydate",date.toString());		
		cv.put("timeofday",timeOfDay);
		cv.put("typeofpoints",PointCalcUtils.DAY_OPTION_0);
		cv.put("description",description);
		cv.put("points",points);
		cv.put("protein",0);
		cv.put("carbs",0);
		cv.put("fat",0);
		cv.put("fiber",0);
		cv.put("cals",cals);
		cv.put("satfat",satFat);
		cv.put("totalfat",0);
		cv.put("dietryfiber",0);
		cv.put("kilojoules",0);		
		cv.put("persize",perSize);
		cv.put("portionsize",portionSize);
		cv.put("foodweight",foodWeight);		
		cv.put("override",0);			
		cv.put("numitems",numItems);		
		cv.put("fillingfood",fillingFood);
		return database.insert("points", null, cv);
	}
	
	/**
	 * Fat entry: stores cals, totalfat and dietryfiber under DAY_OPTION_1.
	 */
	public final long insertFatPoints(String description, Date date, float timeOfDay, float points, float cals, float totalFat, float dietaryFiber, float perSize, float portionSize, float foodWeight,float numItems, int fillingFood)
	{	
		ContentValues cv = new ContentValues();
		if (this.database==null)
		{
			this.database = dbHelper.getWritableDatabase();
		}
		if (!this.database.isOpen())
		{
			this.database = dbHelper.getWritableDatabase();
		}
		
		cv.put("entrydate",date.toString());		
		cv.put("timeofday",timeOfDay);
		cv.put("typeofpoints",PointCalcUtils.DAY_OPTION_1);
		cv.put("description",description);
		cv.put("points",points);
		cv.put("protein",0);
		cv.put("carbs",0);
		cv.put("fat",0);
		cv.put("fiber",0);
		cv.put("cals",cals);
		cv.put("satfat",0);
		cv.put("totalfat",totalFat);
		cv.put("dietryfiber",dietaryFiber);
		cv.put("kilojoules",0);		
		cv.put("persize",perSize);
		cv.put("portionsize",portionSize);
		cv.put("foodweight",foodWeight);		
		cv.put("override",0);			
		cv.put("numitems",numItems);		
		cv.put("fillingfood",fillingFood);
		return database.insert("points", null, cv);
	}

	
	/**
	 * Kilojoule entry: stores kilojoules and totalfat under DAY_OPTION_2.
	 */
	public final long insertKilojoulePoints(String description, Date date, float timeOfDay, float points, float kilojoules, float totalFat, float perSize, float portionSize, float foodWeight,float numItems, int fillingFood)
	{	
		ContentValues cv = new ContentValues();
		if (this.database==null)
		{
			this.database = dbHelper.getWritableDatabase();
		}
		if (!this.database.isOpen())
		{
			this.database = dbHelper.getWritableDatabase();
		}
		
		cv.put("entrydate",date.toString());		
		cv.put("timeofday",timeOfDay);
		cv.put("typeofpoints",PointCalcUtils.DAY_OPTION_2);
		cv.put("description",description);
		cv.put("points",points);
		cv.put("protein",0);
		cv.put("carbs",0);
		cv.put("fat",0);
		cv.put("fiber",0);
		cv.put("cals",0);
		cv.put("satfat",0);
		cv.put("totalfat",totalFat);
		cv.put("dietryfiber",0);
		cv.put("kilojoules",kilojoules);		
		cv.put("persize",perSize);
		cv.put("portionsize",portionSize);
		cv.put("foodweight",foodWeight);		
		cv.put("override",0);			
		cv.put("numitems",numItems);		
		cv.put("fillingfood",fillingFood);
		return database.insert("points", null, cv);
	}
	
	/**
	 * Used only to build the database helper in the constructor.
	 */
	private final Context context;
	private PointsDbHelper dbHelper;
	/**
	 * Null until first needed; after close() it may hold a closed handle, which the isOpen()
	 * checks replace.
	 */
	private SQLiteDatabase database;	

}
