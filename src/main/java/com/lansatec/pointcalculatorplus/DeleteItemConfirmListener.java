/*
 * Routes the OK click back to DeleteItemDialog.confirmDelete for the dialog it was built with;
 * unlike the cancel listener it never calls cancel on the dialog.
 */
package com.lansatec.pointcalculatorplus;

import android.content.DialogInterface;

// Ok button of DeleteItemDialog's confirmation: deletes the entry.
final class DeleteItemConfirmListener implements DialogInterface.OnClickListener {
	private DeleteItemDialog itemDialog;

	DeleteItemConfirmListener(DeleteItemDialog dialog) {
		this.itemDialog = dialog;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		DeleteItemDialog.confirmDelete(itemDialog);
	}
}
