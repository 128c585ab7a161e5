package com.lansatec.pointcalculatorplus;

import android.content.DialogInterface;

/**
 * OK on the Database tab's "Database error" notice: closes the form.
 */
final class DialogOkListener implements DialogInterface.OnClickListener {
	private Form_DataBase form;

	DialogOkListener(Form_DataBase form) {
		this.form = form;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		form.activity.finish();
	}
}
