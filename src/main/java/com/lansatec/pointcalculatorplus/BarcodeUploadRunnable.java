package com.lansatec.pointcalculatorplus;

final class BarcodeUploadRunnable implements Runnable {
	
	private Form_Uploadbarcode barcodeForm;

	BarcodeUploadRunnable(Form_Uploadbarcode form) {
		barcodeForm = form;
	}
	
	/**
	 * Uploads the item, then reports the result: uploadItem before onUploadFinished.
	 */
	@Override
	public final void run() {
		Form_Uploadbarcode.uploadItem(barcodeForm);
		Form_Uploadbarcode.onUploadFinished(barcodeForm);
	}
	
}
