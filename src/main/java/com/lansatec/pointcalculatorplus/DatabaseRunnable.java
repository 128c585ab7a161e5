package com.lansatec.pointcalculatorplus;

/**
 * Calls Form_DataBase.loadCategory on the form it was built with.
 */
final class DatabaseRunnable implements Runnable {
	
	private Form_DataBase form;

	DatabaseRunnable(Form_DataBase form) {
		this.form = form;
	}
	
	
	@Override
	public final void run() {
		Form_DataBase.loadCategory(form); 
	}

}
