/*
 * Message callback for the stones calculator form. It stores the application object and shows the
 * message as a long toast, using the activity's parent as the context.
 */
package com.lansatec.pointcalculatorplus;

import android.widget.Toast;

final class StonesMessageCallback implements MessageCallback
{
	private Form_ActivityCalc_Stones stones;
	
	StonesMessageCallback(Form_ActivityCalc_Stones x)
	{
		stones=x;
	}
	
	public void onMessage(String message)
	{
        stones.application=(MyApplication) stones.activity.getApplication();  
    	Toast.makeText(stones.activity.getParent(),message, Toast.LENGTH_LONG).show();
	}
}
