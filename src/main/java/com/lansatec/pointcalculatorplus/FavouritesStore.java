/*
 * Keeps favourite foods, activities and meals in three SQLite tables (favourites, actfavs and
 * mealsfavs) opened through FavouritesDbHelper. Each table has a query method that reruns a select
 * sorted by lower-cased description and caches the cursor in a field. Its getters move that cached
 * cursor to a row position and read one column, running the query first only when no cursor exists
 * yet, so positions follow the order of the last query. Insert and update methods open the
 * database lazily when the handle is null or closed. The delete methods use the handle as it
 * stands, so open() or another call must come first, and close() releases every cached cursor and
 * the helper.
 */
package com.lansatec.pointcalculatorplus;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public final class FavouritesStore {
	/**
	 * Supplies the writable connection. Every lazy-open branch below calls getWritableDatabase on
	 * it, and close() closes it.
	 */
	private FavouritesDbHelper dbHelper;
	private SQLiteDatabase database;
	private final Context context;
	/**
	 * Holds the result of the last queryFavourites. It stays open until the next query or close(),
	 * and each getter moves it to the requested row before reading.
	 */
	private Cursor favouritesCursor = null;
	private Cursor activityFavCursor = null;
	private Cursor mealCursor = null;
	private final Activity activity;

	/**
	 * The database handle starts as null, so nothing is opened until the first query, insert,
	 * update or open() call.
	 */
	public FavouritesStore(Activity actRef, Context context) {
		this.context = context;
		activity = actRef;

		dbHelper = new FavouritesDbHelper(this.context);
		database = null;
	}

	/**
	 * Fetches a writable handle only when none is held or the held one was closed. It returns this
	 * so a call such as new FavouritesStore(a, c).open() can chain.
	 */
	public final FavouritesStore open() {
		if (database == null) {
			database = dbHelper.getWritableDatabase();
		} else if (!database.isOpen()) {
			database = dbHelper.getWritableDatabase();
		}
		return this;
	}

	/**
	 * Closes the three cached cursors and then the helper, which also closes its database. The
	 * next call that checks isOpen() will then fetch a fresh handle.
	 */
	public final void close() {
		if (favouritesCursor != null) {
			favouritesCursor.close();
		}
		if (activityFavCursor != null) {
			activityFavCursor.close();
		}
		if (mealCursor != null) {
			mealCursor.close();
		}
		if (dbHelper != null) {
			dbHelper.close();
		}
	}

	/**
	 * Returns the number of activity favourites and leaves the cursor on the first row. An empty
	 * table gives 0, and moveToFirst then has no row to land on.
	 */
	public final int queryActivityFavourites() {
		int arraySize = 0;

		if (activityFavCursor != null) { //close off any previous cursor if it is opened.
			activityFavCursor.close();
		}

		if (database == null) {
			database = dbHelper.getWritableDatabase();
		}
		// This is kept separate from the null check so a handle left closed by close() is replaced
		// as well.
		if (!database.isOpen()) {
			database = dbHelper.getWritableDatabase();
		}
		database.beginTransaction();
		// Sorting on lower(description) makes the row order case-insensitive, so "apple" comes
		// before "Banana". Position 0 in the getters below is the first row in that order.
		activityFavCursor = database.rawQuery("select * from actfavs ORDER BY lower(`description`) ASC", null);
		database.endTransaction();

		if (activityFavCursor != null) {
			activityFavCursor.moveToFirst();
			arraySize = activityFavCursor.getCount();
		}

		return arraySize;
	}

	/**
	 * Reads column 1, in the table's column order, of the row at position i. Run
	 * queryActivityFavourites before this call; i must lie in 0..count-1 of that result, or the
	 * cursor is left off any row.
	 */
	public final String getActivityDescription(int i) {
		if (activityFavCursor == null) {
			queryActivityFavourites();
		}
		activityFavCursor.moveToPosition(i);
		return activityFavCursor.getString(1);
	}

	/**
	 * Here n picks the row and i picks the column. The cached cursor is reused, so rows inserted
	 * since the last query are not seen until the query is run again.
	 */
	public final Integer getActivityInt(int n, int i) {
		if (activityFavCursor == null) {
			queryActivityFavourites();
		}
		activityFavCursor.moveToPosition(n);
		return activityFavCursor.getInt(i);
	}

	/**
	 * This works like getActivityInt but reads the column as a float. Use it for columns stored
	 * with Float values, such as duration.
	 */
	public final float getActivityFloat(int n, int i) {
		if (activityFavCursor == null) {
			queryActivityFavourites();
		}
		activityFavCursor.moveToPosition(n);
		return activityFavCursor.getFloat(i);
	}

	/**
	 * Builds the where clause from the row id, so 7 becomes "_id=7". The database handle must
	 * already be open.
	 */
	public final void deleteActivityFavourite(int i) {

		database.delete("actfavs", "_id=" + i, null);
	}

	/**
	 * Stores an activity whose points are left for calculation: override is 0 and points is 0.
	 */
	public final void insertActivityFavourite(String s, float n1, int i) {
		ContentValues contentvalues = new ContentValues();

		if (database == null) {
			database = dbHelper.getWritableDatabase();
		}
		if (!database.isOpen()) {
			database = dbHelper.getWritableDatabase();
		}

		contentvalues.put("description", s);
		contentvalues.put("duration", Float.valueOf(n1));
		contentvalues.put("intensity", Integer.valueOf(i));
		contentvalues.put("override", Integer.valueOf(0));
		contentvalues.put("points", Integer.valueOf(0));
		database.insert("actfavs", null, contentvalues);
	}

	/**
	 * Stores an activity with points entered directly: override is 1, and the points come from n3.
	 */
	public final void insertActivityFavourite(String s, float n1, int n2, float n3) {
		ContentValues contentvalues = new ContentValues();

		if (database == null) {
			database = dbHelper.getWritableDatabase();
		}
		if (!database.isOpen()) {
			database = dbHelper.getWritableDatabase();
		}

		contentvalues.put("description", s);
		contentvalues.put("duration", Float.valueOf(n1));
		contentvalues.put("intensity", Integer.valueOf(n2));
		contentvalues.put("override", Integer.valueOf(1));
		contentvalues.put("points", Float.valueOf(n3));
		database.insert("actfavs", null, contentvalues);
	}

	/**
	 * Rewrites only description, duration and intensity. The points and override columns keep
	 * their stored values.
	 */
	public final void updateActivityFavourite(int id, String s, float n1, int n2) {
		ContentValues contentvalues = new ContentValues();

		if (database == null) {
			database = dbHelper.getWritableDatabase();
		}
		if (!database.isOpen()) {
			database = dbHelper.getWritableDatabase();
		}

		contentvalues.put("description", s);
		contentvalues.put("duration", Float.valueOf(n1));
		contentvalues.put("intensity", Integer.valueOf(n2));
		database.update("actfavs", contentvalues, "_id=" + id, null);
	}

	/**
	 * Also rewrites points but leaves override unchanged, so use it for rows that were inserted
	 * with override 1.
	 */
	public final void updateActivityFavourite(int id, String s, float n1, int n2, float n3) {
		ContentValues contentvalues = new ContentValues();
		if (database == null) {
			database = dbHelper.getWritableDatabase();
		}
		if (!database.isOpen()) {
			database = dbHelper.getWritableDatabase();
		}

		contentvalues.put("description", s);
		contentvalues.put("duration", Float.valueOf(n1));
		contentvalues.put("intensity", Integer.valueOf(n2));
		contentvalues.put("points", Float.valueOf(n3));
		database.update("actfavs", contentvalues, "_id=" + id, null);
	}

	/**
	 * This works like queryActivityFavourites for the mealsfavs table. It returns the row count
	 * and feeds the meal getters.
	 */
	public final int queryMealFavourites() {
		int arraySize = 0;
		if (mealCursor != null) { //close off any previous cursor if it is opened.
			mealCursor.close();
		}

		if (database == null) {
			database = dbHelper.getWritableDatabase();
		}
		if (!database.isOpen()) {
			database = dbHelper.getWritableDatabase();
		}

		database.beginTransaction();
		mealCursor = database.rawQuery("select * from mealsfavs ORDER BY lower(`description`) ASC", null);
		database.endTransaction();

		if (mealCursor != null) {
			mealCursor.moveToFirst();
			arraySize = mealCursor.getCount();
		}

		return arraySize;
	}

	/**
	 * Refreshes the cached food-favourites cursor and returns its row count. The getFavourite*
	 * methods depend on this ordering.
	 */
	public final int queryFavourites() {
		int arraySize = 0;

		if (favouritesCursor != null) { //close off any previous cursor if it is opened.
			favouritesCursor.close();
		}

		if (database == null) {
			database = dbHelper.getWritableDatabase();
		}
		if (!database.isOpen()) {
			database = dbHelper.getWritableDatabase();
		}

		database.beginTransaction();
		favouritesCursor = database.rawQuery("select * from favourites ORDER BY lower(`description`) ASC", null);
		database.endTransaction();

		if (favouritesCursor != null) {
			favouritesCursor.moveToFirst();
			arraySize = favouritesCursor.getCount();
		}

		return arraySize;
	}

	/**
	 * Unlike the activity and meal versions, the caller chooses the column, so any column can be
	 * read as a string.
	 */
	public final String getFavouriteDescription(int i, int index) {
		if (favouritesCursor == null) {
			queryFavourites();
		}
		favouritesCursor.moveToPosition(i);
		return favouritesCursor.getString(index);
	}

	public final Integer getFavouriteInt(int n, int i) {
		if (favouritesCursor == null) {
			queryFavourites();
		}
		favouritesCursor.moveToPosition(n);
		return favouritesCursor.getInt(i);
	}

	public final float getFavouriteFloat(int n, int i) {
		if (favouritesCursor == null) {
			queryFavourites();
		}
		favouritesCursor.moveToPosition(n);
		return favouritesCursor.getFloat(i);
	}

	/**
	 * Removes the food favourite with this _id. The handle must already be open.
	 */
	public final void deleteFavourite(int i) {
		database.delete("favourites", "_id=" + i, null);
	}

	/**
	 * The id arrives as a float, so id 5 builds the clause "_id=5.0". This overload changes only
	 * description, points and fillingfood.
	 */
	public final void updateFavourite(float n, String s, float n1, int n2) {
		ContentValues contentvalues = new ContentValues();
		if (database == null) {
			database = dbHelper.getWritableDatabase();
		}
		if (!database.isOpen()) {
			database = dbHelper.getWritableDatabase();
		}

		contentvalues.put("description", s);
		contentvalues.put("points", Float.valueOf(n1));
		contentvalues.put("fillingfood", Integer.valueOf(n2));
		database.update("favourites", contentvalues, "_id=" + n, null);
	}

	/**
	 * Updates a nutrient-based favourite: protein, carbs, fat and fiber, plus the serving fields
	 * persize, portionsize and foodweight. The typeofpoints and override columns are not touched.
	 */
	public final void updateFavourite(float n, String s, float n1, float n2, float n3, float n4, float n5, float n6, float n7, float n8, int n9) {
		ContentValues contentvalues = new ContentValues();
		if (database == null) {
			database = dbHelper.getWritableDatabase();
		}
		if (!database.isOpen()) {
			database = dbHelper.getWritableDatabase();
		}

		contentvalues.put("description", s);
		contentvalues.put("points", Float.valueOf(n1));
		contentvalues.put("protein", Float.valueOf(n2));
		contentvalues.put("carbs", Float.valueOf(n3));
		contentvalues.put("fat", Float.valueOf(n4));
		contentvalues.put("fiber", Float.valueOf(n5));
		contentvalues.put("persize", Float.valueOf(n6));
		contentvalues.put("portionsize", Float.valueOf(n7));
		contentvalues.put("foodweight", Float.valueOf(n8));
		contentvalues.put("fillingfood", Integer.valueOf(n9));

		database.update("favourites", contentvalues, "_id=" + n, null);
	}

	/**
	 * Updates the calorie and saturated-fat fields of a favourite stored with
	 * TYPE_CALORIES_SATFAT.
	 */
	public final void updateFavourite(float n, String s, float n1, float n2, float n3, float n4, float n5, float n6, int i) {
		ContentValues contentvalues = new ContentValues();
		if (database == null) {
			database = dbHelper.getWritableDatabase();
		}
		if (!database.isOpen()) {
			database = dbHelper.getWritableDatabase();
		}

		contentvalues.put("description", s);
		contentvalues.put("points", Float.valueOf(n1));
		contentvalues.put("cals", Float.valueOf(n2));
		contentvalues.put("satfat", Float.valueOf(n3));
		contentvalues.put("persize", Float.valueOf(n4));
		contentvalues.put("portionsize", Float.valueOf(n5));
		contentvalues.put("foodweight", Float.valueOf(n6));
		contentvalues.put("fillingfood", Integer.valueOf(i));
		database.update("favourites", contentvalues, "_id=" + n, null);
	}

	/**
	 * Updates cals, totalfat and dietryfiber for a favourite stored with TYPE_CALORIES_FAT_FIBER.
	 */
	public final void updateFavourite(float n, String s, float n1, float n2, float n3, float n4, float n5, float n6, float n7, int n9) {
		ContentValues contentvalues = new ContentValues();
		if (database == null) {
			database = dbHelper.getWritableDatabase();
		}
		if (!database.isOpen()) {
			database = dbHelper.getWritableDatabase();
		}

		contentvalues.put("description", s);
		contentvalues.put("points", Float.valueOf(n1));
		contentvalues.put("cals", Float.valueOf(n2));
		contentvalues.put("totalfat", Float.valueOf(n3));
		contentvalues.put("dietryfiber", Float.valueOf(n4));
		contentvalues.put("persize", Float.valueOf(n5));
		contentvalues.put("portionsize", Float.valueOf(n6));
		contentvalues.put("foodweight", Float.valueOf(n7));
		contentvalues.put("fillingfood", Integer.valueOf(n9));
		database.update("favourites", contentvalues, "_id=" + n, null);
	}

	/**
	 * The parameter order differs from the column order: n2 is written to kilojoules and n3 to
	 * totalfat.
	 */
	public final void updateKilojoulesFavourite(float n, String s, float n1, float n2, float n3, float n4, float n5, float n6, int n7) {
		ContentValues contentvalues = new ContentValues();
		if (database == null) {
			database = dbHelper.getWritableDatabase();
		}
		if (!database.isOpen()) {
			database = dbHelper.getWritableDatabase();
		}

		contentvalues.put("description", s);
		contentvalues.put("points", Float.valueOf(n1));
		contentvalues.put("totalfat", Float.valueOf(n3));
		contentvalues.put("kilojoules", Float.valueOf(n2));
		contentvalues.put("persize", Float.valueOf(n4));
		contentvalues.put("portionsize", Float.valueOf(n5));
		contentvalues.put("foodweight", Float.valueOf(n6));
		contentvalues.put("fillingfood", Integer.valueOf(n7));
		database.update("favourites", contentvalues, "_id=" + n, null);
	}

	/**
	 * Stores a points-only favourite and sets every nutrient and serving column to 0. It returns
	 * the new row id, or -1 if SQLiteDatabase.insert fails.
	 */
	public final long insertFavourite(String s, float n1, int i) {
		ContentValues contentvalues = new ContentValues();
		if (database == null) {
			database = dbHelper.getWritableDatabase();
		}
		if (!database.isOpen()) {
			database = dbHelper.getWritableDatabase();
		}

		contentvalues.put("typeofpoints", PointCalcUtils.TYPE_POINTS_ONLY);
		contentvalues.put("description", s);
		contentvalues.put("points", Float.valueOf(n1));
		contentvalues.put("protein", Integer.valueOf(0));
		contentvalues.put("carbs", Integer.valueOf(0));
		contentvalues.put("fat", Integer.valueOf(0));
		contentvalues.put("fiber", Integer.valueOf(0));
		contentvalues.put("cals", Integer.valueOf(0));
		contentvalues.put("satfat", Integer.valueOf(0));
		contentvalues.put("totalfat", Integer.valueOf(0));
		contentvalues.put("dietryfiber", Integer.valueOf(0));
		contentvalues.put("kilojoules", Integer.valueOf(0));
		contentvalues.put("persize", Integer.valueOf(0));
		contentvalues.put("portionsize", Integer.valueOf(0));
		contentvalues.put("foodweight", Integer.valueOf(0));
		contentvalues.put("override", Integer.valueOf(0));
		contentvalues.put("fillingfood", Integer.valueOf(i));

		return database.insert("favourites", null, contentvalues);
	}

	/**
	 * Stores a nutrient-based favourite and writes optionidx into override. The int n9 goes to
	 * fillingfood.
	 */
	public final long insertFavourite(String s, float n1, float n2, float n3, float n4, float n5, float n6, float n7, float n8, int optionidx, int n9) {
		ContentValues contentvalues = new ContentValues();

		if (database == null) {
			database = dbHelper.getWritableDatabase();
		}
		if (!database.isOpen()) {
			database = dbHelper.getWritableDatabase();
		}

		contentvalues.put("typeofpoints", PointCalcUtils.TYPE_NUTRIENTS);
		contentvalues.put("description", s);
		contentvalues.put("points", Float.valueOf(n1));
		contentvalues.put("protein", Float.valueOf(n2));
		contentvalues.put("carbs", Float.valueOf(n3));
		contentvalues.put("fat", Float.valueOf(n4));
		contentvalues.put("fiber", Float.valueOf(n5));
		contentvalues.put("cals", Integer.valueOf(0));
		contentvalues.put("satfat", Integer.valueOf(0));
		contentvalues.put("totalfat", Integer.valueOf(0));
		contentvalues.put("dietryfiber", Integer.valueOf(0));
		// When optionidx equals KILOJOULE_OPTION, kilojoules is set to 4 * 10 * 1000, which is
		// 40000. Otherwise it is 0.
		if (optionidx == PointCalcUtils.KILOJOULE_OPTION.intValue()) {
			contentvalues.put("kilojoules", Integer.valueOf(4 * 10 * 1000));
		} else {
			contentvalues.put("kilojoules", Integer.valueOf(0));
		}
		contentvalues.put("persize", Float.valueOf(n6));
		contentvalues.put("portionsize", Float.valueOf(n7));
		contentvalues.put("foodweight", Float.valueOf(n8));
		contentvalues.put("override", Integer.valueOf(optionidx));
		contentvalues.put("fillingfood", Integer.valueOf(n9));

		return database.insert("favourites", null, contentvalues);
	}

	/**
	 * Stores a TYPE_CALORIES_SATFAT favourite: the cals and satfat values come from n2 and n3, and
	 * every other nutrient column is 0.
	 */
	public final long insertFavourite(String s, float n1, float n2, float n3, float n4, float n5, float n6, int i) {
		ContentValues contentvalues = new ContentValues();
		if (database == null) {
			database = dbHelper.getWritableDatabase();
		}
		if (!database.isOpen()) {
			database = dbHelper.getWritableDatabase();
		}

		contentvalues.put("typeofpoints", PointCalcUtils.TYPE_CALORIES_SATFAT);
		contentvalues.put("description", s);
		contentvalues.put("points", Float.valueOf(n1));
		contentvalues.put("protein", Integer.valueOf(0));
		contentvalues.put("carbs", Integer.valueOf(0));
		contentvalues.put("fat", Integer.valueOf(0));
		contentvalues.put("fiber", Integer.valueOf(0));
		contentvalues.put("cals", Float.valueOf(n2));
		contentvalues.put("satfat", Float.valueOf(n3));
		contentvalues.put("totalfat", Integer.valueOf(0));
		contentvalues.put("dietryfiber", Integer.valueOf(0));
		contentvalues.put("kilojoules", Integer.valueOf(0));
		contentvalues.put("persize", Float.valueOf(n4));
		contentvalues.put("portionsize", Float.valueOf(n5));
		contentvalues.put("foodweight", Float.valueOf(n6));
		contentvalues.put("override", Integer.valueOf(0));
		contentvalues.put("fillingfood", Integer.valueOf(i));

		return database.insert("favourites", null, contentvalues);
	}

	/**
	 * Stores a TYPE_CALORIES_FAT_FIBER favourite. The int argument goes to fillingfood, and
	 * override is always 0.
	 */
	public final long insertFavourite(String s, float n1, float n2, float n3, float n4, float n5, float n6, float n7, int optionIndex) {
		ContentValues contentvalues = new ContentValues();
		if (database == null) {
			database = dbHelper.getWritableDatabase();
		}
		if (!database.isOpen()) {
			database = dbHelper.getWritableDatabase();
		}

		contentvalues.put("typeofpoints", PointCalcUtils.TYPE_CALORIES_FAT_FIBER);
		contentvalues.put("description", s);
		contentvalues.put("points", Float.valueOf(n1));
		contentvalues.put("protein", Integer.valueOf(0));
		contentvalues.put("carbs", Integer.valueOf(0));
		contentvalues.put("fat", Integer.valueOf(0));
		contentvalues.put("fiber", Integer.valueOf(0));
		contentvalues.put("cals", Float.valueOf(n2));
		contentvalues.put("satfat", Integer.valueOf(0));
		contentvalues.put("totalfat", Float.valueOf(n3));
		contentvalues.put("dietryfiber", Float.valueOf(n4));
		contentvalues.put("kilojoules", Integer.valueOf(0));
		contentvalues.put("persize", Float.valueOf(n5));
		contentvalues.put("portionsize", Float.valueOf(n6));
		contentvalues.put("foodweight", Float.valueOf(n7));
		contentvalues.put("override", Integer.valueOf(0));
		contentvalues.put("fillingfood", Integer.valueOf(optionIndex));

		return database.insert("favourites", null, contentvalues);
	}

	/**
	 * Stores a TYPE_KILOJOULES_FAT favourite. As in updateKilojoulesFavourite, n2 is written to
	 * kilojoules and n3 to totalfat.
	 */
	public final long insertKilojoulesFavourite(String s, float n1, float n2, float n3, float n4, float n5, float n6, int optionIndex) {
		ContentValues contentvalues = new ContentValues();

		if (database == null) {
			database = dbHelper.getWritableDatabase();
		}
		if (!database.isOpen()) {
			database = dbHelper.getWritableDatabase();
		}

		contentvalues.put("typeofpoints", PointCalcUtils.TYPE_KILOJOULES_FAT);
		contentvalues.put("description", s);
		contentvalues.put("points", Float.valueOf(n1));
		contentvalues.put("protein", Integer.valueOf(0));
		contentvalues.put("carbs", Integer.valueOf(0));
		contentvalues.put("fat", Integer.valueOf(0));
		contentvalues.put("fiber", Integer.valueOf(0));
		contentvalues.put("cals", Integer.valueOf(0));
		contentvalues.put("satfat", Integer.valueOf(0));

		contentvalues.put("totalfat", Float.valueOf(n3));
		contentvalues.put("dietryfiber", Integer.valueOf(0));

		contentvalues.put("kilojoules", Float.valueOf(n2));
		contentvalues.put("persize", Float.valueOf(n4));
		contentvalues.put("portionsize", Float.valueOf(n5));
		contentvalues.put("foodweight", Float.valueOf(n6));
		contentvalues.put("override", Integer.valueOf(0));
		contentvalues.put("fillingfood", Integer.valueOf(optionIndex));

		return database.insert("favourites", null, contentvalues);
	}

	/**
	 * Reads column 1 of the meal row at position i from the cached meal cursor. The query runs
	 * first only when no cursor exists.
	 */
	public final String getMealDescription(int i) {
		if (mealCursor == null) {
			queryMealFavourites();
		}
		mealCursor.moveToPosition(i);
		return mealCursor.getString(1);
	}

	/**
	 * Returns the new mealsfavs row id, or -1 on failure. The element at each index of arrayList
	 * must be an Integer and of arrayList1 a Float, and arrayList1 must be at least as long as
	 * arrayList.
	 */
	public final long insertMealFavourite(String s, ArrayList arrayList, ArrayList arrayList1) {
		ContentValues contentvalues = new ContentValues();
		if (database == null) {
			database = dbHelper.getWritableDatabase();
		}
		if (!database.isOpen()) {
			database = dbHelper.getWritableDatabase();
		}
		String refStr;
		String numStr;
		contentvalues.put("description", s);
		// Column names are numbered from 1, so a two-item meal fills ref1, num1, ref2 and num2.
		// Columns beyond the list size are not set.
		for (int i = 0; i < arrayList.size(); i++) {
			refStr = "ref" + Integer.toString(i + 1);
			numStr = "num" + Integer.toString(i + 1);
			contentvalues.put(refStr, (Integer) arrayList.get(i));
			contentvalues.put(numStr, (Float) arrayList1.get(i));
		}
		// Every new meal starts with one portion.
		contentvalues.put("numportions", Float.valueOf(1));

		return database.insert("mealsfavs", null, contentvalues);
	}

	/**
	 * position picks the cursor row and column the column index.
	 */
	public final Integer getMealInt(int position, int column) {
		if (mealCursor == null) {
			queryMealFavourites();
		}
		mealCursor.moveToPosition(position);
		return mealCursor.getInt(column);
	}

	/**
	 * Here m picks the row and n the column, read as a Float from the cached meal cursor.
	 */
	public final Float getMealFloat(int m, int n) {
		if (mealCursor == null) {
			queryMealFavourites();
		}
		mealCursor.moveToPosition(m);
		return mealCursor.getFloat(n);
	}

	/**
	 * Deletes the meal with this _id. The handle must already be open.
	 */
	public final void deleteMealFavourite(int i) {
		database.delete("mealsfavs", "_id=" + i, null);
	}
}
