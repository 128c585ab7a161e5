package com.lansatec.pointcalculatorplus;

import android.content.DialogInterface;

// Cancel button of DeleteItemDialog's confirmation: reports the cancel and closes.
final class DeleteItemCancelListener implements DialogInterface.OnClickListener {
	private DeleteItemDialog itemDialog;

	DeleteItemCancelListener(DeleteItemDialog dialog) {
		this.itemDialog = dialog;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		DeleteItemDialog.cancelDelete(itemDialog);
		dialog.cancel();
	}
}
