/*
 * Creates and migrates the SQLite database that holds the favourites, actfavs and mealsfavs
 * tables. SQLiteOpenHelper calls onCreate for a new file and onUpgrade when the stored version is
 * older than the version given here. onUpgrade has a dedicated path from each of versions 2 to 6
 * to version 7, and drops and rebuilds all three tables for any other pair. The create statements
 * in onCreate and in the upgrade branches must describe the same columns, or upgraded and fresh
 * databases will differ.
 */
package com.lansatec.pointcalculatorplus;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

// Database setup and management for favourites database
final class FavouritesDbHelper extends SQLiteOpenHelper {

	/**
	 * Version 7 is the schema that onCreate builds. Raising this number without adding matching
	 * onUpgrade branches sends every existing database through the drop-and-recreate branch, which
	 * deletes all stored favourites.
	 */
	FavouritesDbHelper(Context context) {
		super(context,
				"favouritesdb",
				null, // Factory
				7); // Version
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {

		// Create favourites table
		final String tableCreate0 = "create table favourites (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ "typeofpoints real not null,"
			+ "description text not null,"
			+ "points real not null,"
			+ "protein real,"
			+ "carbs real,"
			+ "fat real,"
			+ "fiber real,"
			+ "cals real,"
			+ "satfat real,"
			+ "totalfat real,"
			+ "dietryfiber real,"
			+ "kilojoules real,"
			+ "persize real,"
			+ "portionsize real,"
			+ "foodweight real,"
			+ "override int default 0,"
			+ "fillingfood int default 0"
			+ ");";
		db.execSQL(tableCreate0);

		// Create exercise table
		db.execSQL("DROP TABLE IF EXISTS actfavs");
		final String tableCreate1 = "create table actfavs (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ "description text not null,"
			+ "duration real not null,"
			+ "intensity int not null,"
			+ "override int not null,"
			+ "points real not null"
			+ ");";
		db.execSQL(tableCreate1);

		// Create meals table
		final String tableCreate2 = "create table mealsfavs "
			+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ "description text not null,"
			+ "ref1 int,"
			+ "num1 real,"
			+ "ref2 int,"
			+ "num2 real,"
			+ "ref3 int,"
			+ "num3 real,"
			+ "ref4 int,"
			+ "num4 real,"
			+ "ref5 int,"
			+ "num5 real,"
			+ "ref6 int,"
			+ "num6 real,"
			+ "ref7 int,"
			+ "num7 real,"
			+ "ref8 int,"
			+ "num8 real,"
			+ "ref9 int,"
			+ "num9 real,"
			+ "ref10 int,"
			+ "num10 real,"
			+ "ref11 int,"
			+ "num11 real,"
			+ "ref12 int,"
			+ "num12 real,"
			+ "ref13 int,"
			+ "num13 real,"
			+ "ref14 int,"
			+ "num14 real,"
			+ "ref15 int,"
			+ "num15 real,"
			+ "ref16 int,"
			+ "num16 real,"
			+ "ref17 int,"
			+ "num17 real,"
			+ "ref18 int,"
			+ "num18 real,"
			+ "ref19 int,"
			+ "num19 real,"
			+ "ref20 int,"
			+ "num20 real,"
			+ "ref21 int,"
			+ "num21 real,"
			+ "ref22 int,"
			+ "num22 real,"
			+ "ref23 int,"
			+ "num23 real,"
			+ "ref24 int,"
			+ "num24 real,"
			+ "ref25 int,"
			+ "num25 real,"
			+ "ref26 int,"
			+ "num26 real,"
			+ "ref27 int,"
			+ "num27 real,"
			+ "ref28 int,"
			+ "num28 real,"
			+ "ref29 int,"
			+ "num29 real,"
			+ "ref30 int,"
			+ "num30 real,"
			+ "numportions real"
			+ ");";
		db.execSQL(tableCreate2);
	}

	@Override
	public final void onUpgrade(final SQLiteDatabase db, final int oldVersion,
			final int newVersion) {
		// This warning is logged on every upgrade, including the paths that keep existing rows.
		Log.w("DBase_Favourites", "Upgrading database from version " + oldVersion
				+ " to " + newVersion
				+ ", which will destroy all old data");

		// Each branch matches an exact old and new pair, and only a target of 7 is handled. Each
		// branch applies every change needed from that old version up to 7.
		if (oldVersion == 2 && newVersion == 7) {
			// Version 2 lacks the override column. Its actfavs table is rebuilt from scratch, so
			// existing actfavs rows are lost.
			db.execSQL("ALTER TABLE favourites ADD override int default 0");
			db.execSQL("DROP TABLE IF EXISTS actfavs");
			final String tableCreate1 = "create table actfavs (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "description text not null,"
				+ "duration real not null,"
				+ "intensity int not null,"
				+ "override int not null,"
				+ "points real not null"
				+ ");";
			db.execSQL(tableCreate1);
			final String tableCreate2 = "create table mealsfavs "
				+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "description text not null,"
				+ "ref1 int,"
				+ "num1 real,"
				+ "ref2 int,"
				+ "num2 real,"
				+ "ref3 int,"
				+ "num3 real,"
				+ "ref4 int,"
				+ "num4 real,"
				+ "ref5 int,"
				+ "num5 real,"
				+ "ref6 int,"
				+ "num6 real,"
				+ "ref7 int,"
				+ "num7 real,"
				+ "ref8 int,"
				+ "num8 real,"
				+ "ref9 int,"
				+ "num9 real,"
				+ "ref10 int,"
				+ "num10 real,"
				+ "ref11 int,"
				+ "num11 real,"
				+ "ref12 int,"
				+ "num12 real,"
				+ "ref13 int,"
				+ "num13 real,"
				+ "ref14 int,"
				+ "num14 real,"
				+ "ref15 int,"
				+ "num15 real,"
				+ "ref16 int,"
				+ "num16 real,"
				+ "ref17 int,"
				+ "num17 real,"
				+ "ref18 int,"
				+ "num18 real,"
				+ "ref19 int,"
				+ "num19 real,"
				+ "ref20 int,"
				+ "num20 real,"
				+ "ref21 int,"
				+ "num21 real,"
				+ "ref22 int,"
				+ "num22 real,"
				+ "ref23 int,"
				+ "num23 real,"
				+ "ref24 int,"
				+ "num24 real,"
				+ "ref25 int,"
				+ "num25 real,"
				+ "ref26 int,"
				+ "num26 real,"
				+ "ref27 int,"
				+ "num27 real,"
				+ "ref28 int,"
				+ "num28 real,"
				+ "ref29 int,"
				+ "num29 real,"
				+ "ref30 int,"
				+ "num30 real,"
				+ "numportions real"
				+ ");";
			db.execSQL(tableCreate2);

			// Every branch for versions 2 to 6 ends by adding fillingfood, the last column
			// introduced.
			db.execSQL("ALTER table favourites ADD fillingfood int default 0");
		} else if (oldVersion == 3 && newVersion == 7) {
			// Version 3 already has override on favourites, so only actfavs, mealsfavs and
			// fillingfood are brought up to date.
			db.execSQL("DROP TABLE IF EXISTS actfavs");
			final String tableCreate1 = "create table actfavs (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "description text not null,"
				+ "duration real not null,"
				+ "intensity int not null,"
				+ "override int not null,"
				+ "points real not null"
				+ ");";
			db.execSQL(tableCreate1);
			final String tableCreate2 = "create table mealsfavs "
				+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "description text not null,"
				+ "ref1 int,"
				+ "num1 real,"
				+ "ref2 int,"
				+ "num2 real,"
				+ "ref3 int,"
				+ "num3 real,"
				+ "ref4 int,"
				+ "num4 real,"
				+ "ref5 int,"
				+ "num5 real,"
				+ "ref6 int,"
				+ "num6 real,"
				+ "ref7 int,"
				+ "num7 real,"
				+ "ref8 int,"
				+ "num8 real,"
				+ "ref9 int,"
				+ "num9 real,"
				+ "ref10 int,"
				+ "num10 real,"
				+ "ref11 int,"
				+ "num11 real,"
				+ "ref12 int,"
				+ "num12 real,"
				+ "ref13 int,"
				+ "num13 real,"
				+ "ref14 int,"
				+ "num14 real,"
				+ "ref15 int,"
				+ "num15 real,"
				+ "ref16 int,"
				+ "num16 real,"
				+ "ref17 int,"
				+ "num17 real,"
				+ "ref18 int,"
				+ "num18 real,"
				+ "ref19 int,"
				+ "num19 real,"
				+ "ref20 int,"
				+ "num20 real,"
				+ "ref21 int,"
				+ "num21 real,"
				+ "ref22 int,"
				+ "num22 real,"
				+ "ref23 int,"
				+ "num23 real,"
				+ "ref24 int,"
				+ "num24 real,"
				+ "ref25 int,"
				+ "num25 real,"
				+ "ref26 int,"
				+ "num26 real,"
				+ "ref27 int,"
				+ "num27 real,"
				+ "ref28 int,"
				+ "num28 real,"
				+ "ref29 int,"
				+ "num29 real,"
				+ "ref30 int,"
				+ "num30 real,"
				+ "numportions real"
				+ ");";
			db.execSQL(tableCreate2);

			db.execSQL("ALTER table favourites ADD fillingfood int default 0");
		} else if (oldVersion == 4 && newVersion == 7) {
			// Version 4 databases are taken to have no mealsfavs table, because a plain create
			// table fails when the table exists.
			final String tableCreate2 = "create table mealsfavs "
				+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "description text not null,"
				+ "ref1 int,"
				+ "num1 real,"
				+ "ref2 int,"
				+ "num2 real,"
				+ "ref3 int,"
				+ "num3 real,"
				+ "ref4 int,"
				+ "num4 real,"
				+ "ref5 int,"
				+ "num5 real,"
				+ "ref6 int,"
				+ "num6 real,"
				+ "ref7 int,"
				+ "num7 real,"
				+ "ref8 int,"
				+ "num8 real,"
				+ "ref9 int,"
				+ "num9 real,"
				+ "ref10 int,"
				+ "num10 real,"
				+ "ref11 int,"
				+ "num11 real,"
				+ "ref12 int,"
				+ "num12 real,"
				+ "ref13 int,"
				+ "num13 real,"
				+ "ref14 int,"
				+ "num14 real,"
				+ "ref15 int,"
				+ "num15 real,"
				+ "ref16 int,"
				+ "num16 real,"
				+ "ref17 int,"
				+ "num17 real,"
				+ "ref18 int,"
				+ "num18 real,"
				+ "ref19 int,"
				+ "num19 real,"
				+ "ref20 int,"
				+ "num20 real,"
				+ "ref21 int,"
				+ "num21 real,"
				+ "ref22 int,"
				+ "num22 real,"
				+ "ref23 int,"
				+ "num23 real,"
				+ "ref24 int,"
				+ "num24 real,"
				+ "ref25 int,"
				+ "num25 real,"
				+ "ref26 int,"
				+ "num26 real,"
				+ "ref27 int,"
				+ "num27 real,"
				+ "ref28 int,"
				+ "num28 real,"
				+ "ref29 int,"
				+ "num29 real,"
				+ "ref30 int,"
				+ "num30 real,"
				+ "numportions real"
				+ ");";
			db.execSQL(tableCreate2);

			db.execSQL("ALTER table favourites ADD fillingfood int default 0");
		} else if (oldVersion == 5 && newVersion == 7) {
			// Version 5 already has mealsfavs but not numportions; the default of 1 makes existing
			// meals count as one portion.
			db.execSQL("ALTER TABLE mealsfavs ADD numportions real default 1");
			db.execSQL("ALTER table favourites ADD fillingfood int default 0");
		} else if (oldVersion == 6 && newVersion == 7) {
			db.execSQL("ALTER table favourites ADD fillingfood int default 0");
		} else {
			// Any other pair, for example 1 to 7, discards all three tables and rebuilds them
			// empty through onCreate.
			db.execSQL("DROP TABLE IF EXISTS favourites");
			db.execSQL("DROP TABLE IF EXISTS actfavs");
			db.execSQL("DROP TABLE IF EXISTS mealsfavs");
			onCreate(db);
		}
	}
}
