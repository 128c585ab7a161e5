/*
 * Shows a message as a long toast through the parent of the form's activity, after setting the
 * form's app field from its application.
 */
package com.lansatec.pointcalculatorplus;

import android.widget.Toast;

final class StdUkToastCallback implements ToastCallback {

	private Form_CalcPoints_StdUK form;

	StdUkToastCallback(Form_CalcPoints_StdUK formCalcPointsStdUK) {
		form = formCalcPointsStdUK;
	}

	public final void showToast(String message) {
		form.app = (MyApplication) form.activity.getApplication();
		Toast.makeText(form.activity.getParent(), message, Toast.LENGTH_LONG).show();

	}
}
