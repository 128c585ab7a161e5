package com.lansatec.pointcalculatorplus;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import org.acra.ReportingInteractionMode;

//my application class is used to maintain database
//connection for each session launch

@org.acra.annotation.ReportsCrashes(
		resToastText = R.string.crash_toast_text, 
		mode = ReportingInteractionMode.TOAST, 
		formKey = "", 
		mailTo = "support@app.example")
public class MyApplication extends Application {
	
    /**
     * One DatabaseSet per session number, indices 0 to 24. A null slot means that session is
     * closed.
     */
    public DatabaseSet sessions[];
    
    @Override
    public void onCreate() {
    	super.onCreate();
        org.acra.ACRA.init(this);
        instance = this;
        initSessions();
    }

    private void initSessions() {
    	sessions = new DatabaseSet[25];
    }
    
    private static MyApplication instance;

    /**
     * Opens a new DatabaseSet for an empty slot and otherwise reuses it. A number outside 0 to 24
     * throws ArrayIndexOutOfBoundsException.
     */
    public final void startSession(int requiredSessionNumber, Activity activity, Context context) {
    	// check that the sessions array has been initialised
    	if (sessions == null) {
    		initSessions();
    	}
    	
    	// start the session if it has not already been started
		if (sessions[requiredSessionNumber] == null) {
			sessions[requiredSessionNumber] = new DatabaseSet();
			sessions[requiredSessionNumber].open(activity, context);
		} else {
	    	// ensure that the session's databases are still open
			sessions[requiredSessionNumber].ensureOpen();
		}
    }
    
    /**
     * An empty slot is skipped, so this can be called from both onPause and onDestroy.
     */
    public final void endSession(int nominatedSessionNumber) {
		// close the session if it has been started
    	if (sessions != null) {
    		if (sessions[nominatedSessionNumber] != null) {
    			sessions[nominatedSessionNumber].closeAll();
    			sessions[nominatedSessionNumber] = null;
    		}
    	}
    }
    
}
