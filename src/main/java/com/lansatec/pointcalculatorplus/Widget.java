/*
 * Home-screen widget that shows today's date and day name plus daily, weekly and activity point
 * figures read from the app's databases. Each system update starts UpdateService, which calls
 * loadSettings to open the shared DatabaseSet once and copy settings into static fields. The
 * service then fills a RemoteViews and pushes it to the widget through AppWidgetManager. The
 * DatabaseSet stays open across updates and is closed in onDisabled. When settings cannot be read,
 * the widget shows n/a and sets skipUpdate, so later updates show n/a until something clears that
 * flag.
 */
package com.lansatec.pointcalculatorplus;

import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.IBinder;
import android.text.format.DateFormat;
import android.util.Log;
import android.widget.RemoteViews;

import java.util.Calendar;

/**
 * App widget provider. The static fields are shared with Widget.UpdateService, so settings loaded
 * by one update stay cached for later updates in the same process.
 */
public class Widget extends AppWidgetProvider {
	/**
	 * Null until loadSettings opens it, and null again after onDisabled closes it.
	 */
	static DatabaseSet calculator ;
	/**
	 * While true, UpdateService takes the n/a branch even if the database has become readable;
	 * within this class it is only ever set to true.
	 */
	static public boolean skipUpdate = false ;
	/**
	 * Read from shared field 1. A value of 1 selects today's activity figures by weekday, and any
	 * other value selects the week's totals; 2 also hides activity remaining in the whole-number
	 * layout.
	 */
	static int displayMode ;
	/**
	 * startDate comes from the general table's daily value, weeklyTarget from shared field 12 and
	 * unitType from the country value, which picks the display layout.
	 */
	static float startDate, weeklyTarget, unitType ;
	/**
	 * Truncated from shared field 13 and passed to calcWeekOfYear.
	 */
	static int weekStartDay ;
	/**
	 * Constant false, so every Log.d under the "MyLogs" tag is skipped.
	 */
	static boolean debugLogs = false ;
	
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, 
			            int[] appWidgetId) {   
		if (Widget.debugLogs)
			Log.d("MyLogs", "onUpdate");
		// The widget content is built in Widget.UpdateService, not here. Every update request
		// starts that service.
		context.startService(new Intent(context, Widget.UpdateService.class));
    }

	/**
	 * Only logs, and nothing is released here; the database is closed in onDisabled.
	 */
	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		if (Widget.debugLogs)
			Log.d("MyLogs", "onDeleted");
    }

    /**
     * Only logs; the database is opened on demand by loadSettings at the first update.
     */
    @Override
    public void onEnabled(Context context) {
		if (Widget.debugLogs)
			Log.d("MyLogs", "onEnabled");
    }

    // opens the database if needed and caches the settings the widget shows
    static boolean loadSettings(Context context) {
        // A calculator left open by an earlier call counts as running without the general table
        // being checked again.
        boolean running = (Widget.calculator != null );
        
		if (Widget.calculator == null) {
            	// The database object is not currently open
				Widget.calculator = new DatabaseSet();
				Widget.calculator.open(null, context);
				// A newly opened database counts as running only if the general table has a row;
				// calculator stays set either way, so the next call counts it as running.
				running = Widget.calculator.generalDb.hasRow();
		}
        // When not running, the cached fields keep whatever values they had before. The diary writes
        // the weekly target and week start to the shared fields XII and XIII.
        if (running) {
	        Widget.startDate = Widget.calculator.generalDb.getDaily() ;
	        Widget.weeklyTarget = Widget.calculator.sharedDb.getFloat(12) ;
	        // The casts truncate the stored floats, so a stored 2.0 becomes 2.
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
			// Cleared so that the next loadSettings reopens a fresh DatabaseSet.
			Widget.calculator = null ;
		}
    }

	public static class UpdateService extends Service {
		@Override public void onStart(Intent intent, int startId) {
			if (Widget.debugLogs)
				Log.d("MyLogs", "UpdateService");
	        // This call must come first, because everything below reads the static fields it
	        // fills.
	        boolean running = Widget.loadSettings(this);
		
			Resources res = getResources();
			int dayofweek ;
	    	int dayofmonth ;
	    	int year, week ;

	    	RemoteViews views = new RemoteViews(getPackageName(), R.layout.widget);

		
	    	// This array is indexed by DAY_OF_WEEK, which runs from 1 (Sunday) to 7. It therefore
	    	// needs at least eight entries, and index 0 is never read.
	    	String[] mStrings = res.getStringArray(R.array.day_names) ;

	    	// if the database is running, and we do not need to skip any of the items that used values that
	    	// we cannot access, then info we need will be written to the screen
	    	if (running && ! Widget.skipUpdate) {
		        Calendar c = Calendar.getInstance() ;
		        c.setFirstDayOfWeek(Calendar.SUNDAY) ;
				dayofweek = c.get(Calendar.DAY_OF_WEEK) ;
				year = c.get(Calendar.YEAR) ;
				dayofmonth = c.get(Calendar.DAY_OF_MONTH) ;
				week = PointCalcUtils.calcWeekOfYear(c, Widget.weekStartDay) ;
				// If the week cannot be computed for year Y, week 52 of Y-1 is loaded instead.
				if (week == PointCalcUtils.INVALID_WEEK) { 
					week = 52 ;
					year-- ;
				}

				// The date and week are loaded on dailyDb before any of its values are read.
				Widget.calculator.dailyDb.loadDaily(c, Widget.startDate) ;
				Widget.calculator.dailyDb.loadWeekly(week, year) ;
				// Indices 2, 3 and 4 of the loaded daily row give the used, remaining and
				// activity-earned figures shown below.
				float dailyusedeverything = Widget.calculator.dailyDb.getFirstDailyValue(2) ;
				float pointsremaining = Widget.calculator.dailyDb.getFirstDailyValue(3) ;
				float activitypoints = Widget.calculator.dailyDb.getFirstDailyValue(4) ;
		        // This value is computed in every case but shown only when unitType is neither
		        // DAY_OPTION_0 nor DAY_OPTION_2.
		        float weeklyremaining = Widget.calculator.dailyDb.getRemainingPoints(Widget.weeklyTarget) ;
		        float activityremaining ;
		        float currentDayTarget, currentDayUsage  ;
	        
		        if (Widget.displayMode == 1) {
		        	String mDay = "" ;
		        	// The weekday name is formatted in the default locale. Any name other than the
		        	// English ones falls back to DAY_OF_WEEK, which uses the same 1 to 7
		        	// numbering, so Wednesday gives 4 either way.
		        	mDay += DateFormat.format("EEEE", c) ;
		        	int actualDay ;
	        	
		        	if (mDay.compareToIgnoreCase("Sunday") == 0)
		        		actualDay = 1 ;
		        	else if (mDay.compareToIgnoreCase("Monday") == 0)
		        		actualDay = 2 ;
		        	else if (mDay.compareToIgnoreCase("Tuesday") == 0)
		        		actualDay = 3 ;
		        	else if (mDay.compareToIgnoreCase("Wednesday") == 0)
		        		actualDay = 4 ;
		        	else if (mDay.compareToIgnoreCase("Thursday") == 0)
		        		actualDay = 5 ;
		        	else if (mDay.compareToIgnoreCase("Friday") == 0)
		        		actualDay = 6 ;
		        	else if (mDay.compareToIgnoreCase("Saturday") == 0)
		        		actualDay = 7 ;
		        	else 
		        		actualDay = c.get(Calendar.DAY_OF_WEEK) ;
	        	
		        	// Activity remaining for today is the earned value minus the used value, so 5
		        	// earned and 2 used gives 3.
		        	currentDayTarget = Widget.calculator.dailyDb.getActivityEarnedLoaded(actualDay) ;
		        	currentDayUsage = Widget.calculator.dailyDb.getActivityUsedLoaded(actualDay) ;
		        	activityremaining = currentDayTarget - currentDayUsage ;
		        } else {
		        	// This branch covers every displayMode other than 1, and uses the totals of
		        	// the loaded week instead.
		        	currentDayTarget = Widget.calculator.dailyDb.getTotalActivityEarnedLoaded() ;
		        	currentDayUsage = Widget.calculator.dailyDb.getTotalActivityUsedLoaded() ;
		        	activityremaining = currentDayTarget - currentDayUsage ;
		        }
	        
		        views.setTextViewText(R.id.widget_widget_date, Integer.toString(dayofmonth));
		        views.setTextViewText(R.id.widget_dayofweek, mStrings[dayofweek]);
		        // DAY_OPTION_0 and DAY_OPTION_2 show decimals with the weekly value as n/a, and
		        // DAY_OPTION_1 shows decimals including the weekly value. Float.toString prints 3
		        // as "3.0".
		        if (Widget.unitType == PointCalcUtils.DAY_OPTION_0 ||
		        		Widget.unitType == PointCalcUtils.DAY_OPTION_2) {
			        views.setTextViewText(R.id.widget_dailyused_value, Float.toString(dailyusedeverything));
			        views.setTextViewText(R.id.widget_dailyremaining_value, Float.toString(pointsremaining));
			        views.setTextViewText(R.id.widget_weeklyremaining_value, "n/a");
			        views.setTextViewText(R.id.widget_activityearned_value, Float.toString(activitypoints));
			        views.setTextViewText(R.id.widget_activityremaining_value, Float.toString(activityremaining));
		        } else if (Widget.unitType == PointCalcUtils.DAY_OPTION_1) {
			        views.setTextViewText(R.id.widget_dailyused_value, Float.toString(dailyusedeverything));
			        views.setTextViewText(R.id.widget_dailyremaining_value, Float.toString(pointsremaining));
			        views.setTextViewText(R.id.widget_weeklyremaining_value, Float.toString(weeklyremaining));
			        views.setTextViewText(R.id.widget_activityearned_value, Float.toString(activitypoints));
			        views.setTextViewText(R.id.widget_activityremaining_value, Float.toString(activityremaining));
		        } else {
			        // This branch covers any other unitType and prints whole numbers in black. The
			        // (int) casts truncate toward zero, so 7.9 shows as 7 and -2.5 as -2.
			        views.setTextViewText(R.id.widget_dailyused_value, Integer.toString((int)dailyusedeverything));
			        views.setTextColor(R.id.widget_dailyused_value, Color.BLACK);
		        
			        views.setTextViewText(R.id.widget_dailyremaining_value, Integer.toString((int)pointsremaining));
			        views.setTextColor(R.id.widget_dailyremaining_value, Color.BLACK);
		        
			        views.setTextViewText(R.id.widget_weeklyremaining_value, Integer.toString((int)weeklyremaining));
			        views.setTextColor(R.id.widget_weeklyremaining_value, Color.BLACK);
		        
			        views.setTextViewText(R.id.widget_activityearned_value, Integer.toString((int)activitypoints));
			        views.setTextColor(R.id.widget_activityearned_value, Color.BLACK);

			        // no remaining activity value is shown in this display mode
			        if (Widget.displayMode == 2) {
				        views.setTextViewText(R.id.widget_activityremaining_value, "--");
				        views.setTextColor(R.id.widget_activityremaining_value, Color.BLACK);
			        } else {
				        views.setTextViewText(R.id.widget_activityremaining_value, Integer.toString((int)activityremaining));
				        views.setTextColor(R.id.widget_activityremaining_value, Color.BLACK);
			        }
		        }

				Intent pending = new Intent(this, PointCalculator.class);
				// The click intent is attached only in this branch, so the n/a view carries no tap
				// action.
				PendingIntent pintent = PendingIntent.getActivity(this, 0, pending, 0);
				views.setOnClickPendingIntent(R.id.Widget, pintent);

	        	// Only the loaded daily and weekly cursors are closed here. The calculator itself stays open for the next update.
	        	Widget.calculator.dailyDb.releaseLoadedCursors() ;
	    	} else {
			if (Widget.debugLogs) {
				Log.d("MyLogs", "not running");
			}
		        // The date and day name are still filled in from the current clock when no data
		        // can be read.
		        Calendar c = Calendar.getInstance() ;
		        c.setFirstDayOfWeek(Calendar.SUNDAY) ;
				dayofweek = c.get(Calendar.DAY_OF_WEEK) ;
				dayofmonth = c.get(Calendar.DAY_OF_MONTH) ;
			
		        views.setTextViewText(R.id.widget_widget_date, Integer.toString(dayofmonth));
		        views.setTextViewText(R.id.widget_dayofweek, mStrings[dayofweek]) ;
		        views.setTextViewText(R.id.widget_dailyused_value, "n/a");
		        views.setTextViewText(R.id.widget_dailyremaining_value, "n/a");
		        views.setTextViewText(R.id.widget_weeklyremaining_value, "n/a");
		        views.setTextViewText(R.id.widget_activityearned_value, "n/a");
		        views.setTextViewText(R.id.widget_activityremaining_value, "n/a");
				// Setting this flag makes later updates in this process skip the database values
				// as well.
				Widget.skipUpdate = true ;
	    	}
    
		    ComponentName thisWidget = new ComponentName(this, Widget.class);
    
		    AppWidgetManager manager = AppWidgetManager.getInstance(this);
		    // The whole view is replaced for every instance of this provider, not merged with the
		    // previous content.
		    manager.updateAppWidget(thisWidget, views);
		}
	
		@Override
		public IBinder onBind(Intent intent) {
			if (Widget.debugLogs)
				Log.d("MyLogs", "onBind");
		    // Returns null because the service is only ever started, never bound.
		    return null;
		}
	}
}
