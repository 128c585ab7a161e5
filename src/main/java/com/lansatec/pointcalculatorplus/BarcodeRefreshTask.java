package com.lansatec.pointcalculatorplus;

final class BarcodeRefreshTask implements Runnable {
	
	private Form_Uploadbarcode barcodeForm;

	BarcodeRefreshTask(Form_Uploadbarcode form) {
		barcodeForm = form;
	}
	
	/**
	 * Calls getFatLevel before refreshDisplay; keep that order.
	 */
	@Override
	public final void run() {
		Form_Uploadbarcode.uploadItem(barcodeForm);
		Form_Uploadbarcode.onUploadFinished(barcodeForm);
	}
	
}
