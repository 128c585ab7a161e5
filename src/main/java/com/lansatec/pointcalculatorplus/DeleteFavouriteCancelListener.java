/*
 * Cancel button handler for DeleteFavouriteDialog: stores the cancelled message in the dialog's
 * static dialogFavouriteName, passes it to the dialog's favourite callback, then dismisses the
 * dialog.
 */
package com.lansatec.pointcalculatorplus;

import android.view.View;

final class DeleteFavouriteCancelListener implements View.OnClickListener {
	
	private DeleteFavouriteDialog dialog;
	
	DeleteFavouriteCancelListener(DeleteFavouriteDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		DeleteFavouriteDialog.dialogFavouriteName = dialog.context.getString(R.string.general_cancelled);
		dialog.favourite.onMessage(DeleteFavouriteDialog.dialogFavouriteName);
		dialog.dismiss();
	}

}
