package com.lansatec.pointcalculatorplus;

import android.view.View;

/**
 * Calculate button: shows the points for the typed nutrients (showCalculatedPoints).
 */
final class BarcodeCalculateClickListener implements View.OnClickListener {

	private Form_Uploadbarcode form;
	BarcodeCalculateClickListener(Form_Uploadbarcode barcodeForm)
	{
		this.form = barcodeForm;
	}
	
	@Override
	public void onClick(View v) {
		Form_Uploadbarcode.showCalculatedPoints(form);

	}

}
