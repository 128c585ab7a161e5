package com.lansatec.pointcalculatorplus;

/**
 * Runs the Database tab's online search, then shows its results (or falls back to local).
 */
final class OnlineSearchRunnable implements Runnable {
	private Form_DataBase form;

	OnlineSearchRunnable(Form_DataBase form) {
		this.form = form;
	}

	@Override
	public void run() {
		Form_DataBase.searchOnlineDatabase(form);
		Form_DataBase.showOnlineResults(form);
	}
}
