package com.lansatec.pointcalculatorplus;

import android.view.View;

final class GoalTrackerClickListener2 implements View.OnClickListener {
    GoalTrackerClickListener2(Form_GoalTracker formTracker) {
		this.tracker = formTracker;
	}

	private Form_GoalTracker tracker;

    @Override
	public final void onClick(View v) {
		
		// started is set before startTracking, so repeated clicks don't start tracking again while
		// the flag stays true.
		if (!tracker.started) {
			
			tracker.started = true;
			
			tracker.startTracking();

		}
		
	}

}
