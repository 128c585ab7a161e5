package com.lansatec.pointcalculatorplus;

import android.view.View;
import android.widget.AdapterView;

/**
 * Any selection in the attached spinner triggers refresh on the form. Position and id are
 * ignored.
 */
final class AllowanceRefreshSelectListener implements AdapterView.OnItemSelectedListener
{
	private Form_CalcDailyAllowance allowance;
	
	AllowanceRefreshSelectListener(Form_CalcDailyAllowance x)
	{
		allowance=x;		
	}
	
	public void onItemSelected(AdapterView parentView,View selectedItemView,int position,long id) 
	{
		 Form_CalcDailyAllowance.refresh(allowance);
	}

	public void onNothingSelected(AdapterView parentView) 
	{
		// pass
	}
}
