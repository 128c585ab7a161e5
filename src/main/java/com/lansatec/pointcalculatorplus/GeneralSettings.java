/*
 * Keeps app-wide settings in one row of the "general" table with _id 1: country code, weight unit
 * code, daily target, current and target weight, first-run date and measurement code. initialize
 * inserts that row with defaults when it is missing, and should run before the setters, which only
 * update row 1 and return false if it does not exist. Reads go through a cursor cached by loadRow:
 * most getters pass false and reuse it, while every setter reloads it with true after its write,
 * so later cached reads see the new value. The label methods turn stored codes into string
 * resources with a fixed prefix.
 */
package com.lansatec.pointcalculatorplus;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Date;

public final class GeneralSettings {

	private final Context context;
	private final Activity activity;
	private GeneralDbHelper dbHelper;
	private SQLiteDatabase database;

	/**
	 * Single-row cache shared by all getters; its column indexes follow the projection in loadRow.
	 */
	private Cursor cursor = null;

	public GeneralSettings(Activity activity, Context context) {
		this.context = context;
		this.activity = activity;
		this.dbHelper = new GeneralDbHelper(this.context);
		this.database = null;
	} // end new instance

	/**
	 * Returns this so it can be chained after the constructor.
	 */
	public final GeneralSettings initialize() {
		
		if (database == null) {
			database = dbHelper.getWritableDatabase();
		} else {
			if (!database.isOpen()) {
				database = dbHelper.getWritableDatabase();
			}
		}
		
		Date today = new Date();

		if (database == null)
			database = dbHelper.getWritableDatabase();

		if (!database.isOpen()) {
			database = dbHelper.getWritableDatabase();
		}

		// Passing true forces a fresh query, so a row inserted elsewhere is seen; if none exists,
		// defaults are inserted and the cursor is reloaded to hold the new row.
		if (!loadRow(true)) {
			
			ContentValues records = new ContentValues();
			
			// Every other method addresses this fixed _id of 1.
			records.put("_id", Integer.valueOf(1));
			records.put("country", Float.valueOf(0));
			records.put("weight", Float.valueOf(0));
			records.put("daily", Float.valueOf(0));
			records.put("curweight", Float.valueOf(0));
			// The target weight defaults to 95, while every other numeric setting starts at 0.
			records.put("targetweight", Float.valueOf(95));
			// Date.toString writes the platform's default date text, not an ISO date.
			records.put("firstrundate", today.toString());
			records.put("measurement", Float.valueOf(0));
			
			database.insert("general", null, records);
			loadRow(true);
			
		}
		
		return this;
	}

	/**
	 * When a cursor is already cached this returns true without querying again.
	 */
	public final boolean hasRow() {
		return loadRow(false);
	}

	public final void close() {
		if (cursor != null)
			cursor.close();
		dbHelper.close();
	} // end close

	/**
	 * The code is stored as a float, and the cursor is reloaded so getCountry sees it.
	 */
	public final boolean setCountry(int newCountryCode) {

		if (database == null)
			database = dbHelper.getWritableDatabase();
		if (!database.isOpen()) {
			database = dbHelper.getWritableDatabase();
		}
		
		ContentValues newRecord = new ContentValues();
		newRecord.put("country", Float.valueOf(newCountryCode));
		int update = database.update("general", newRecord, "_id" + "="
				+ "1", null);
		
		boolean result = (update > 0);
		loadRow(true);
		return result;
		
	} // end setCountry

	/**
	 * Falls back to 100 when no row loads; the stored float is cast to int, so 3.0 becomes 3.
	 */
	public final int getCountry() {
		
		int result = 100;
		if (loadRow(false)) {
			cursor.moveToPosition(0);
			result = (int) cursor.getFloat(1);
		}
		return result;
		
	} // end getCountry
	
	/**
	 * Same as getCountry but always requeries, for use after the row may have changed outside this
	 * object.
	 */
	public final int getCountryFresh() {

		int result = 100;
		if (loadRow(true)) {
			cursor.moveToPosition(0);
			result = (int) cursor.getFloat(1);
		}
		return result;

	}
	
