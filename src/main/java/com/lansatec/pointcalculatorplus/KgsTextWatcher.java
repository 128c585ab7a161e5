/*
 * Recalculates a Form_ActivityCalc_Kgs screen on each text change by passing the screen to its
 * static recalculate. The before and after callbacks are empty, so each edit triggers one
 * recalculation.
 */
package com.lansatec.pointcalculatorplus;

import android.text.Editable;
import android.text.TextWatcher;

final class KgsTextWatcher implements TextWatcher {
	private Form_ActivityCalc_Kgs screen;

	KgsTextWatcher(final Form_ActivityCalc_Kgs fatherClass) {
		screen = fatherClass;
	}

	@Override
	public final void afterTextChanged(final Editable s) {}

	@Override
	public final void beforeTextChanged(final CharSequence s, final int start,
			final int count, final int after) {}

	@Override
	public final void onTextChanged(final CharSequence s, final int start,
			final int before, final int count) {
		Form_ActivityCalc_Kgs.recalculate(screen);
	}
}
