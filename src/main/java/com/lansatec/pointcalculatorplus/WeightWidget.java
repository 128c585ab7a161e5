package com.lansatec.pointcalculatorplus;

import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

/**
 * Home-screen widget that shows total and last weight lost; the actual refresh is done by
 * UpdateService.
 */
public class WeightWidget extends AppWidgetProvider {
	
  private static boolean logEnabled = false;
  static boolean debugLogging = false;
  
  static String totalLostText;
  static String lastLostText;
  static boolean showInitText;
  /**
   * One DatabaseSet is shared by all updates. It is opened when first needed and set back to null
   * only in onDisabled, when the last widget is removed.
   */
  static DatabaseSet session;
  
  @Override
  public void onUpdate(Context context, AppWidgetManager manager, int[] appWidgetIds) {
    if (debugLogging) {
    	Log.d("MyLogs", "onUpdate");
    }
    // The update runs in a service started here rather than inside this broadcast callback.
    context.startService(new Intent(context, UpdateService.class));
  }

  @Override
  public void onDeleted(Context context, int[] appWidgetIds) {
    if (debugLogging) {
    	Log.d("MyLogs", "onDeleted");
    }
  }

  @Override
  public void onEnabled(Context context) {  
    if (debugLogging) {
    	Log.d("MyLogs", "onEnabled");
    }
  }

  @Override
  public void onDisabled(Context context) {
    if (debugLogging) {
    	Log.d("MyLogs", "onDisabled");
    }
    
    // close the database if it is open.
    if (session != null) {
    	session.closeAll();
    	session = null;
    }
  }

  public static class UpdateService extends Service {

    @Override
    public void onStart(Intent intent, int start)
    {
        if (debugLogging) {
        	Log.d("MyLogs", "UpdateService");
        }

        Resources resObj = getResources();
        Boolean dbReady = false;
        
        // get database data
        showInitText = false;
        // A service has no activity, so open gets null. An existing session is taken as ready.
        // Only dailyDb is closed after each update, and the session stays for the next one.
        if (session == null) {
        	session = new DatabaseSet();
        	session.open(null, this);
        	dbReady = session.generalDb.hasRow();
        } else {
        	dbReady = true;
        }
        // When the initial value is not set, the total and last texts keep values from an earlier
        // update but are hidden.
        if (dbReady) {
            // if the initialisation value has been set, add the string for the initialised value.
			if (session.sharedDb.getFloat(11) > 0.0f) {
	            // get the total and last weight loss values
	            totalLostText = session.sharedDb.getString(9);
	            lastLostText = session.sharedDb.getString(10);
	            showInitText = false;
			} else {
				// set flag to show the 'not initialised' text
				showInitText = true;
			}
        } else {
            // show n/a for both values
            totalLostText = resObj.getString(R.string.general_na);
            lastLostText = resObj.getString(R.string.general_na);
            showInitText = false;
        }
        
        
        // Build the widget update
        RemoteViews updateViews = new RemoteViews(getPackageName(),R.layout.weightwidget);
        
        // set the text on each widget component based on whether or not the initial value has been set.
        if (showInitText) {
        	// initialisation has not been run
            // make the total text invisible, and change the label to the init string
            updateViews.setViewVisibility(R.id.weightwidget_totallost_value, View.GONE);
            updateViews.setViewVisibility(R.id.weightwidget_lastlost_value, View.GONE);
            updateViews.setTextViewText(R.id.weightwidget_totallost_info, resObj.getString(R.string.weightwidget_initI));
            updateViews.setTextViewText(R.id.weightwidget_lastlost_info, resObj.getString(R.string.weightwidget_initII));
        } else {
            updateViews.setViewVisibility(R.id.weightwidget_totallost_value, View.VISIBLE);
            updateViews.setViewVisibility(R.id.weightwidget_lastlost_value, View.VISIBLE);
            updateViews.setTextViewText(R.id.weightwidget_totallost_info, resObj.getString(R.string.weightwidget_total));
            updateViews.setTextViewText(R.id.weightwidget_lastlost_info, resObj.getString(R.string.weightwidget_last));
            updateViews.setTextViewText(R.id.weightwidget_totallost_value, totalLostText);
            updateViews.setTextViewText(R.id.weightwidget_lastlost_value, lastLostText);
        }
        
        // Set the click intent so that the app will be started when the widget is tapped
        Intent clickIntent = new Intent(this, PointCalculator.class);
        // Request code 0 and flags 0 mean a matching PendingIntent that already exists is reused.
        PendingIntent clickPI = PendingIntent.getActivity(this, 0
              , clickIntent, 0);
  
        updateViews.setOnClickPendingIntent(R.id.weightwidget, clickPI);
        
		// close the database once usage is complete.
        session.dailyDb.close();
        
        // Push update for this widget to the home screen
        ComponentName thisWidget = new ComponentName(this, WeightWidget.class);
        AppWidgetManager manager = AppWidgetManager.getInstance(this);
        // The same views are pushed to every instance of this widget.
        manager.updateAppWidget(thisWidget, updateViews);
    }

    /** Binding is not supported. */
    @Override
    public IBinder onBind(Intent intent) {
    	if (debugLogging) {
    		Log.d("MyLogs", "onBind");
    	}
      // Returning null means bindService connects nothing; the service is only used through
      // startService.
      return null;
    }
  }    
}
