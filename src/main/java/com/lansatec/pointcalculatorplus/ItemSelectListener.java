package com.lansatec.pointcalculatorplus;

import android.view.View;

final class ItemSelectListener implements View.OnClickListener {

	private Form_GoalTracker tracker;

	ItemSelectListener(Form_GoalTracker fatherClass) {
		tracker = fatherClass;
	}

	@Override
	public void onClick(View v) {
		// Work out index of selected entry
		int selectedEntry = 0;
		// v is expected to be one of entryViews. Its position picks the id at the same position in
		// entryIds.
		while (selectedEntry < Form_GoalTracker.entryViews.size()) {
			if (v == Form_GoalTracker.entryViews.get(selectedEntry)) {
				break;
			}
			selectedEntry++;
		}
		Form_GoalTracker.selectedEntryId = Form_GoalTracker.entryIds.get(selectedEntry);
		// Leave selection mode and update display
		tracker.selectingEntry = false;
		tracker.refreshDisplay();
	}

}
