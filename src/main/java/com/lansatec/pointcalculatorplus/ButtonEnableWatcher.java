package com.lansatec.pointcalculatorplus;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 
 * ButtonEnableWatcher.java
 * 
 * Text watcher object used to check if we are to enable the
 * button of the add favourite dialog.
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
final class ButtonEnableWatcher implements TextWatcher
{
	/**
	 * 
	 * Only use the AddFavouriteDialog object privately.
	 * 
	 */
	private AddFavouriteDialog dialog;
	
	/**
	 * 
	 * ButtonEnableWatcher method.
	 * 
	 * @param f the dialog to process the class on.
	 * 
	 */
	ButtonEnableWatcher(final AddFavouriteDialog f)
	{
		// The watcher reads dialog.nameInput, not the text passed to it, so the result depends on
		// that field. Any character, a space included, enables okButton, and an empty field
		// disables it.
		this.dialog = f;
		
	}
		
	/**
	 * 
	 * afterTextChanged method.
	 * 
	 * @param t the current text box.
	 * 
	 */
	public final void afterTextChanged(Editable t) 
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
		if (dialog.nameInput.length() > 0) 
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
