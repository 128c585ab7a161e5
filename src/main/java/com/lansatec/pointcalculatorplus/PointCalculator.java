package com.lansatec.pointcalculatorplus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

/**
 * Launcher activity: it opens session 16, and on resume it starts either first-time setup or the
 * main tab view, finishing itself in both cases.
 */
public class PointCalculator extends Activity {
    private Activity activity;
    private Context context;
    
    private MyApplication app; // refs to the application class for database access
    private MyApplication appContext; // the application context

	/** Called when the activity is first created. */
@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = this;

        context = this;

        // get the app context
        app = ((MyApplication)getApplication());

		// request use of the progress circle in the title bar
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        
    	// set the view to the main thing
        // and show the progress circle
        setContentView(R.layout.main);
        // The title bar progress circle works only because requestWindowFeature came before
        // setContentView; Android throws if the feature is requested after content is set.
        setProgressBarIndeterminateVisibility(true);
    	
    	// initialise the application context as soon as possible
		appContext = (MyApplication)getApplicationContext();
        
        // start the database for this activity
        app.startSession(16, activity, context);

    }
    
	/** Called when the activity is resumed. */
    public void onResume() {
        super.onResume();
        
        activity = this;

        context = this;

        // get the app context
        app = ((MyApplication)getApplication());

        // start the database for this activity
        app.startSession(16, activity, context);

        // check to see if we need to do first-time settings stuff
        SharedPreferences eulaPrefs = activity.getSharedPreferences("eula", 0);
        // First-time setup runs on every resume until "eula.confignewconfig" is true in the "eula"
        // preferences.
        if(!eulaPrefs.getBoolean("eula.confignewconfig", false)) {
        	// do first-time setup

        	// see if this is a new installation or an upgrade
        	boolean isNewBuild = false;
        	// An earlier "eula.configII" flag marks an upgrade, so isNewBuild and isUpgrade are
        	// always opposite.
        	boolean isUpgrade = false;
            
        	// an earlier configuration means this is an upgrade
			if (!eulaPrefs.getBoolean("eula.configII", false)) {
				isNewBuild = true;
			} else {
				isUpgrade = true;
			}
			
			// start the FirstTimeSetup activity, passing this as a parameter
        	Bundle objBundle = new Bundle();
        	objBundle.putBoolean("bNewBuild", isNewBuild);
        	objBundle.putBoolean("bUpgrade", isUpgrade);

        	Intent intent = new Intent();
            intent.setClass(getBaseContext(), Form_FirstTimeSetup.class);
            intent.putExtras(objBundle);
            startActivity(intent);
            finish();
		} else {
	    	// set the view to the main thing
	        setContentView(R.layout.main);
	        
	        // set the focus on the status text
	        View statusText = findViewById(R.id.status_text); 
	        statusText.requestFocus(); 
	
	    	// load the main activity now
	        Intent intent = new Intent();
	        intent.setClass(this, Entry_MainTabView.class);
	        // SINGLE_TOP reuses a main tab view already at the top instead of stacking another
	        // copy.
	        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
	        startActivity(intent);
	        
			// close this activity
	        finish();
		}
        
    }

	// only let the framework manage cursors on API level 10 and below
	@Override
	public void startManagingCursor (Cursor c) {
	    if (android.os.Build.VERSION.SDK_INT <= 10) {
	    	super.startManagingCursor(c);
	    }
	}
	
    /** Called when the activity looses focus. */
    @Override
	public void onPause() {
        // Session 16 closes on every pause and is opened again by onResume.
        super.onPause();
        
        // get the app context
        app = ((MyApplication)activity.getApplication());
        
        // close the database for this activity
        app.endSession(16);
    }
    
    /** Called when this activity is being destroyed. */
    @Override
	public void onDestroy() {
    	super.onDestroy();

        // get the app context
        app = ((MyApplication)activity.getApplication());
        
        // close the database for this activity
        app.endSession(16);
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
    	return super.onKeyDown(keyCode, msg);
	}
}
