/*
 * Shows a result message as a long toast on the form's activity, after setting the form's app
 * field from that activity's application.
 */
package com.lansatec.pointcalculatorplus;

import android.widget.Toast;

final class InLineItemToastCallback implements CalcPointsResultCallback {

	private Form_InLine_OnlineDataBase_Fixed_Item_Page form;

	InLineItemToastCallback(Form_InLine_OnlineDataBase_Fixed_Item_Page formOnlineDataBaseFixedItemPage) {
		form = formOnlineDataBaseFixedItemPage;
	}

	public final void onResult(String message) {
		form.app = (MyApplication) form.activity.getApplication();
		Toast.makeText(form.activity, message, Toast.LENGTH_LONG).show();
	}
}
