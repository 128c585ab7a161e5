package com.lansatec.pointcalculatorplus;

import android.view.View;

//assign close button with on click listener
final class CloseClickListener implements View.OnClickListener {
	
	/**
	 * Finishing the activity is this listener's only effect.
	 */
	private Form_InLine_OnlineDataBase_Fixed_Item_Page itemPage;
	
	//constructor
	CloseClickListener(Form_InLine_OnlineDataBase_Fixed_Item_Page page) {
		this.itemPage = page;
	}
	
	//override onclick method
  	@Override
	public final void onClick(View v) {
  		//finish activity
		itemPage.activity.finish();
	}
}
