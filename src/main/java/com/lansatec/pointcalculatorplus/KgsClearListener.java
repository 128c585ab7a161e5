/*
 * Click handler that empties the weight and duration inputs of the Form_ActivityCalc_Kgs it was
 * built with.
 */
package com.lansatec.pointcalculatorplus;

import android.view.View;

final class KgsClearListener implements View.OnClickListener {
	
	private Form_ActivityCalc_Kgs form;
	
	KgsClearListener(Form_ActivityCalc_Kgs form) {
		this.form = form;
	}

	@Override
	public final void onClick(View v) {
		// Clear User Fields
		 form.weightInput.setText("");
		 form.durationInput.setText("");
	}

}
