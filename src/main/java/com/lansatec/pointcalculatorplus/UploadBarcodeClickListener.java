package com.lansatec.pointcalculatorplus;

import android.view.View;

/**
 * Routes the upload button click to the barcode form's sendBarcode.
 */
final class UploadBarcodeClickListener implements View.OnClickListener {

	private Form_Uploadbarcode form;
	UploadBarcodeClickListener(Form_Uploadbarcode barcodeForm)
	{
		this.form = barcodeForm;
	}
	
	@Override
	public void onClick(View v) {
		Form_Uploadbarcode.showCalculatedPoints(form);

	}

}
