/*
 * Enables the setup form's next button only while the daily points field is non-empty and parses
 * to more than zero; 0 or a negative value disables it.
 */
package com.lansatec.pointcalculatorplus;

import android.text.Editable;
import android.text.TextWatcher;

final class FirstTimeSetupSingleFieldWatcher implements TextWatcher {

	private Form_FirstTimeSetup setup;

	FirstTimeSetupSingleFieldWatcher(Form_FirstTimeSetup setupForm) {
		setup = setupForm;
	}

	public final void afterTextChanged(Editable s) {
	}

	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		if ((setup.dailyPointsInput.length() > 0)
				&& (PointCalcUtils.parseFloatText(setup.dailyPointsInput) > 0)) {
			setup.nextButton.setEnabled(true);
		} else {
			setup.nextButton.setEnabled(false);
		}
	}
}
