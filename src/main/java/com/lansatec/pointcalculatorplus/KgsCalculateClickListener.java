package com.lansatec.pointcalculatorplus;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 
 * KgsCalculateClickListener.java
 * 
 * Listener that opens the add to activity dialog.
 * 
 * Methods:
 * 
 * KgsCalculateClickListener - setup listener.
 * 
 * onClick - public - listener click event to process.
 * 
 *
 */
final class KgsCalculateClickListener implements OnClickListener
{
	/**
	 * 
	 * Only use the form object privately.
	 * 
	 */
	private Form_ActivityCalc_Kgs form;
	
	/**
	 * 
	 * KgsCalculateClickListener method.
	 * 
	 * @param s the calling form.
	 * 
	 */
	KgsCalculateClickListener(final Form_ActivityCalc_Kgs s)
	{
		this.form = s;
		
	}
	
	/**
	 * 
	 * onClick method.
	 * 
	 * @param v use the passed object view.
	 * 
	 */
	public final void onClick(View v) 
	{
    	/**
    	 * Retrieve the duration value.
    	 */
    	float duration = PointCalcUtils.parseFloatView(form.durationView);
    	
    	/**
    	 * Declare other components.
    	 */
    	float setting, option, result, weight;
    	
    	/**
    	 * Retrieve the selected option as 0, 1 or 2.
    	 */
        if (form.firstOptionButton.isChecked())
        {
        	// The option is passed on as a float of 0, 1 or 2. The dialog uses ACTIVITY_OPTION_0,
        	// app.sessions[1] and KgsMessageCallback. Its context is form.activity.getParent(), which is
        	// null unless this form runs as a child activity.
        	option = 0f;
        	
        }
        
        else if (form.secondOptionButton.isChecked())
        {
        	option = 1f;
        	
        }
        
        else
        {
        	// The option is 2 whenever neither of the first two buttons is checked, including when
        	// no button is checked at all.
        	option = 2f;
        	
        }
    	
    	/**
    	 * Retrieve the stored setting value.
    	 */
    	setting = form.app.sessions[1].generalDb.getCountry();
    	
    	/**
    	 * Retrieve the figure from the result text field.
    	 */
    	result = PointCalcUtils.parseFloatView(form.resultView);
    	
    	/**
    	 * Retrieve the weight value.
    	 */
    	weight = PointCalcUtils.parseFloatText(form.weightInput);
    	
    	/**
    	 * Show the add to activity dialog.
    	 */
		new AddToActivityDialog(form.activity.getParent(), new KgsMessageCallback(form), duration, option, setting, result, weight, PointCalcUtils.ACTIVITY_OPTION_0.intValue(), 
				form.app.sessions[1], form.activity).show();
				
	}
	
}
;
