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
		
		// The current step is finished before the counter advances. Past step 8 the values are
		// saved, the main tab view starts, and this activity finishes. Step 9 matches no switch
		// case.
		setup.doNextStep(setup.step);
		setup.step += 1;
		
		if (setup.step>8)
		{			
			setup.saveValues();			
			Intent intent = new Intent();
			intent.setClass(setup.getBaseContext(), Entry_MainTabView.class);
			setup.startActivity(intent);
			setup.activity.finish();
		}

		switch (setup.step)
		{
			case 2: setup.step2();
					break;
			case 3: setup.step3();
					break;
			case 4: setup.step4();
					break;
			case 5: setup.step5();
					break;					
			case 6: setup.step6();
					break;
			case 7: setup.step7();
					break;
			case 8: setup.step8();
					break;
		}

	}

}
