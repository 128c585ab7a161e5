package com.lansatec.pointcalculatorplus;

import android.view.View;

//calculate in stones button click listener
final class StonesAddFavouriteClickListener implements View.OnClickListener {
	
	//class fields
	private Form_ActivityCalc_Stones stonesForm;
	
	//constructor
	StonesAddFavouriteClickListener(Form_ActivityCalc_Stones form) {
		this.stonesForm = form;
	}
	
	//override on click method
	@Override
	public final void onClick(View v) {
			
		// The entered duration is saved with the activity favourite.
		float initialValue = PointCalcUtils.parseFloatView(stonesForm.weightEdit);
		
		// Intensity: 0 low, 1 medium, 2 when neither of those radios is checked.
		int initialUnits = 2;
		if (stonesForm.stonesRadio.isChecked()) {
			initialUnits = 0;
		} else {
			if (stonesForm.poundsRadio.isChecked()) {
				initialUnits = 1;
			} else {
				initialUnits = 2;
			}
		}
		// create add item to favourites dialog
		new AddFavouriteDialog(stonesForm.anchorView.getParent(), new StonesToastListener(stonesForm),
				initialValue, initialUnits, stonesForm.application.sessions[3]).show();
	}
}
