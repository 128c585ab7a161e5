package com.lansatec.pointcalculatorplus;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * 
 * OpenMainTabClickListener.java
 * 
 * Listener used to return to the main screen.
 * 
 * Methods:
 * 
 * OpenMainTabClickListener - setup listener.
 * 
 * onClick - public - listener click event to process.
 * 
 * 
 *
 */
final class OpenMainTabClickListener implements OnClickListener
{
	/**
	 * 
	 * Only use the form object privately.
	 * 
	 */
	private Form_Scanbarcode form;
	
	/**
	 * 
	 * OpenMainTabClickListener method.
	 * 
	 * @param s the calling form.
	 * 
	 */
	OpenMainTabClickListener(final Form_Scanbarcode s)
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
    	 * 
    	 * Open the main screen.
    	 * 
    	 */
    	Intent intent = new Intent();
    	intent.setClass(form.activity.getBaseContext(), Entry_MainTabView.class);
    	// The main screen is started before finish, so the current screen closes only after the
    	// launch and is not left on the back stack.
    	form.activity.startActivity(intent);
    	
    	/**
    	 * 
    	 * Close the current activity.
    	 * 
    	 */
    	form.activity.finish();
				
	}
	
}
;
