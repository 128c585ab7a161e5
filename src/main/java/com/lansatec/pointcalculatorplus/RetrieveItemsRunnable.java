package com.lansatec.pointcalculatorplus;

/**
 * Runs the Database tab's local search once the search text is long enough.
 */
final class RetrieveItemsRunnable implements Runnable {
	private Form_DataBase form;

	RetrieveItemsRunnable(Form_DataBase form) {
		this.form = form;
	}

	@Override
	public void run() {
		if (form.searchField != null && form.searchField.length() >= 2) {
			Form_DataBase.retrieveItems(form);
		}
	}
}
