package com.lansatec.pointcalculatorplus;

import android.widget.Toast;

/**
 * Shows the message of the online fixed-points item page's add-to-diary dialog.
 */
final class FixedItemCallback implements ToastCallback {
	private Form_OnlineDataBase_Fixed_Item_Page page;

	FixedItemCallback(Form_OnlineDataBase_Fixed_Item_Page page) {
		this.page = page;
	}

	@Override
	public final void onMessage(String message) {
		page.app = (MyApplication) page.activity.getApplication();
		Toast.makeText(page.activity, message, Toast.LENGTH_LONG).show();
	}
}
