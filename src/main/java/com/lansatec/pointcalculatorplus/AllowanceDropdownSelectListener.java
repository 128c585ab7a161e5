/*
 * Reacts to a choice in the form's primary spinner. It stores the spinner's current position on
 * the form, lets the form apply that choice, and then refreshes the form.
 */
package com.lansatec.pointcalculatorplus;

import android.view.View;
import android.widget.AdapterView;

final class AllowanceDropdownSelectListener implements AdapterView.OnItemSelectedListener
{
	private Form_CalcDailyAllowance allowance;
	
	AllowanceDropdownSelectListener(Form_CalcDailyAllowance x)
	{
		allowance=x;		
	}
	
	public void onItemSelected(AdapterView parentView,View selectedItemView,int position,long id) 
	{
		// The position is read back from the spinner itself rather than taken from the position
		// argument.
		allowance.primarySelection=allowance.primarySpinner.getSelectedItemPosition();
		allowance.applyPrimarySelection();
		Form_CalcDailyAllowance.refresh(allowance);
	}

	public void onNothingSelected(AdapterView parentView) 
	{
		// pass
	}
}
