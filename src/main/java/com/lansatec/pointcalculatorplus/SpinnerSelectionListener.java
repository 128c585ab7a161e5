package com.lansatec.pointcalculatorplus;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;

/**
 * 
 * SpinnerSelectionListener.java
 * 
 * Listener used to provide functionality to the spinner selection.
 * 
 * Methods:
 * 
 * SpinnerSelectionListener - setup listener.
 * 
 *
 */
final class SpinnerSelectionListener implements OnItemSelectedListener
{
	/**
	 * 
	 * Only use the ActivityEntryDialog object privately.
	 * 
	 */
	private ActivityEntryDialog dialog;
	
	/**
	 * 
	 * SpinnerSelectionListener method.
	 * 
	 * @param s the calling dialog.
	 * 
	 */
	SpinnerSelectionListener(final ActivityEntryDialog s)
	{
		this.dialog = s;
		
	}
	
	/**
	 * 
	 * onItemSelected method.
	 * 
	 * @param p ignore.
	 * @param v ignore.
	 * @param position ignore.
	 * @param id ignore.
	 * 
	 */
	public final void onItemSelected(AdapterView p, View v, int position, long id) 
	{
		/**
		 * Turn the points text red and mark the entry as not ready.
		 */
		dialog.pointsInput.setTextColor(Color.RED); 
		// Changing the selection gives the same red, not-ready state as ColorRedOnEditWatcher. The
		// next points edit through ColorGreenOnEditWatcher sets ready again.
		dialog.ready = false;

	}
	
	/**
	 * 
	 * onNothingSelected method.
	 * 
	 * @param p ignore.
	 * 
	 */
	public final void onNothingSelected(AdapterView p) 
	{
		/**
		 * No action.
		 */
		
	}
	
}
;