	/**
	 * Prefix plus plan name, for example code 3 gives settings_current_value followed by
	 * general_propointsplan; code 4 has no case and shows general_unknown.
	 */
	public final String getCountryLabel() {
		
		int code = getCountry();
		String result = activity.getString(R.string.settings_current_value);
		
		switch (code) {

		case 0: {
			result = result
					+ activity.getString(R.string.general_ukpointsplan);
			break;
		}
		case 1: {
			result = result + activity.getString(R.string.general_usapoints);
			break;
		}
		case 2: {
			result = result + activity.getString(R.string.general_ozpoints);
			break;
		}
		case 3: {
			result = result + activity.getString(R.string.general_propointsplan);
			break;
		}
		case 5: {
			result = result
					+ activity.getString(R.string.general_usapropointsplan);
			break;
		}
		case 6: {
			result = result
					+ activity.getString(R.string.general_ozpropointsplan);
			break;
		}

		default: {
			result = result + activity.getString(R.string.general_unknown);
			break;
		}

		} // end switch
		
		return result;
		
	} // end getCountryLabel

	/**
	 * weightType is the unit code read by getWeightUnitLabel: 0 kgs, 1 lbs, 2 stones and lbs.
	 */
	public final boolean setWeight(int weightType) {

		if (database == null)
			database = dbHelper.getWritableDatabase();
		if (!database.isOpen()) {
			database = dbHelper.getWritableDatabase();
		}
		
		ContentValues newRecord = new ContentValues();
		newRecord.put("weight", Float.valueOf(weightType));
		int update = database.update("general", newRecord, "_id" + "="
				+ "1", null);
		
		boolean result = (update > 0);
		loadRow(true);
		return result;
		
	} // end setWeight	
	
	/**
	 * The fallback 0 is also the kgs code, so a missing row shows as kgs.
	 */
	public final int getWeight() {
		int result = 0;
		if (loadRow(false)) {
			cursor.moveToPosition(0);
			result = (int) cursor.getFloat(2);
		}
		return result;
	} // end getWeight
	
	public final int getWeightFresh() {
		int result = 0;
		if (loadRow(true)) {
			cursor.moveToPosition(0);
			result = (int) cursor.getFloat(2);
		}
		return result;
	} // end getWeightFresh	
	
	/**
	 * Column 7 is measurement in loadRow's projection; the fallback 0 reads as grams.
	 */
	public final int getMeasurement() {
		int result = 0;
		if (loadRow(false)) {
			cursor.moveToPosition(0);
			result = (int) cursor.getFloat(7);
		}
		return result;
	} // end getMeasurement	
	
	public final boolean setMeasurement(int measurementType) {


		if (database == null)
			database = dbHelper.getWritableDatabase();
		if (!database.isOpen()) {
			database = dbHelper.getWritableDatabase();
		}
		
		ContentValues newRecord = new ContentValues();
		newRecord.put("measurement", Float.valueOf(measurementType));
		int update = database.update("general", newRecord, "_id" + "="
				+ "1", null);
		
		boolean result = (update > 0);
		loadRow(true);
		return result;
		
	} // end setMeasurement	
	
	public final boolean setDaily(float dailyTarget) {

		if (database == null)
			database = dbHelper.getWritableDatabase();
		if (!database.isOpen()) {
			database = dbHelper.getWritableDatabase();
		}
		
		ContentValues newRecord = new ContentValues();
		newRecord.put("daily", Float.valueOf(dailyTarget));
		int update = database.update("general", newRecord, "_id" + "="
				+ "1", null);
		
		boolean result = (update > 0);
		loadRow(true);
		return result;
		
	} // end setDaily

	/**
	 * Always requeries, unlike most other getters.
	 */
	public final float getDaily() {
		float result = 0;
		if (loadRow(true)) {
			cursor.moveToPosition(0);
			result = cursor.getFloat(3);
		}
		return result;
	} // end getDaily

	public final String getWeightUnitLabel() {
		
		int code = getWeight();
		String result = activity.getString(R.string.settings_current_value);

		switch (code) {
		case 0: {
			result = result + activity.getString(R.string.activity_weight_kgs);
			break;
		}
		case 1: {
			result = result + activity.getString(R.string.activity_weight_lbs);
			break;
		}
		case 2: {
			result = result + activity.getString(R.string.activity_weight_stones_and_lbs);
			break;
		}

		default: {
			result = result + activity.getString(R.string.general_unknown);
			break;
		}

		} // end switch

		return result;
		
	} // end getWeightUnitLabel

