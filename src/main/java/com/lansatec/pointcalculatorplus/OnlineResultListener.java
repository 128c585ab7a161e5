/*
 * Handles a result for the goal tracker by showing the result text and reloading the entries.
 */
package com.lansatec.pointcalculatorplus;

import android.widget.Toast;

//dialog result listener
final class OnlineResultListener implements ResultCallback {
	
	/**
	 * The goal tracker form whose app, context and entries this listener uses.
	 */
	private Form_GoalTracker goalForm;
	
	OnlineResultListener(Form_GoalTracker form) {
		this.goalForm = form;
	}

	@Override
	public final void onResult(String result) {
		// get application instance
		goalForm.app = (MyApplication)goalForm.activity.getApplication();
		
		// The result text is shown as it arrives, before the entries reload.
		Toast.makeText(goalForm.context, result, Toast.LENGTH_LONG).show();
		
		// Reloads the entries with true as the argument, so the list reflects the new result.
		goalForm.loadEntries(true);
	}
}
