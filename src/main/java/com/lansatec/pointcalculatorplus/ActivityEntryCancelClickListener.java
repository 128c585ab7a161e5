package com.lansatec.pointcalculatorplus;

import android.view.View;

// Cancel button of ActivityEntryDialog: reports the cancel and closes the dialog.
final class ActivityEntryCancelClickListener implements View.OnClickListener {
	private ActivityEntryDialog dialog;

	ActivityEntryCancelClickListener(ActivityEntryDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		ActivityEntryDialog.lastMessage = dialog.context.getString(R.string.general_cancelled);
		dialog.callback.notifyText(ActivityEntryDialog.lastMessage);
		dialog.dismiss();
	}
}
