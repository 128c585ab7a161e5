/*
 * Re-checks the form's height, inches, weight, pounds and age fields on every text change. It
 * enables the calculate button only when all of them pass, then refreshes the form.
 */
package com.lansatec.pointcalculatorplus;

import android.text.Editable;
import android.text.TextWatcher;

final class AllowanceInputWatcher implements android.text.TextWatcher
{
	private Form_CalcDailyAllowance allowance;
	
	AllowanceInputWatcher(Form_CalcDailyAllowance x)
	{
		allowance=x;
	}

	public void afterTextChanged(Editable s)
    {
	
}
    
    public void beforeTextChanged(CharSequence s, int start, int count, int after) 
	{
		//pass	
	}
	
	public void onTextChanged(CharSequence s, int start, int before, int count) 
	{       
        boolean b1;
        boolean b2;
        boolean b3;
        boolean b4;
        boolean b5;
        
        b1=false;
        b2=false;
        b3=false;
        b4=false;
        b5=false;
        
		// Each check runs only if the one before it passed, so b5 is true only when every field is
		// valid. For example, height 5, inches 11, weight 10, pounds 13 and age 18 enable the
		// button, but inches 12 stops the chain at b2 and disables it.
		b1=allowance.heightInput.length()>0 && PointCalcUtils.parseFloatText(allowance.heightInput)>0 && PointCalcUtils.parseFloatText(allowance.heightInput)< 300;
		if(b1)
			b2=allowance.heightInchesInput.length()>0 && PointCalcUtils.parseFloatText(allowance.heightInchesInput)>=0 && PointCalcUtils.parseFloatText(allowance.heightInchesInput)< 12;
		if(b2)
			b3=allowance.weightInput.length()>0 && PointCalcUtils.parseFloatText(allowance.weightInput)>0 && PointCalcUtils.parseFloatText(allowance.weightInput)< 500; 
		if (b3)
			b4=allowance.weightPoundsInput.length()>0 && PointCalcUtils.parseFloatText(allowance.weightPoundsInput)>=0 && PointCalcUtils.parseFloatText(allowance.weightPoundsInput)< 14;
		if(b4)
			b5=allowance.ageInput.length()>0 && PointCalcUtils.parseFloatText(allowance.ageInput)>=18;	
		allowance.calculateButton.setEnabled(b5);
		Form_CalcDailyAllowance.refresh(allowance);
       }
}
