/*
 * Moves a step-by-step setup form forward on each click. It stores the current page's values,
 * raises the step counter shared with the form, and shows the page for the new step. Once the step
 * passes 8, it saves the settings, starts the main tab view and finishes the setup activity.
 */
package com.lansatec.pointcalculatorplus;

import android.content.Intent;
import android.view.View;

final class FirstTimeSetupClickListener implements View.OnClickListener {

	private Form_FirstTimeSetup setup;
	
	FirstTimeSetupClickListener(Form_FirstTimeSetup speedSetupForm)
	{
		this.setup = speedSetupForm;	
	}
	
	@Override
	public void onClick(View v) {
		
		Form_FirstTimeSetup.storePageValues(setup, setup.step);
		setup.step += 1;
		
		if (setup.step>8)
		{			
			Form_FirstTimeSetup.saveSettings(setup);			
			Intent intent = new Intent();
			intent.setClass(setup.getBaseContext(), Entry_MainTabView.class);
			setup.startActivity(intent);
			setup.activity.finish();
		}

		// At step 9 or later no case matches, so nothing is shown after the finish. Steps below 2
		// also show nothing.
		switch (setup.step)
		{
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
			case 8: Form_FirstTimeSetup.showAllDone(setup);
					break;
		}

	}

}
