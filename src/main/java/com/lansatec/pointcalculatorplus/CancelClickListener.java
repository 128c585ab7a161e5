/*
 * Cancels the ManageFavouritesDeleteDialog. It puts the cancelled text into the static titleText,
 * passes it to the dialog's listener through notifyText, and then dismisses the dialog.
 */
package com.lansatec.pointcalculatorplus;

import android.view.View;

final class CancelClickListener implements android.view.View.OnClickListener {
	private ManageFavouritesDeleteDialog dialog;
	CancelClickListener(ManageFavouritesDeleteDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View paramView) {
		ManageFavouritesDeleteDialog.titleText = dialog.context
				.getString(R.string.general_cancelled);
		dialog.listener.notifyText(ManageFavouritesDeleteDialog.titleText);
		dialog.dismiss();
	}

}
