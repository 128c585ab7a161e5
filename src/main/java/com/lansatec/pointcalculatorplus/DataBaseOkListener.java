package com.lansatec.pointcalculatorplus;

import android.content.DialogInterface;

//data base delete ok button click listener
final class DataBaseOkListener implements DialogInterface.OnClickListener {
	
	//private fields
	private DeleteConfirmDialog dataBaseDialog;

	DataBaseOkListener(DeleteConfirmDialog form) {
		this.dataBaseDialog = form;
	}

	//override interface method
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Confirms through confirmDelete; this listener does not dismiss the dialog itself.
		DeleteConfirmDialog.confirmDelete(dataBaseDialog);
	}

}
