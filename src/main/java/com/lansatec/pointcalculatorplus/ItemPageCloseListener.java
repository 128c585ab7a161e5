/*
 * Closes the item page by finishing page.activity whenever the attached view is clicked.
 */
package com.lansatec.pointcalculatorplus;

import android.view.View;

final class ItemPageCloseListener implements View.OnClickListener {
	private Form_OnlineDataBase_Item_Page page;
	
	ItemPageCloseListener(Form_OnlineDataBase_Item_Page page) {
		this(page, (byte) 0);
	}

	private ItemPageCloseListener(Form_OnlineDataBase_Item_Page page, byte dummy) {
		this.page = page;
	}

	@Override
	public final void onClick(View clicked) {
		page.activity.finish();
	}
}
