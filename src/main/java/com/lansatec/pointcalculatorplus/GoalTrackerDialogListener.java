/*
 * Routes a choice from a dialog list to goalItem's tracker: which 0 opens the edit-entry dialog
 * and 1 the entry-action dialog. Any other value does nothing.
 */
package com.lansatec.pointcalculatorplus;

import android.content.DialogInterface;

final class GoalTrackerDialogListener implements DialogInterface.OnClickListener {

	private GoalItemClickListener goalItem;
	
	GoalTrackerDialogListener(GoalItemClickListener goalItem) {
		this.goalItem = goalItem;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch(which) {
			case 0:
				Form_GoalTracker.showEditEntryDialog(goalItem.tracker);
				break;
			case 1:
				Form_GoalTracker.showEntryActionDialog(goalItem.tracker);
				break;
		}
	}	
}
