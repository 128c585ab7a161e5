/*
 * Handles a save message for a Form_InLine_OnlineDataBase_Item_Page: sets the form's app field,
 * shows the message in a long toast, then finishes the activity.
 */
package com.lansatec.pointcalculatorplus;

import android.widget.Toast;

final class OnlineItemSaveCallback implements ToastCallback {
	
	private Form_InLine_OnlineDataBase_Item_Page form;
	
	OnlineItemSaveCallback(Form_InLine_OnlineDataBase_Item_Page form) {
		this.form = form;
	}

	@Override
	public final void onToast(String errorMessage) {
		form.app = (MyApplication) form.activity.getApplication();
		Toast.makeText(form.activity, errorMessage, Toast.LENGTH_LONG).show();
		form.activity.finish();
	}
}
