/*
 * Stores the secondary spinner's current position on the form whenever an item is chosen, then
 * refreshes the form. Unlike the primary listener, it runs no apply step before the refresh.
 */
package com.lansatec.pointcalculatorplus;

import android.view.View;
import android.widget.AdapterView;

final class AllowanceSpinnerSelectListener implements AdapterView.OnItemSelectedListener
{
	private Form_CalcDailyAllowance allowance;
	
	AllowanceSpinnerSelectListener(Form_CalcDailyAllowance x)
	{
		allowance=x;		
	}
	
	public void onItemSelected(AdapterView parentView,View selectedItemView,int position,long id) 
	{
		allowance.secondarySelection=allowance.secondarySpinner.getSelectedItemPosition();
		Form_CalcDailyAllowance.refresh(allowance);
	}

	public void onNothingSelected(AdapterView parentView) 
	{
		// pass
	}
}
