package com.lansatec.pointcalculatorplus;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * App widget provider. The static fields are shared with Widget$UpdateService, so settings loaded
 * by one update stay cached for later updates in the same process.
 */
public class Widget extends AppWidgetProvider {
	static DatabaseSet calculator ;
	static public boolean skipUpdate = false ;
	static int displayMode ;
	static float startDate, weeklyTarget, unitType ;
	static int weekStartDay ;
	static boolean debugLogs = false ;
	
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, 
			            int[] appWidgetId) {   
		if (Widget.debugLogs)
			Log.d("MyLogs", "onUpdate");
		// The widget content is built in Widget$UpdateService, not here. Every update request
		// starts that service.
		context.startService(new Intent(context, Widget$UpdateService.class));
    }

	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		if (Widget.debugLogs)
			Log.d("MyLogs", "onDeleted");
    }

    @Override
    public void onEnabled(Context context) {
		if (Widget.debugLogs)
			Log.d("MyLogs", "onEnabled");
    }

    // opens the database if needed and caches the settings the widget shows
    static boolean loadSettings(Context context) {
        // An already open calculator counts as running without the settings store being checked
        // again.
        boolean running = (Widget.calculator != null );
        
		if (Widget.calculator == null) {
            	// The database object is not currently open
				Widget.calculator = new DatabaseSet();
				Widget.calculator.open(null, context);
				// After a fresh open, running depends only on whether the user settings store
				// opened.
				running = Widget.calculator.generalDb.hasRow();
		}
        // When not running, the cached fields keep whatever values they had before. The diary writes
        // the weekly target and week start to the shared fields XII and XIII.
        if (running) {
	        Widget.startDate = Widget.calculator.generalDb.getDaily() ;
	        Widget.weeklyTarget = Widget.calculator.sharedDb.getFloat(12) ;
	        Widget.weekStartDay = (int)Widget.calculator.sharedDb.getFloat(13) ;
	        Widget.displayMode = (int)Widget.calculator.sharedDb.getFloat(1) ;
	        Widget.unitType = Widget.calculator.generalDb.getCountry() ; 
		}
        return running;
    }

    // releases the database when the widget is disabled
    @Override
    public void onDisabled(Context context) {
		if (Widget.debugLogs)
			Log.d("MyLogs", "onDisabled");
		if (Widget.calculator != null) {
			Widget.calculator.closeAll() ;
			// Clearing the reference makes the next loadSettings call open a new DatabaseSet.
			Widget.calculator = null ;
		}
    }
}
