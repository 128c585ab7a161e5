/*
 * Shows each result string it receives as a long toast over the database item page's activity.
 */
package com.lansatec.pointcalculatorplus;

import android.widget.Toast;

final class InLineDataBaseItemToastListener implements CalcPointsResultCallback {
	
	private Form_InLine_DataBase_Item_Page page;
	
	InLineDataBaseItemToastListener(Form_InLine_DataBase_Item_Page form)
	{
		this.page = form;
	}
	
	@Override
	public void onResult(String result) {
		// The page's application reference is refreshed before the toast is shown.
		page.app = (MyApplication) page.activity.getApplication();
		Toast toast = Toast.makeText(page.activity, result, Toast.LENGTH_LONG);
		toast.show();				
	}

}
