package com.lansatec.pointcalculatorplus;

import android.view.View;

//calc button click listener
final class KgsCalcClickListener implements View.OnClickListener {
	
	//private field
	private Form_ActivityCalc_Kgs kgsForm;
	
	//constructor
	KgsCalcClickListener(Form_ActivityCalc_Kgs form) {
		kgsForm = form;
	}
	
	//override method from onclicklistener interface
	@Override
    public final void onClick(View v) {
    
		// The entered duration is saved with the activity favourite.
		float initialValue = PointCalcUtils.parseFloatView(kgsForm.kgsEdit);
		// Intensity: 0 low, 1 medium, 2 when neither of those radios is checked.
		int initialUnits = 2;
		if (kgsForm.kgRadio.isChecked()) {
			initialUnits = 0;
		} else {
			if (kgsForm.lbRadio.isChecked()) {
				initialUnits = 1;
			} else {
				initialUnits = 2;
			}
		}
		// create add item to favourites dialog
		new AddFavouriteDialog(kgsForm.anchorView.getParent(), new ActivityCalcKgsCallback(kgsForm),
				initialValue, initialUnits, kgsForm.app.sessions[1]).show();
	}
}
