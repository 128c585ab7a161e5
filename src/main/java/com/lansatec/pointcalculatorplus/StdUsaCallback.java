/*
 * Shows each message given to onToast as a long toast on the host's parent activity, after storing
 * the application object in the form's app field.
 */
package com.lansatec.pointcalculatorplus;

import android.widget.Toast;

final class StdUsaCallback implements  ToastCallback {
    StdUsaCallback(Form_CalcPoints_StdUSA addDialog) {
		this.stdUsaForm = addDialog;
	}

	private Form_CalcPoints_StdUSA stdUsaForm;
	
	
	@Override
	public final void onToast(final String message) {
		
		stdUsaForm.app = (MyApplication)stdUsaForm.host.getApplication();
		
		Toast.makeText(stdUsaForm.host.getParent(), message, Toast.LENGTH_LONG).show();
		
	}


}
