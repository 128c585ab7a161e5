/*
 * Handles taps on the goal tracker list. It records the tapped position on the form, then opens
 * either the add-entry dialog for the special row or an options dialog for an ordinary entry.
 * GoalTrackerDialogListener receives this listener, and through it the form and the stored index.
 */
package com.lansatec.pointcalculatorplus;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

final class GoalItemClickListener implements AdapterView.OnItemClickListener {
    final Form_GoalTracker tracker;

    GoalItemClickListener(Form_GoalTracker form_GoalTracker) {
        this.tracker = form_GoalTracker;
    }

    @Override
    public final void onItemClick(AdapterView<?> arg0, View arg1, int position,
            long arg3) {
        this.tracker.selectedIndex = position;
        // A row whose id is 9999 skips the options list and calls showAddEntryDialog instead. entryIds
        // needs an entry for every clickable position.
        if (((Integer) Form_GoalTracker.entryIds.get(this.tracker.selectedIndex)).intValue() == 9999) {
            Form_GoalTracker.showAddEntryDialog(this.tracker);
            return;
        }
        // Ordinary rows get the manageGoalOptions list, and GoalTrackerDialogListener handles the
        // chosen option.
        AlertDialog.Builder alert = new AlertDialog.Builder(this.tracker.activity);
        alert.setTitle(this.tracker.context.getString(R.string.general_select));
        alert.setItems(R.array.manageGoalOptions, new GoalTrackerDialogListener(this));
        alert.create().show();
    }
}
