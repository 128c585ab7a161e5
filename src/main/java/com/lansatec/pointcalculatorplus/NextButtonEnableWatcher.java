package com.lansatec.pointcalculatorplus;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 
 * NextButtonEnableWatcher.java
 * 
 * Text watcher object used to check if we are to enable the
 * ok button.
 * 
 * Methods:
 * 
 * afterTextChanged - public - ignore.
 * 
 * beforeTextChanged - public - ignore.
 * 
 * onTextChanged - public - process the text changed event.
 * 
 *
 */
final class NextButtonEnableWatcher implements TextWatcher
{
	/**
	 * 
	 * Only use the ActivityEntryDialog object privately.
	 * 
	 */
	private ActivityEntryDialog dialog;
	
	/**
	 * 
	 * NextButtonEnableWatcher method.
	 * 
	 * @param s the dialog to process the class on.
	 * 
	 */
	NextButtonEnableWatcher(final ActivityEntryDialog s)
	{
		// The watcher reads dialog.activityNameInput, not the text passed to it. Any character, a
		// space included, enables okButton, and an empty field disables it.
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
		 * No operations.
		 */
		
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
		 * Check if the field contains any information.
		 */
		if (dialog.activityNameInput.length() > 0) 
		{
			/**
			 * Enable the button.
			 */
			dialog.okButton.setEnabled(true);
			
        } 
		
		else 
		{
			/**
			 * Disable the button.
			 */
			dialog.okButton.setEnabled(false);
			
		}

	}
	
}
;
