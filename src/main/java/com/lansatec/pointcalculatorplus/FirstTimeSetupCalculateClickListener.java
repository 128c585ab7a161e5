package com.lansatec.pointcalculatorplus;

import android.view.View;

// Recalculates the daily points from the body stats on the daily value page
final class FirstTimeSetupCalculateClickListener implements View.OnClickListener {

	private Form_FirstTimeSetup setup;

	FirstTimeSetupCalculateClickListener(Form_FirstTimeSetup setupForm) {
		setup = setupForm;
	}

	@Override
	public final void onClick(View view) {
		setup.calculateDailyPoints();
	}
}
