/*
 * Shows a points result string for a Form_OnlineDataBase_Item_Page in a long toast, after setting
 * the form's app field from its activity.
 */
package com.lansatec.pointcalculatorplus;

import android.widget.Toast;

final class OnlineItemPageCallback implements CalcPointsResultCallback {

	private Form_OnlineDataBase_Item_Page form;
	
	OnlineItemPageCallback(Form_OnlineDataBase_Item_Page form) {
		this.form = form;
	}
	
	@Override
	public final void onResult(String result) {
		form.app = (MyApplication) form.activity.getApplication();
		Toast.makeText(form.activity, result, Toast.LENGTH_LONG).show();
	}
	
}
