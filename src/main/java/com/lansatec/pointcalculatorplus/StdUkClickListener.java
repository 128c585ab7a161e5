/*
 * Click handler that calls processPoints on its Form_CalcPoints_StdUK; the clicked view is
 * ignored.
 */
package com.lansatec.pointcalculatorplus;

import android.view.View;

final class StdUkClickListener implements View.OnClickListener {
	
	private Form_CalcPoints_StdUK form;
	
	StdUkClickListener(Form_CalcPoints_StdUK form) {
		this.form = form;
	}

	@Override
	public final void onClick(View v) {
		form.processPoints();
	}

}
