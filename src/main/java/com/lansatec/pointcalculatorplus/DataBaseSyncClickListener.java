package com.lansatec.pointcalculatorplus;

import android.view.View;

//database form button click listener
final class DataBaseSyncClickListener implements View.OnClickListener {
    
	//private fields
	private Form_DataBase dataBaseForm;

	DataBaseSyncClickListener(Form_DataBase form) {
		this.dataBaseForm = form;
    }

	//override onclick method
   	@Override
	public final void onClick(View v) {
   		// All work is done by startBarcodeScan on the form.
   		Form_DataBase.startBarcodeScan(dataBaseForm);
	}
}