	/**
	 * Codes 0 to 7 map to grams, ozs, tbsp, items, cups, tsp, ml and fl oz; any other value shows
	 * general_unknown.
	 */
	public final String getMeasurementLabel() {
		
		int code = getMeasurement();
		String result = activity.getString(R.string.settings_current_value);

		switch (code) {

		case 0: {
			result = result + activity.getString(R.string.general_grams);
			break;
		}
		case 1: {
			result = result + activity.getString(R.string.general_ozs);
			break;
		}
		case 2: {
			result = result + activity.getString(R.string.general_tbsp);
			break;
		}
		case 3: {
			result = result + activity.getString(R.string.general_items);
			break;
		}
		case 4: {
			result = result + activity.getString(R.string.general_cups);
			break;
		}
		case 5: {
			result = result + activity.getString(R.string.general_tsp);
			break;
		}
		case 6: {
			result = result + activity.getString(R.string.general_ml);
			break;
		}
		case 7: {
			result = result + activity.getString(R.string.general_floz);
			break;
		}

		default: {
			result = result + activity.getString(R.string.general_unknown);
			break;
		}

		} // end switch

		return result;
		
	} // end getMeasurementLabel

	/**
	 * Falls back to the value of PointCalcUtils.CODE_49 when no row loads.
	 */
	public final float getCurrentWeight() {
		// The int value is widened to float; column 4 is curweight.
		float result = PointCalcUtils.CODE_49.intValue();
		if (loadRow(false)) {
			cursor.moveToPosition(0);
			result = cursor.getFloat(4);
		}
		return result;
	} // end getCurrentWeight

	public final boolean setCurrentWeight(float curWeight) {
	
		if (database == null)
			database = dbHelper.getWritableDatabase();
		if (!database.isOpen()) {
			database = dbHelper.getWritableDatabase();
		}
		
		ContentValues newRecord = new ContentValues();
		newRecord.put("curweight", Float.valueOf(curWeight));
		int update = database.update("general", newRecord, "_id" + "="
				+ "1", null);
		
		boolean result = (update > 0);
		loadRow(true);
		return result;
		
	} // end setCurrentWeight

	/**
	 * Falls back to 1 when no row loads, not to the 95 that initialize writes.
	 */
	public final float getTargetWeight() {
		float result = 1;
		if (loadRow(false)) {
			cursor.moveToPosition(0);
			result = cursor.getFloat(5);
		}
		return result;
	} // end getTargetWeight

	public final boolean setTargetWeight(float tarWeight) {

		if (database == null)
			database = dbHelper.getWritableDatabase();
		if (!database.isOpen()) {
			database = dbHelper.getWritableDatabase();
		}
		
		ContentValues newRecord = new ContentValues();
		newRecord.put("targetweight", Float.valueOf(tarWeight));
		int update = database.update("general", newRecord, "_id" + "="
				+ "1", null);
		
		boolean result = (update > 0);
		loadRow(true);
		return result;
		
	} // end setTargetWeight

	/**
	 * Queries only when no cursor is cached or resetall is true; otherwise returns true and leaves
	 * the cursor as is. Returns false when the query gives null or no rows.
	 */
	private boolean loadRow(boolean resetall) {
		
		boolean result = true;

		if (database == null)
			database = dbHelper.getWritableDatabase();
		if (!database.isOpen()) {
			database = dbHelper.getWritableDatabase();
		}
		
		if (cursor == null || resetall) {
			
			// The old cursor is closed before it is replaced.
			if ((resetall) && (cursor != null))
				cursor.close();
			
			// Projection order sets the indexes the getters use: 0 _id, 1 country, 2 weight, 3
			// daily, 4 curweight, 5 targetweight, 6 firstrundate, 7 measurement.
			cursor = database.query(true, "general", new String[] { "_id",
					"country", "weight", "daily", "curweight", "targetweight", "firstrundate", "measurement" },
					"_id" + "=" + "1", null, null, null, null, null);
			
			if (cursor != null) {
				cursor.moveToFirst();
				if (cursor.getCount() <= 0) {
					result = false;
				}
			} else {
				result = false;
			}
			
		} // end if
		
		return result;
		
	} // end loadRow

}
