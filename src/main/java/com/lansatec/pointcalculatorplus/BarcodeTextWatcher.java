/*
 * Text watcher for a Form_Uploadbarcode field. Only onTextChanged acts: it recolours the form's
 * pointsView and then calls the static clearPointsCalculated helper with the form.
 */
package com.lansatec.pointcalculatorplus;

import android.graphics.Color;
import android.text.Editable;

final class BarcodeTextWatcher implements android.text.TextWatcher {
	
	private Form_Uploadbarcode barcodeForm;
	
	BarcodeTextWatcher(Form_Uploadbarcode form) {
		barcodeForm = form;
	}
	
	@Override
	public final void afterTextChanged(Editable editable) {
		// Do nothing
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
		// Do nothing
	}

	/**
	 * Every keystroke marks the points red until showCalculatedPoints recalculates.
	 */
	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		barcodeForm.pointsView.setTextColor(Color.RED);
		// Runs after the colour change on every edit, deletions included. The form is passed in
		// because the helper is static.
		Form_Uploadbarcode.clearPointsCalculated(barcodeForm);
	}
}
