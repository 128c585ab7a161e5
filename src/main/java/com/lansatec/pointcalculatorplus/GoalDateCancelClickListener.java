package com.lansatec.pointcalculatorplus;

import android.view.View;

final class GoalDateCancelClickListener implements View.OnClickListener {
    GoalDateCancelClickListener(GoalDateDialog dateDialog) {
		this.dialog = dateDialog;
	}

	private GoalDateDialog dialog;
	
	@Override
    public final void onClick(View v) {
		
		// The static message is set first, so the callback and later readers see the same
		// string.
		GoalDateDialog.message = dialog.context.getString(R.string.general_cancelled);
		
		dialog.listener.onMessage(GoalDateDialog.message);
		
		dialog.dismiss();

	}

}
