/*
 * Enables the setup form's next button only while stones, feet and age all parse to more than
 * zero, rechecked together on every text change; any one of them at zero disables it.
 */
package com.lansatec.pointcalculatorplus;

import android.text.Editable;
import android.text.TextWatcher;

final class FirstTimeSetupThreeFieldWatcher implements TextWatcher {

	private Form_FirstTimeSetup setup;

	FirstTimeSetupThreeFieldWatcher(Form_FirstTimeSetup setupForm) {
		setup = setupForm;
	}

	public final void afterTextChanged(Editable s) {
	}

	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		if ((PointCalcUtils.parseFloatText(setup.weightStonesInput) > 0)
				&& (PointCalcUtils.parseFloatText(setup.heightFeetInput) > 0)
				&& (PointCalcUtils.parseFloatText(setup.ageInput) > 0)) {
			setup.nextButton.setEnabled(true);
		} else {
			setup.nextButton.setEnabled(false);
		}
	}
}
