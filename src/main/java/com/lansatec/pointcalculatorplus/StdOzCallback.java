/*
 * Shows a calculation message from Form_CalcPoints_StdOz in a long toast on the activity's parent,
 * after setting the form's app field.
 */
package com.lansatec.pointcalculatorplus;

import android.widget.Toast;

final class StdOzCallback implements CalcPointsResultCallback {

	private Form_CalcPoints_StdOz form;
	
	StdOzCallback(Form_CalcPoints_StdOz form) {
		this.form = form;
	}
	
	@Override
	public final void onResult(String error) {
		form.app = (MyApplication) form.activity.getApplication();
		Toast.makeText(form.activity.getParent(), error, Toast.LENGTH_LONG).show();
	}
}
