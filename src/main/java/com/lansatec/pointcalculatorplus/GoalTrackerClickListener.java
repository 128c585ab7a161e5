package com.lansatec.pointcalculatorplus;

import android.view.View;

/**
 * Add button of the goal entries view: opens the add dialog of the current goal type.
 */
final class GoalTrackerClickListener implements View.OnClickListener {
    private Form_GoalTracker tracker;

    GoalTrackerClickListener(Form_GoalTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void onClick(View v) {
        Form_GoalTracker.showAddEntryDialog(tracker);
    }
}
