package com.lansatec.pointcalculatorplus;

import android.view.View;

// Handles option sets based on value of sex chosen
final class SetupContinueListener implements View.OnClickListener {

	private Form_FirstTimeSetup screen;

	SetupContinueListener(Form_FirstTimeSetup fatherClass) {
		screen = fatherClass;
	}

	@Override
	public final void onClick(View view) {
		// Stores the female choice first, then refreshes nursing-mother visibility.
		screen.userSex = PointCalcUtils.SEX_FEMALE;
		screen.updateNursingMotherVisibility();
	}
}
