package com.lansatec.pointcalculatorplus;

import android.view.View;

final class GoalTrackerBackClickListener implements View.OnClickListener {
    GoalTrackerBackClickListener(Form_GoalTracker formTracker) {
		this.tracker = formTracker;
	}

	private Form_GoalTracker tracker;

    @Override
	public final void onClick(View v) {
		
		// showingTypeList is set before refreshView, so repeated clicks don't rebuild the type list
		// again while the flag stays true.
		if (!tracker.showingTypeList) {
			
			tracker.showingTypeList = true;
			
			tracker.refreshView();

		}
		
	}

}
