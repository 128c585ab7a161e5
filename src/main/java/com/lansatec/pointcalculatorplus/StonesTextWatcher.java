/*
 * Calls recalc on its Form_ActivityCalc_Stones after every text change. The changed text and
 * positions are ignored, so one instance serves any field it is attached to.
 */
package com.lansatec.pointcalculatorplus;

import android.text.Editable;

final class StonesTextWatcher implements android.text.TextWatcher {
	
	private Form_ActivityCalc_Stones form;
	
	StonesTextWatcher(Form_ActivityCalc_Stones form) {
		this.form = form;
	}
	
	@Override
	public final void afterTextChanged(Editable s) {
		// Do nothing
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start,
			int count, int after) {
		// Do nothing
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		form.recalc();
	}
	
}
