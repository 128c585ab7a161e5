package com.lansatec.pointcalculatorplus;

import android.widget.CompoundButton;

/**
 * The Database tab's "built-in" check box: ticked searches the local foods, unticked online.
 */
final class SearchCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
	private Form_DataBase form;

	SearchCheckChangeListener(Form_DataBase form) {
		this.form = form;
	}

	@Override
	public void onCheckedChanged(CompoundButton check, boolean isBuiltInSearch) {
		form.builtInSearch = isBuiltInSearch;
		if (!isBuiltInSearch) {
			form.typeSearchPrompt.setText(R.string.database_searchonline);
		} else {
			form.typeSearchPrompt.setText(R.string.database_searchbuiltin);
		}
	}
}
