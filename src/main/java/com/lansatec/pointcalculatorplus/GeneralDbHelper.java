/*
 * Opens the SQLite database "pointcalculator" at version 1 and creates its general table when the
 * database is first created.
 */
package com.lansatec.pointcalculatorplus;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

final class GeneralDbHelper extends SQLiteOpenHelper {

    GeneralDbHelper(Context context) {
        super(context, "pointcalculator", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase sqlitedatabase) {
        // All seven columns after _id are NOT NULL, so every insert must supply them. firstrundate
        // is text, and the rest, including country and measurement, are declared real.
        sqlitedatabase.execSQL("create table general (_id integer primary key , country real not null,weight real not null,daily real not null,curweight real not null,targetweight real not null,firstrundate text not null,measurement real not null);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        Log.w("DBase_General","Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");
        database.execSQL("DROP TABLE IF EXISTS general");
        // A fields table is dropped here as well, but onCreate does not recreate it, so after an
        // upgrade only general exists in this database.
        database.execSQL("DROP TABLE IF EXISTS fields");
        onCreate(database);
    }
}
