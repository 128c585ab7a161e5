/*
 * Opens the SQLite database pointsdb, which holds one points table, creating it on first use and
 * bringing older schemas up to version 5. SQLiteOpenHelper calls onCreate when no database exists
 * and onUpgrade when the stored version is below DATABASE_VERSION. Upgrades from versions 2, 3 or
 * 4 add only the missing columns; any other pair of versions drops the table and recreates it,
 * losing its rows.
 */
package com.lansatec.pointcalculatorplus;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 *  Specialized Database helper class for managing the version of the database tables.
 */
final class PointsDbHelper extends SQLiteOpenHelper {
	/** The database version for upgrades. **/
    public static final int DATABASE_VERSION = 5;

    /** Database name. **/
    private static final String DATABASE_NAME = "pointsdb";

    /** SQL to create the table. **/
    private static final String POINTS_TABLE_CREATE = "create table points (_id INTEGER PRIMARY KEY AUTOINCREMENT, entrydate date not null,timeofday real not null,typeofpoints real not null,description real not null,points real not null,protein real,carbs real,fat real,fiber real,cals real,satfat real,totalfat real,dietryfiber real,kilojoules real,persize real,portionsize real,foodweight real,override int default 0,numitems real default 1,fillingfood int default 0);";

  	/**
	 * Constructor.  
	 * @param context the application context.
	 */
    PointsDbHelper(final Context context) {
        // A null cursor factory gives the default cursors; raising DATABASE_VERSION is what makes
        // existing installs run onUpgrade.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public final void onCreate(final SQLiteDatabase database) {
        database.execSQL(POINTS_TABLE_CREATE);
    }

    @Override
    public final void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        // Logged for every upgrade, including the branches that keep the data.
        Log.w(
                "DBase_Points", "Upgrading database from version " + oldVersion + " to " + newVersion
                        + ", which will destroy all old data");
        
        // Each branch must also match newVersion 5, so raising DATABASE_VERSION to 6 would send
        // every upgrade to the drop branch.
        if (oldVersion == 2 && newVersion == 5) {
        	db.execSQL("ALTER TABLE points ADD override int default 0");
        	db.execSQL("ALTER TABLE points ADD numitems real default 1");
        	db.execSQL("ALTER TABLE points ADD fillingfood int default 0");
        } else if (oldVersion == 3 && newVersion == 5) {
        	// Version 3 already has override, so only the two later columns are added, ending with
        	// the same columns as POINTS_TABLE_CREATE.
        	db.execSQL("ALTER TABLE points ADD numitems real default 1");
        	db.execSQL("ALTER TABLE points ADD fillingfood int default 0");
        } else if (oldVersion == 4 && newVersion == 5) {
        	db.execSQL("ALTER TABLE points ADD fillingfood int default 0");
        } else {
        	// Anything else then recreate and not migrate.
        	db.execSQL("DROP TABLE IF EXISTS points");
        	// Recreates the table with the current statement, so the empty table matches version
        	// 5.
        	onCreate(db);
        }       
    }

  
}
