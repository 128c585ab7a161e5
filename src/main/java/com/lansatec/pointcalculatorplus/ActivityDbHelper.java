/*
 * Opens the SQLite database "activitydb" at version 2, which holds one table, activity. A new
 * database gets that table from the CREATE statement, and any version change drops the table and
 * rebuilds it empty.
 */
package com.lansatec.pointcalculatorplus;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

final class ActivityDbHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "activitydb";
    /**
     * Changing this number makes SQLiteOpenHelper call onUpgrade on existing installs, which
     * deletes every stored activity row.
     */
    private static final int DATABASE_VERSION = 2;

    // SQL statement to create activity table
    private static final String DATABASE_CREATE_HISTORY = "create table activity (_id INTEGER PRIMARY KEY AUTOINCREMENT, description real not null,entrydate date not null,duration real not null,intensity real not null,typeofpoints real not null,totalpoints real,weight real not null,typeofweight real not null)";


    ActivityDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        database.execSQL(DATABASE_CREATE_HISTORY);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.w("DBase_Activity",
                "Upgrading database from version " + oldVersion + " to "
                        + newVersion + ", which will destroy all old data");

        // IF EXISTS lets the drop succeed even when the table is absent, and onCreate is reused so
        // the new schema comes from one statement.
        db.execSQL("DROP TABLE IF EXISTS activity");
        onCreate(db);
    }

}
