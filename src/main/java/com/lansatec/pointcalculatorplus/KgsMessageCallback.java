package com.lansatec.pointcalculatorplus;

import android.widget.Toast;

/**
 * Shows messages for the kgs activity
 * calculator as a long toast.
 */
final class KgsMessageCallback implements MessageCallback {
	
	private Form_ActivityCalc_Kgs form;
	
	KgsMessageCallback(Form_ActivityCalc_Kgs form) {
		this.form = form;
	}
	
	@Override
	public final void onMessage(String msg) {
		form.app = (MyApplication) form.activity.getApplication();
		// Needs form.activity to be embedded in a parent activity, whose context shows the toast.
		Toast.makeText(form.activity.getParent(), msg, Toast.LENGTH_LONG).show();
	}
}
