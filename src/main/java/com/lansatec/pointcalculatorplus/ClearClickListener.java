package com.lansatec.pointcalculatorplus;

import android.view.View;

//clear button click listener
final class ClearClickListener implements View.OnClickListener {
	
	//private fields
	private Form_ActivityCalc_Lbs lbsForm;

	ClearClickListener(Form_ActivityCalc_Lbs form) {
		this.lbsForm = form;
	}

	@Override
	public final void onClick(View view) {
		//clear form
		lbsForm.lbsEdit.setText("");
	   	// Both pounds and ounces are cleared so no partial weight is left behind.
	   	lbsForm.ozEdit.setText("");
	}
}
