package com.lansatec.pointcalculatorplus;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 
 * ColorGreenOnEditWatcher.java
 * 
 * Text watcher object used to colour the points display
 * green and set the flags of the dialog.
 * 
 * Methods:
 * 
 * afterTextChanged - public - process the text changed event.
 * 
 * beforeTextChanged - public - ignore.
 * 
 * onTextChanged - public - ignore.
 * 
 *
 */
final class ColorGreenOnEditWatcher implements TextWatcher
{
	/**
	 * 
	 * Only use the ActivityEntryDialog object privately.
	 * 
	 */
	private ActivityEntryDialog dialog;
	
	/**
	 * 
	 * ColorGreenOnEditWatcher method.
	 * 
	 * @param s the dialog to process the class on.
	 * 
	 */
	ColorGreenOnEditWatcher(final ActivityEntryDialog s)
	{
		this.dialog = s;
		
	}
	
	/**
	 * 
	 * afterTextChanged method.
	 * 
	 * @param s the current text input.
	 * 
	 */
	public final void afterTextChanged(Editable s) 
	{
		/**
		 * Set the text colour to dark green.
		 */
		dialog.pointsInput.setTextColor(-16751616); 
		
		// Any change to the points text, whether typed or set by code, marks the entry ready. The
		// colour is a packed int, as setTextColor expects.
		dialog.ready = true;
		// fromFavourites is set true on every edit, and this watcher never clears it.
		dialog.fromFavourites = true;
		
	}

	/**
	 * 
	 * beforeTextChanged method.
	 * 
	 * @param c ignored.
	 * @param s ignored.
	 * @param i ignored.
	 * @param k ignored.
	 * 
	 */
	public final void beforeTextChanged(CharSequence c, 
			int s, int i, int k) 
	{
		/**
		 * No operations.
		 */
		
	}
	
	/**
	 * 
	 * onTextChanged method.
	 * 
	 * @param c ignored.
	 * @param s ignored.
	 * @param i ignored.
	 * @param k ignored.
	 * 
	 */
	public final void onTextChanged(CharSequence c, int s, 
			int i, int k) 
	{
		/**
		 * No operations.
		 */
		
	}
	
}
;
