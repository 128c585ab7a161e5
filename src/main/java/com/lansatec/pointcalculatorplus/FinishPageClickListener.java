package com.lansatec.pointcalculatorplus;

import android.view.View;

/**
 * Listen for when the user presses the 
 * finish button, and closes the page.
 */
final class FinishPageClickListener implements View.OnClickListener {
	
	private Form_InLine_OnlineDataBase_Item_Page page;
	
	FinishPageClickListener(Form_InLine_OnlineDataBase_Item_Page page) {
		this.page = page;
	}
	
	/**
	 * Finishes the whole hosting activity, not only this page's views; nothing is saved first.
	 */
	@Override
	public final void onClick(View view) {
		page.activity.finish();
	}
	

}
