/*
 * Cancel button of AddToActivityDialog: stores the cancelled text in the static activityName
 * field, reports it through the dialog's item callback and dismisses the dialog.
 */
package com.lansatec.pointcalculatorplus;

import android.view.View;

final class AddToActivityCancelClickListener implements View.OnClickListener {
	
	private AddToActivityDialog dialog;
	
	AddToActivityCancelClickListener(AddToActivityDialog myDialog)
	{
		this.dialog=myDialog;
	}
	
	@Override
	public void onClick(View v) {
		AddToActivityDialog.activityName = dialog.context.getString(R.string.general_cancelled); 
		dialog.item.onMessage(AddToActivityDialog.activityName);
		dialog.dismiss();
	}  
}
