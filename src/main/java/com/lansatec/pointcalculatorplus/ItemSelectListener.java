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
		// v is expected to be one of typeButtons. Its position picks the goal type code at the same
		// position in typeCodes.
		while (selectedEntry < Form_GoalTracker.typeButtons.size()) {
			if (v == Form_GoalTracker.typeButtons.get(selectedEntry)) {
				break;
			}
			selectedEntry++;
		}
		Form_GoalTracker.goalType = (Integer) Form_GoalTracker.typeCodes.get(selectedEntry);
		// Leave selection mode and update display
		tracker.showingTypeList = false;
		tracker.refreshView();
	}

}
