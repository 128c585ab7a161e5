package com.lansatec.pointcalculatorplus;

import android.view.View;

/**
 * Back button of the Database tab's result list: returns to the category grid.
 */
final class DatabaseClickListener implements View.OnClickListener {
	private Form_DataBase form;

	DatabaseClickListener(Form_DataBase form) {
		this.form = form;
	}

	@Override
	public final void onClick(View v) {
		Form_DataBase.resetToCategories(form);
		form.refreshLayout();
	}
}
