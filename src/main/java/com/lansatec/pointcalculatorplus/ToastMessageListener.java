/*
 * Message callback for Form_ActivityCalc_Lbs that refreshes the form's application field, then
 * shows the message as a long toast on the parent of currentActivity.
 */
package com.lansatec.pointcalculatorplus;

import android.widget.Toast;

final class ToastMessageListener implements MessageCallback {

	private Form_ActivityCalc_Lbs activity;
	
	ToastMessageListener(Form_ActivityCalc_Lbs activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onMessage(String message) {

		activity.application = (MyApplication) activity.currentActivity.getApplication();
		Toast.makeText(activity.currentActivity.getParent(),
				message, Toast.LENGTH_LONG).show();

		} // end onMessage
	
}
