/*
 * Cancels a PointsEntryDialog: it sends the localized cancelled text to the dialog's callback,
 * keeps that text in the shared static addedFavouriteName, and dismisses the dialog.
 */
package com.lansatec.pointcalculatorplus;

import android.view.View;

final class CancelDialogListener implements View.OnClickListener {

	private PointsEntryDialog dialog;

	CancelDialogListener(final PointsEntryDialog fatherClass) {
		dialog = fatherClass;
	}

	@Override
	public final void onClick(View v) {
		// Report cancellation
		PointsEntryDialog.addedFavouriteName = dialog.context.getString(R.string.general_cancelled);
		dialog.callback.notifyText(PointsEntryDialog.addedFavouriteName);
		dialog.dismiss();
	}

}
