package com.lansatec.pointcalculatorplus;

import android.content.DialogInterface;

//data base delete cancel button click listener
final class DataBaseCancelListener implements DialogInterface.OnClickListener {
	
	//private fields
	private DeleteConfirmDialog dataBaseDialog;

	DataBaseCancelListener(DeleteConfirmDialog form) {
		this.dataBaseDialog = form;
	}

	//override interface method
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Calls cancelDelete on the dialog before cancelling it.
		DeleteConfirmDialog.cancelDelete(dataBaseDialog);
		dialog.cancel();
	}

}
