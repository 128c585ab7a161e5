/*
 * Result callback for the database item page. It stores the application object on the page and
 * shows the result text as a long toast.
 */
package com.lansatec.pointcalculatorplus;

import android.widget.Toast;

final class DataBaseItemMessageCallback implements CalcPointsResultCallback 
{
	private Form_DataBase_Item_Page page;
	
	DataBaseItemMessageCallback(Form_DataBase_Item_Page x)
	{
		page=x;
	}
	
	public void onResult(String text)
	{
        page.app=(MyApplication) page.activity.getApplication();  
	    Toast.makeText(page.activity,text, Toast.LENGTH_LONG).show();   
	}
}
