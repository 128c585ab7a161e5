package com.lansatec.pointcalculatorplus;

/**
 * Looks the scan screen's UPC up on the barcode server, then shows the rows.
 */
final class RetrieveRunnable implements Runnable {
	private Form_Scanbarcode form;

	RetrieveRunnable(Form_Scanbarcode form) {
		this.form = form;
	}

	@Override
	public void run() {
		Form_Scanbarcode.fetchResults(form);
		form.refreshList();
	}
}
