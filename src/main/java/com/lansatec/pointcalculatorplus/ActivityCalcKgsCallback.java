/*
 * Shows each message passed to onMessage as a long toast on the host's parent activity, after
 * storing the host's application object in the form's app field.
 */
package com.lansatec.pointcalculatorplus;

import android.widget.Toast;

final class ActivityCalcKgsCallback implements AddFavouriteCallback {
    ActivityCalcKgsCallback(Form_ActivityCalc_Kgs kgsForm) {
		this.kgsForm = kgsForm;
	}

	private Form_ActivityCalc_Kgs kgsForm;

    @Override
	public final void onMessage(final String message) {
		kgsForm.app = (MyApplication)kgsForm.host.getApplication();
		Toast.makeText(kgsForm.host.getParent(), message, Toast.LENGTH_LONG).show();
        
	}


}
