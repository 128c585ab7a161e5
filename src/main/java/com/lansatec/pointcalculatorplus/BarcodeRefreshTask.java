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
		barcodeForm.getFatLevel();
		barcodeForm.refreshDisplay();
	}
	
}
