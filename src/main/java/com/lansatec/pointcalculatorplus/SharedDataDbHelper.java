/*
 * Opens the SQLite database "shareddata" at version 1. Its one table, fields, holds _id plus
 * twenty real columns named generalI through generalXX, and an upgrade drops and recreates that
 * table.
 */
package com.lansatec.pointcalculatorplus;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

final class SharedDataDbHelper extends SQLiteOpenHelper {

    SharedDataDbHelper(Context context) {
        super(context, "shareddata", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase sqlitedatabase) {
        // Each of the twenty general columns is NOT NULL with no default, so an insert that leaves
        // any of them out fails.
        sqlitedatabase.execSQL("create table fields (_id integer primary key , generalI real not null ,generalII real not null,generalIII real not null ,generalIV real not null ,generalV real not null ,generalVI real not null ,generalVII real not null ,generalVIII real not null ,generalIX real not null ,generalX real not null ,generalXI real not null ,generalXII real not null ,generalXIII real not null ,generalXIV real not null ,generalXV real not null ,generalXVI real not null ,generalXVII real not null ,generalXVIII real not null ,generalXIX real not null ,generalXX real not null );");
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        Log.w("DBase_SharedData","Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");
        // Dropping and recreating fields loses all of its rows.
        database.execSQL("DROP TABLE IF EXISTS fields");
        onCreate(database);
    }
}
