package com.lansatec.pointcalculatorplus;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 
 * DatabasePrevPageListener.java
 * 
 * Listener used to provide functionality for backward pagination.
 * 
 * Methods:
 * 
 * DatabasePrevPageListener - setup listener.
 * 
 * onClick - public - listener click event to process.
 * 
 *
 */
final class DatabasePrevPageListener implements OnClickListener
{
	/**
	 * 
	 * Only use the Form_DataBase object privately.
	 * 
	 */
	private Form_DataBase form;
	
	/**
	 * 
	 * DatabasePrevPageListener method.
	 * 
	 * @param s the calling form.
	 * 
	 */
	DatabasePrevPageListener(final Form_DataBase s)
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
		 * Test to see if this is a valid item to jump to.
		 */
		if (Form_DataBase.displayStart > 15)
		{
			/**
			 * Move back by one page of 15 items.
			 */
			Form_DataBase.displayStart = 
				Form_DataBase.displayStart - 15;
			// Pages are 15 items wide, with displayEnd set to displayStart plus 14. For example,
			// displayStart 31 moves to 16 with displayEnd 30. At 15 or below the range stays unchanged,
			// yet the list is still repopulated and scrolled to the top.
			Form_DataBase.displayEnd = 
				Form_DataBase.displayStart + 15 - 1;
			
		}
		
		/**
    	 * 
    	 * Populate the list view.
    	 * 
    	 */
    	form.updateResultText();
    	
    	/**
    	 * 
    	 * Refresh the adapter.
    	 * 
    	 */
    	Form_DataBase.adapter.notifyDataSetChanged();
    	
    	/**
    	 * 
    	 * Set the selection to the top of the screen.
    	 * 
    	 */
    	form.resultsListView.setSelection(0);
				
	}
	
}
;
