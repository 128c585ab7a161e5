/*
 * Keeps an AddToActivityDialog's OK button enabled only while its entry field holds at least one
 * character, checking the field's length after each text change.
 */
package com.lansatec.pointcalculatorplus;

import android.text.Editable;
import android.text.TextWatcher;

final class NonEmptyTextWatcher implements TextWatcher {
	private AddToActivityDialog owner;
	NonEmptyTextWatcher(AddToActivityDialog AddToActivityDialogClass) {
		owner = AddToActivityDialogClass;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Skip this
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		// Skip this
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Whitespace counts as content, so a single space enables the button.
		if (owner.entryField.length() > 0) {
			owner.okButton.setEnabled(true);
		} else {
			owner.okButton.setEnabled(false);
		}
	}
}
