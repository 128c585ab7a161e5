package com.lansatec.pointcalculatorplus;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

//calculators colour reset text watcher
final class StdUsaColorResetWatcher implements TextWatcher {
	
	//private field
	private Form_CalcPoints_StdUSA calcForm;
	
	//constructor
	StdUsaColorResetWatcher(Form_CalcPoints_StdUSA form) {
		this.calcForm = form;
	}
	
	//override interface methods
	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		// Any edit makes the shown result stale: it turns red and is flagged invalid until it is
		// recalculated.
		calcForm.resultView.setTextColor(Color.RED);
		calcForm.inputsValid = false;
	}
	
	/**
	 * Only onTextChanged reacts; the other two callbacks do nothing.
	 */
	@Override
	public final void afterTextChanged(Editable s) {
	    //override interface method
	}
	
	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		//override interface method
	}
}
