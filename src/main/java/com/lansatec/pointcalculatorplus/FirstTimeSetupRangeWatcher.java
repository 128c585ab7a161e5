/*
 * Enables the setup form's calculate button only while the inches, pounds and age fields all hold
 * values in range, rechecking all three on each change.
 */
package com.lansatec.pointcalculatorplus;

import android.text.Editable;
import android.text.TextWatcher;

final class FirstTimeSetupRangeWatcher implements TextWatcher {

	private Form_FirstTimeSetup setup;

	FirstTimeSetupRangeWatcher(Form_FirstTimeSetup setupForm) {
		setup = setupForm;
	}

	public final void afterTextChanged(Editable s) {
	}

	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {

		boolean valid = true;
		// Inches must be from 0 to under 12, pounds from 0 to under 14, and age at least 18. Each
		// check runs only if the earlier ones passed, so 12 inches disables the button whatever
		// the age.
		if ((setup.heightInchesInput.length() > 0)
				&& (PointCalcUtils.parseFloatText(setup.heightInchesInput) >= 0)
				&& (PointCalcUtils.parseFloatText(setup.heightInchesInput) < 12)) {
			valid = true;
		} else {
			valid = false;
		}

		if (valid) {
			if ((setup.weightLbsInput.length() > 0)
					&& (PointCalcUtils.parseFloatText(setup.weightLbsInput) >= 0)
					&& (PointCalcUtils.parseFloatText(setup.weightLbsInput) < 14)) {
				valid = true;
			} else {
				valid = false;
			}
		}

		if (valid) {
			if ((setup.ageInput.length() > 0)
					&& (PointCalcUtils.parseFloatText(setup.ageInput) >= 18)) {
				valid = true;
			} else {
				valid = false;
			}
		}

		setup.calculateButton.setEnabled(valid);
	}
}
