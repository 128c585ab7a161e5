package com.lansatec.pointcalculatorplus;

import android.view.View;

// Back button of the setup pages: keeps the values entered on this page and shows the previous one
final class SetupNavigationListener implements View.OnClickListener {

	private Form_FirstTimeSetup setup;

	SetupNavigationListener(Form_FirstTimeSetup setupForm) {
		setup = setupForm;
	}

	@Override
	public final void onClick(View view) {
		// Back is enabled on the welcome page only for a rerun, where it leaves setup unchanged.
		if (setup.step <= 1) {
			setup.activity.finish();
			return;
		}

		Form_FirstTimeSetup.storePageValues(setup, setup.step);
		setup.step -= 1;

		switch (setup.step)
		{
			case 1: setup.showWelcome();
					break;
			case 2: Form_FirstTimeSetup.showPointsType(setup);
					break;
			case 3: Form_FirstTimeSetup.showUnits(setup);
					break;
			case 4: Form_FirstTimeSetup.showWeightHeightAndSex(setup);
					break;
			case 5: Form_FirstTimeSetup.showActivityOptions(setup);
					break;
			case 6: Form_FirstTimeSetup.showDailyValue(setup);
					break;
			case 7: Form_FirstTimeSetup.showForInfo(setup);
					break;
		}
	}
}
