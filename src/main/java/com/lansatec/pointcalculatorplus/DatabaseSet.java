/*
 * Holds one instance of each app database and lazily opens whichever ones are still null. open
 * must run first, because it stores the activity and context that every later construction uses.
 * ensureOpen reopens only the missing members, and closeAll closes each open member and nulls it
 * so that a later open or ensureOpen rebuilds it.
 */
package com.lansatec.pointcalculatorplus;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteException;

final class DatabaseSet {
    private Activity activity;
    private Context context;
    public FoodDatabase foodDataDb;
    public FavouritesStore favouritesDb;
    public GeneralSettings generalDb;
    public FieldsDatabase sharedDb;
    public TrackerDatabase dailyDb;
    public ActivityDatabase activityDb;
    public PointsDatabase pointsDiaryDb;

    /**
     * Every handle starts as null, so the first openMissing call creates all seven of them.
     */
    public DatabaseSet() {
        this.foodDataDb = null;
        this.generalDb = null;
        this.activityDb = null;
        this.favouritesDb = null;
        this.pointsDiaryDb = null;
        this.sharedDb = null;
        this.dailyDb = null;
    }

    /**
     * This must be called before ensureOpen. Otherwise the activity and context are still null
     * when the databases are constructed.
     */
    public final void open(Activity activity, Context context) {
        this.activity = activity;
        this.context = context;
        openMissing();
    }

    public final void ensureOpen() {
        openMissing();
    }

    /**
     * The checks run in a fixed order and are independent of each other, so a failure in one
     * database does not stop the rest from opening. If a constructor throws SQLiteException, the
     * field stays null and the next call tries again. If open() throws instead, the field already
     * holds the object and is not retried.
     */
    private void openMissing() {
        if (this.generalDb == null) {
            try {
                this.generalDb = new GeneralSettings(this.activity, this.context);
                this.generalDb.initialize();
            } catch (SQLiteException e) {
                this.context.getString(R.string.error_unableopengeneraldbase);
            }
        }
        if (this.activityDb == null) {
            try {
                this.activityDb = new ActivityDatabase(this.activity, this.context);
                this.activityDb.open();
            } catch (SQLiteException e2) {
                this.context.getString(R.string.error_unableopenactivitydbase);
            }
        }
        if (this.favouritesDb == null) {
            try {
                this.favouritesDb = new FavouritesStore(this.activity, this.context);
                this.favouritesDb.open();
            } catch (SQLiteException e3) {
                this.context.getString(R.string.error_unableopenfavouritesdbase);
            }
        }
        if (this.pointsDiaryDb == null) {
            try {
                this.pointsDiaryDb = new PointsDatabase(this.activity, this.context);
                this.pointsDiaryDb.open();
            } catch (SQLiteException e4) {
                this.context.getString(R.string.error_unableopenpointsdiarydbase);
            }
        }
        if (this.sharedDb == null) {
            try {
                this.sharedDb = new FieldsDatabase(this.activity, this.context);
                this.sharedDb.open();
            } catch (SQLiteException e5) {
                this.context.getString(R.string.error_unableopenshareddbase);
            }
        }
        if (this.dailyDb == null) {
            try {
                this.dailyDb = new TrackerDatabase(this.activity, this.context);
                this.dailyDb.open();
            } catch (SQLiteException e6) {
                this.context.getString(R.string.error_unableopendailydbase);
            }
        }
        // The food database is only constructed here; it gets no separate open or initialize call.
        if (this.foodDataDb == null) {
            try {
                this.foodDataDb = new FoodDatabase(this.activity, this.context);
            } catch (SQLiteException e7) {
                this.context.getString(R.string.error_unableopenfooddatadbase);
            }
        }
    }

    /**
     * Each non-null handle is closed and then nulled, so a set that has been partly opened closes
     * cleanly and can be reopened later.
     */
    public final void closeAll() {
        if (this.activityDb != null) {
            this.activityDb.close();
            this.activityDb = null;
        }
        if (this.dailyDb != null) {
            this.dailyDb.close();
            this.dailyDb = null;
        }
        if (this.favouritesDb != null) {
            this.favouritesDb.close();
            this.favouritesDb = null;
        }
        if (this.foodDataDb != null) {
            this.foodDataDb.close();
            this.foodDataDb = null;
        }
        if (this.generalDb != null) {
            this.generalDb.close();
            this.generalDb = null;
        }
        if (this.pointsDiaryDb != null) {
            this.pointsDiaryDb.close();
            this.pointsDiaryDb = null;
        }
        if (this.sharedDb != null) {
            this.sharedDb.close();
            this.sharedDb = null;
        }
    }
}
