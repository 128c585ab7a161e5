/*
 * Defines the schema of the SQLite database named "tracker" and keeps it current through
 * SQLiteOpenHelper. On first open, onCreate builds five tables, each keyed by an autoincrement
 * _id. When the stored version is below DATABASE_VERSION, onUpgrade drops every table in TABLES
 * and rebuilds them through onCreate, so stored rows do not survive an upgrade.
 */
package com.lansatec.pointcalculatorplus;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Database helper for the "tracker" database: the daily, weekly, goaltracker, healthy and notes
 * tables that TrackerDatabase wraps.
 */
final class TrackerDbHelper extends SQLiteOpenHelper {
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "tracker";

    /**
     * Must name every table that onCreate creates; otherwise onUpgrade would leave that table in
     * place, and its plain create statement in onCreate would then fail.
     */
    private static final String[] TABLES = {"daily", "weekly", "goaltracker", "healthy", "notes"};

    TrackerDbHelper(final Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(final SQLiteDatabase database) {
        database.execSQL("create table daily (_id INTEGER PRIMARY KEY AUTOINCREMENT, entrydate date not null,"
                + "pointsused real not null,pointsremaining real not null,activityearned real not null);");
        StringBuilder weekly = new StringBuilder("create table weekly (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "week int not null,year int not null,weeklyremaining real not null,activityremaining real not null");
        // Adds 21 day columns, three prefixes by seven day suffixes, from activityearndayI through
        // weeklyuseddayVII. Each column begins with a comma because the base statement ends
        // without one.
        for (String column : new String[] {"activityearnday", "activityusedday", "weeklyusedday"}) {
            for (String day : new String[] {"I", "II", "III", "IV", "V", "VI", "VII"}) {
                weekly.append(',').append(column).append(day).append(" real not null");
            }
        }
        database.execSQL(weekly.append(");").toString());
        database.execSQL("create table goaltracker (_id INTEGER PRIMARY KEY AUTOINCREMENT, entrydate date not null,"
                + "primarytype real not null,secondarytype real not null,value real not null);");
        database.execSQL("create table healthy (_id INTEGER PRIMARY KEY AUTOINCREMENT, entrydate date not null,"
                + "liquids int not null,milk int not null,fruit int not null,multi int not null,"
                + "health int not null,activity int not null);");
        database.execSQL("create table notes (_id INTEGER PRIMARY KEY AUTOINCREMENT, entrydate date not null,"
                + "note text not null);");
    }

    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        for (String table : TABLES) {
            db.execSQL("DROP TABLE IF EXISTS " + table);
        }
        onCreate(db);
    }
}
