package com.lansatec.pointcalculatorplus;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;

/**
 * Tab host that shows one of four points calculators, chosen by the stored calculator type.
 */
public class Tab_Calculator_Group extends ActivityGroup {
    public static Tab_Calculator_Group instance;
    /**
     * These static fields describe the newest group; creating another instance overwrites them.
     */
    private static Activity activity;
    private static View contentView;

    private static Context context;

    private MyApplication app; // refs to the application class for database access

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        instance = this;
        activity = this;
        context = this;

        // get the app context
        app = ((MyApplication)getApplication());

        // start the database for this activity
        app.startSession(18, activity, context);

        // start the first child of the intent group (derived from the stored preference)
        View view = null;
        // Session 18 must be started just above because generalDb is read here. 0 selects UK, 1
        // USA, 2 Oz and any other value ProPoints.
        int curViewNum = app.sessions[18].generalDb.getCountry();
        if (curViewNum == 0) {
        	// standard UK calculator
            view = getLocalActivityManager().startActivity("PropointActivity",new Intent(this,Form_CalcPoints_StdUK.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
        } else if (curViewNum == 1) {
        	// standard USA calculator
            view = getLocalActivityManager().startActivity("PropointActivity",new Intent(this,Form_CalcPoints_StdUSA.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
        } else if (curViewNum == 2) {
        	// standard Oz calculator
            view = getLocalActivityManager().startActivity("PropointActivity",new Intent(this,Form_CalcPoints_StdOz.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
        } else {
        	// ProPoints calculator
            view = getLocalActivityManager().startActivity("PropointActivity",new Intent(this,Form_CalcPoints_ProPoints.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
        }
		setGroupView(view);
	}
	
	/**
	 * Swaps the displayed child view and points the static context at that view's context;
	 * onResume sets it back to this group.
	 */
	public final void setGroupView(View view) {
		contentView = view;
        context = view.getContext();
		setContentView(view);
	}

    /** Called when the activity is resumed. */
    @Override
    public void onResume() {
        super.onResume();

        activity = this;
        context = this;

        // get the app context
        app = ((MyApplication)getApplication());

        // start the database for this activity
        app.startSession(18, activity, context);
    }
    
    /** Called when this activity is being destroyed. */
    @Override
	public void onDestroy() {
    	super.onDestroy();

        // get the app context
        app = ((MyApplication)activity.getApplication());
        
        // close the database for this activity
        app.endSession(18);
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
        // Session 18 closes on pause and is opened again by onResume.
        super.onPause();

        // get the app context
        app = ((MyApplication)activity.getApplication());
        
        // close the database for this activity
        app.endSession(18);
    }
    
}
