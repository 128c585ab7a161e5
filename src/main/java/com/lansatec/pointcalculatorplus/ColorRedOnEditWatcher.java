package com.lansatec.pointcalculatorplus;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

/**
 * 
 * ColorRedOnEditWatcher.java
 * 
 * Text watcher object used to colour the
 * points display red. 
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
final class ColorRedOnEditWatcher implements TextWatcher
{
	/**
	 * 
	 * Only use the ActivityEntryDialog object privately.
	 * 
	 */
	private ActivityEntryDialog dialog;
	
	/**
	 * 
	 * ColorRedOnEditWatcher method.
	 * 
	 * @param s the dialog to process the class on.
	 * 
	 */
	ColorRedOnEditWatcher(final ActivityEntryDialog s)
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
		 * Set the text colour to red.
		 */
		dialog.pointsInput.setTextColor(Color.RED); 
		// This reverses the ready state that ColorGreenOnEditWatcher sets. If both watchers are on
		// one field, the last to run decides the colour and the flag.
		dialog.ready = false;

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
