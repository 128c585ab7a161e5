/*
 * Opens the SQLite database "fooddata" at schema version 1 and defines its single foods table.
 * SQLiteOpenHelper calls onCreate when the database is first created. It calls onUpgrade when the
 * version passed here is higher than the stored one, and onUpgrade drops foods and rebuilds it,
 * which loses its rows.
 */
package com.lansatec.pointcalculatorplus;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

final class FoodDataDbHelper extends SQLiteOpenHelper {

    FoodDataDbHelper(Context context) {
        super(context, "fooddata", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase sqlitedatabase) {
        // Every column except _id is NOT NULL, so an insert must supply all thirteen other values.
        // The integer primary key _id aliases the rowid and is assigned automatically when
        // omitted.
        sqlitedatabase.execSQL("create table foods (_id integer primary key , typefav integer not null ,name text not null ,protein real not null,carbs real not null ,fat real not null ,fiber real not null ,per integer not null ,portion integer not null ,category integer not null ,categoryII integer not null ,ukval integer not null ,usaval integer not null ,override integer not null);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        Log.w("DBase_FoodData","Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");
        database.execSQL("DROP TABLE IF EXISTS foods");
        // The table is recreated after the drop, so an upgrade leaves an empty foods table rather
        // than none.
        onCreate(database);
    }
}
