/*
 * Cancel button of the multi-select meal dialog: shows a long cancelled toast through the dialog's
 * static application context, then dismisses the dialog without calling any callback.
 */
package com.lansatec.pointcalculatorplus;

import android.view.View;
import android.widget.Toast;

//cancel button click listener
final class MultiSelectMealCancelClickListener implements View.OnClickListener {
	
	//class fields
	private MultiSelectMealDialog dialog;
	
	MultiSelectMealCancelClickListener(MultiSelectMealDialog dialog) {
		this.dialog = dialog;
	}
	
	//override onclick method
  	@Override
  	public final void onClick(View view) {
	    	Toast.makeText(MultiSelectMealDialog.appContext, R.string.general_cancelled, Toast.LENGTH_LONG).show();
	    	dialog.dismiss();
	}
}
