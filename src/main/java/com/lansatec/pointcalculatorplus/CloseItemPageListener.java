/*
 * When clicked, closes the item page by finishing the activity stored in the page's activity
 * field.
 */
package com.lansatec.pointcalculatorplus;

import android.view.View;

final class CloseItemPageListener implements View.OnClickListener {
	private Form_InLine_DataBase_Item_Page page;
	CloseItemPageListener(Form_InLine_DataBase_Item_Page page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		page.activity.finish();
	}

}
