package com.lansatec.pointcalculatorplus;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;

/**
 * Tab host that shows one of three activity calculators, chosen by the stored weight units.
 */
public class Tab_Activity_Group extends ActivityGroup {
    /**
     * Each onCreate overwrites this shared reference with the newest group.
     */
    public static Tab_Activity_Group instance;

    private Context context;
    private Activity activity;
    private MyApplication app; // refs to the application class for database access

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // store an instance of this object
        instance = this;
        
        // set the context so we can use it dynamically
        activity = this;
        context = this;

        // get the app context
        app = ((MyApplication)getApplication());

        // start the database for this activity
        app.startSession(17, activity, context);

        // start the first child of the intent group (derived from the stored preference)
        View view = null;
        // Session 17 must be started just above because its generalDb is read here. 0 selects
        // kilograms, 1 pounds and any other value stones, all under child id "ActivityCalc".
        int curViewNum = app.sessions[17].generalDb.getWeight();
        if (curViewNum == 0) {
        	// kilograms view
            view = getLocalActivityManager().startActivity("ActivityCalc",new Intent(this,Form_ActivityCalc_Kgs.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
        } else if (curViewNum == 1) {
        	// pounds view
            view = getLocalActivityManager().startActivity("ActivityCalc",new Intent(this,Form_ActivityCalc_Lbs.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
        } else {
        	// stones view
            view = getLocalActivityManager().startActivity("ActivityCalc",new Intent(this,Form_ActivityCalc_Stones.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
        }
		setContentView(view);
	}
	
    /** Called when the activity is resumed. */
    public void onResume() {
        super.onResume();

        // set the context so we can use it dynamically
        activity = this;
        context = this;
        
        // get the app context
        app = ((MyApplication)getApplication());

        // start the database for this activity
        app.startSession(17, activity, context);
    }
	
    /** Called when this activity is being destroyed. */
    @Override
	public void onDestroy() {
    	super.onDestroy();
    	
        // get the app context
        app = ((MyApplication)activity.getApplication());
        
        // close the database for this activity
        app.endSession(17);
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
        // Session 17 closes on pause and is opened again by onResume.
        super.onPause();
        
        // get the app context
        app = ((MyApplication)activity.getApplication());
        
        // close the database for this activity
        app.endSession(17);
    }
    
}
