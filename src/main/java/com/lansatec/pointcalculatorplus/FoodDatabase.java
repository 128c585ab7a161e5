/*
 * Works with a SQLite foods table. It inserts rows, runs name and category queries into one shared
 * search cursor, and reads values from that cursor by row and column. openFoodDatabase builds the
 * fooddata file from three asset parts on first use and opens it. The other query and insert
 * methods reopen through the helper whenever the handle is null or closed. Each query closes the
 * previous cursor and hands the new one to the activity when one is given, so the row getters read
 * whatever the last query returned and must follow one. close releases both cursors, the helper
 * and the handle.
 */
package com.lansatec.pointcalculatorplus;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class FoodDatabase
{
	private FoodDataDbHelper dbHelper = null;

	private SQLiteDatabase database;

    private Cursor foodCursor = null;

    /**
     * The one cursor behind every search and load method and the row getters. Each new query
     * closes it and replaces it.
     */
    private Cursor searchCursor = null;

    private final Context context;
    
    private final Activity activity;

    /**
     * Built from the platform data directory plus this package's databases folder. It ends in a
     * slash, so a file name can be appended directly.
     */
    public static String databaseDirectory = Environment.getDataDirectory() + "/data/com.lansatec.pointcalculatorplus/databases/";

    public static String currentDatabaseName;

    public FoodDatabase(final Activity act, final Context con)
    {
    	context = con;
    	activity = act;

    	// Only the helper is made here. database stays null until a method opens it lazily or
    	// openFoodDatabase assigns it.
    	dbHelper = new FoodDataDbHelper(context);
        database = null;
    }

    public final void close()
    {
        // Each cursor is released from activity management before it is closed, and only when it
        // exists. The activity may be null, so that is checked on every call.
        if(foodCursor!=null)
        {
            if(activity!=null) activity.stopManagingCursor(foodCursor);
            foodCursor.close();
        }

        if(searchCursor!=null)
        {
            if(activity!=null) activity.stopManagingCursor(searchCursor);
            searchCursor.close();
        }

        if(dbHelper!=null)
        {
        	dbHelper.close();
        }

        if(database!=null)
        {
            if (database.isOpen())
            {
            	database.close();
            }
        }
    }

    public final int getFoodCount()
    {
        // Uses database as it is, with no lazy open, so an earlier call must have opened it. COUNT
        // gives a long, which is narrowed to int.
        return (int)(DatabaseUtils.longForQuery(database, "SELECT COUNT(_id) FROM foods", null));
    }

    /**
     * Inserts a food flagged typefav 1 with whole-number values. fiber and per are fixed at 0, and
     * override takes PointCalcUtils.defaultOverride. Here USAval comes before UKval, while
     * insertFoodWithDecimals takes UKval first. Returns the new row id, or -1 if the insert fails.
     */
    public final long insertFood(String name, int protein, int portion, int carbs, int fat, int USAval, int UKval, final int category, final int categoryII)
    {
    	final ContentValues values = new ContentValues();

    	// The null test comes first so isOpen is never called on null. Either case reopens through
    	// the helper.
    	if (database == null) database = dbHelper.getWritableDatabase();
    	if (!database.isOpen()) database = dbHelper.getWritableDatabase();

        values.put("typefav", 1);

        values.put("name", name);
        values.put("protein", protein);
        values.put("carbs", carbs);
        values.put("fat", fat);
        values.put("fiber", 0);
        values.put("per",0);
        values.put("portion", portion);

        values.put("category", category);
        values.put("categoryII", categoryII);
        values.put("ukval", UKval);
        values.put("usaval", USAval);
        values.put("override", PointCalcUtils.defaultOverride);

        return database.insert("foods", null, values);
    }
    
    /**
     * Same insert as insertFood, but with float macros and with fiber, per and override supplied
     * by the caller.
     */
    public final long insertFoodWithDecimals(String name, float protein, float carbs,  float fat,  float fiber, int per, int portion, final int category, final int categoryII, int UKval, int USAval, int override)
    {
    	final ContentValues values = new ContentValues();

    	if (database == null) database = dbHelper.getWritableDatabase();
    	if (!database.isOpen()) database = dbHelper.getWritableDatabase();

        values.put("typefav", 1);

        values.put("name", name);
        values.put("protein", protein);
        values.put("carbs", carbs);
        values.put("fat", fat);
        values.put("fiber", fiber);
        values.put("per",per);
        values.put("portion", portion);

        values.put("category", category);
        values.put("categoryII", categoryII);
        values.put("ukval", UKval);
        values.put("usaval", USAval);
        values.put("override", override);

        return database.insert("foods", null, values);
    }

    public final int searchFoodsByName(final String searchString, boolean subsForEggs, boolean alphabeticalOverride)
    {
    	int result = 0;

        if(searchCursor!=null)
        {
        	if(activity!=null) activity.stopManagingCursor(searchCursor);
        	searchCursor.close();
        }

        String[] words;
        String words2 = "";

    	String orderString = " order by override,name asc";

        words = searchString.split(" ");

                // With alphabeticalOverride the whole string is one name prefix. Otherwise each
                // space-separated word becomes its own prefix test, joined by AND, after WW, eggs
                // and apples (in any case) are swapped for fixed terms; for example "Apples" gives
                // lower(name) like 'apple%'. Single quotes are doubled so they stay inside the SQL
                // literal. An empty string yields like '%', which matches every row.
                if(alphabeticalOverride)
            		words2 = "lower(name) like '" + searchString.replace("'", "''") + "%'";
            	else
                for(int index=0;index<words.length;index++)
                {
                	if(index>0) words2 = words2 + " AND ";
                	if(words[index].compareToIgnoreCase("WW")==0) words[index] = "weight watchers";
                	if(words[index].compareToIgnoreCase("eggs")==0) words[index] = "egg";
                	if(words[index].compareToIgnoreCase("apples")==0) words[index] = "apple";
                	words2 = words2 + "lower(name) like '" + words[index].replace("'", "''") + "%'";
                }


        // subsForEggs caps the result at 75 rows. Both forms sort by override and then by name.
        final String sql = (subsForEggs?("select * from foods where " + words2 + " order by override,name asc limit 75"):("select * from foods where " + words2 + orderString));

        if (database == null) database = dbHelper.getWritableDatabase();
    	if (!database.isOpen()) database = dbHelper.getWritableDatabase();
        // The cursor is stored before the count is read, so the row getters can use it afterwards.
        searchCursor = database.rawQuery(sql, null);
        if(activity!=null) activity.startManagingCursor(searchCursor);

        if(searchCursor!=null)
        {
	        // moveToFirst leaves the cursor on row 0 and returns false for an empty result, which
	        // gives 0.
	        if (searchCursor.moveToFirst())
	            result = searchCursor.getCount();

	        else
	            result = 0;
        }

        return result;
    }

    // eggs=egg
    // apples=apple
    public final int searchFoodsByWords(final String searchString, boolean orSearch, final boolean foodEnthUnfav)
    {	int result = 0;

        // Matches words anywhere in the name ('%word%') rather than as prefixes. The previous
        // cursor is closed first, as in the other queries.
        if(searchCursor!=null)
        {
        	if(activity!=null) activity.stopManagingCursor(searchCursor);
        	searchCursor.close();
        }

    	String orderString = " order by override,name asc";
    	String joinWord = " AND ";

    	if(orSearch)
    		joinWord = " OR ";

        final String[] words = searchString.split(" ");
        String words2 = "";

        // test counts the conditions added so far, so joinWord goes only between them.
        int test = 0;

        for(int index=0;index<words.length;index++)
        {
        		if(words[index].compareToIgnoreCase("WW")==0) words[index] = "weight watchers";
        		if(words[index].compareToIgnoreCase("eggs")==0) words[index] = "egg";
        		if(words[index].compareToIgnoreCase("apples")==0) words[index] = "apple";

        	// In OR mode, words of three characters or fewer are dropped, and the length is
        	// checked after substitution. For example, "ww egg sandwich" keeps "weight watchers"
        	// and "sandwich" and drops "egg". AND mode keeps every word.
        	if(orSearch && words[index].length()>3)
        	{
        		if(test>0) words2 = words2 + joinWord;
        		test++;
        		words2 = words2 + "lower(name) like '%" + words[index].replace("'", "''") + "%'";
        	}


        	else if(!orSearch)
        	{
        		if(test>0) words2 = words2 + joinWord;
        		test++;
        		words2 = words2 + "lower(name) like '%" + words[index].replace("'", "''") + "%'";
        	}
        }

        // If OR mode dropped every word, no query runs and 0 is returned without a new cursor.
        if(words2.length()!=0)
        {
        	// The conditions are wrapped in parentheses. foodEnthUnfav caps the result at 75 rows.
        	final String sql = (foodEnthUnfav?("select * from foods where (" + words2 + ") order by override,name asc limit 75"):
        													("select * from foods where (" + words2 + ")" + orderString));

        	if (database == null) database = dbHelper.getWritableDatabase();
        	if (!database.isOpen()) database = dbHelper.getWritableDatabase();
            searchCursor = database.rawQuery(sql, null);
            if(activity!=null) activity.startManagingCursor(searchCursor);
            if(searchCursor!=null)
            {
                if (searchCursor.moveToFirst())
                    result = searchCursor.getCount();
                else
                    result = 0;
            }
        }
        return result;
    }

    public final int loadFoodById(final int foodId)
    {	int result;

        if(searchCursor!=null)
        {
        	if(activity!=null) activity.stopManagingCursor(searchCursor);
        	searchCursor.close();
        }

        // Returns the number of rows with this id, or 0 when none matches.
        final String sql = "select * from foods where _id = "  + Integer.toString(foodId);

        if (database == null) database = dbHelper.getWritableDatabase();
    	if (!database.isOpen()) database = dbHelper.getWritableDatabase();
        searchCursor = database.rawQuery(sql, null);
        if(activity!=null) activity.startManagingCursor(searchCursor);
        if(searchCursor!=null)
        {
            if (searchCursor.moveToFirst())
                result = searchCursor.getCount();
            else
                result = 0;
        }
        else
        	result = 0;

        return result;
    }

    public final int loadFoodsByCategory(final int category)
    {	int result;

        if(searchCursor!=null) // if the cursor is already open it is closed first
        {
        	if(activity!=null) activity.stopManagingCursor(searchCursor);
        	searchCursor.close();
        }

        // Matches either category column and sorts by name only, without the override ordering the
        // searches use.
        final String sql = "select * from foods where category = "  + Integer.toString(category) + " OR categoryII = " + Integer.toString(category) + " order by name asc";

        if (database == null) database = dbHelper.getWritableDatabase();
    	if (!database.isOpen()) database = dbHelper.getWritableDatabase();
        searchCursor = database.rawQuery(sql, null);
        if(activity!=null) activity.startManagingCursor(searchCursor);
        if(searchCursor!=null)
        {
            if (searchCursor.moveToFirst())
                result = searchCursor.getCount();
            else
                result = 0;
        }
        else
        	result = 0;

        return result;
    }

    public final float getFloatValue(final int rowIndex, final int columnIndex)
    {
        // rowIndex must lie between 0 and the count the last query returned. Outside that range
        // moveToPosition fails and the read that follows throws.
        searchCursor.moveToPosition(rowIndex);

        return searchCursor.getFloat(columnIndex);
    }

    public final int getIntValue(final int rowIndex, final int columnIndex)
    {
        searchCursor.moveToPosition(rowIndex);

        return searchCursor.getInt(columnIndex);
    }

    public final String getFoodName(int position)
    {
        searchCursor.moveToPosition(position);

        // Column 2 of select * is taken as the name, so this depends on the column order of the
        // foods table.
        return searchCursor.getString(2);
    }

    

    /**
     * Closes any open handle, builds the fooddata file in app-private storage on first use, then
     * opens it. The result is also stored in database, so later calls use this file while it stays
     * open and fall back to the helper once it is closed.
     */
    public final SQLiteDatabase openFoodDatabase(final Context context) throws IOException
    {
		if(database!=null)
		{
    		if(database.isOpen())
    		{
    			database.close();
    		}
		}

    	final File testFile = context.getFileStreamPath("fooddata");

    	// Runs only when the file is missing; an existing file is opened as it is.
    	if (testFile.exists() == false)
    	{
    	  try
    	  {
            // the database file is assembled from three asset parts
            final InputStream input = activity.getAssets().open("fooddata.dat.001",0);
            final FileOutputStream output = context.openFileOutput("fooddata", Context.MODE_PRIVATE);

            input.available();

            // One 1 KB buffer is reused for all three parts, which are appended in order to the
            // same output stream.
            final byte[] buffer = new byte[1024];

            int length; // amount of bytes read

            // read returns -1 at the end of the stream, which ends the loop.
            while ((length = input.read(buffer)) > 0)
            {
                output.write(buffer, 0, length);
            }
            // close the streams
            input.close();

            final InputStream input2 = activity.getAssets().open("fooddata.dat.002",0);

            while ((length = input2.read(buffer)) > 0)
            {
                output.write(buffer, 0, length);
            }
            // close the streams
            input2.close();

            final InputStream input3 = activity.getAssets().open("fooddata.dat.003",0);

            while ((length = input3.read(buffer)) > 0)
            {
                output.write(buffer, 0, length);
            }
            // close the streams
            output.flush();
            // flush and sync push the bytes to disk before the file is opened as a database.
            output.getFD().sync();
            output.close();
            input3.close();
    	  }
    	  catch (final IOException e)
    	  {
            // a partly written file must not be taken for a complete database on the next run
            testFile.delete();
            // Rethrown so callers see the failure after the partial file has been removed.
            throw e;
    	  }
    	}

    	// No read-only flag is given, so the file opens read-write, and it is not created if
    	// missing. NO_LOCALIZED_COLLATORS skips the locale collator setup.
    	database = SQLiteDatabase.openDatabase(context.getFileStreamPath("fooddata").getAbsolutePath(), null, android.database.sqlite.SQLiteDatabase.NO_LOCALIZED_COLLATORS);

    	return database;
    }

    public final void reopenDatabase()
    {
        // Replaces database with the helper's writable database, which later calls then use.
        database = dbHelper.getWritableDatabase();
    }
}
