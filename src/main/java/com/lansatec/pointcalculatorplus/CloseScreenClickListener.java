package com.lansatec.pointcalculatorplus;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 
 * CloseScreenClickListener.java
 * 
 * Listener used to provide functionality for closing the
 * screen.
 * 
 * Methods:
 * 
 * CloseScreenClickListener - setup listener.
 * 
 * onClick - public - listener click event to process.
 * 
 *
 */
final class CloseScreenClickListener implements OnClickListener
{
	/**
	 * 
	 * Only use the form object privately.
	 * 
	 */
	private Form_TrackHealthyChecks form;
	
	/**
	 * 
	 * CloseScreenClickListener method.
	 * 
	 * @param s the calling form.
	 * 
	 */
	CloseScreenClickListener(final Form_TrackHealthyChecks s)
	{
		// A click saves the view values through saveSelections before finish, so they are read
		// while the views still exist.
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
    	 * update the settings from the view information.
    	 * 
    	 */
		form.saveSelections();

		/**
    	 * 
    	 * Close the screen.
    	 * 
    	 */
    	form.activity.finish();
				
	}
	
}
;
