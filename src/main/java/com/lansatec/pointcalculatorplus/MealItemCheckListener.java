package com.lansatec.pointcalculatorplus;

import android.view.View;
import android.widget.CheckBox;

/**
 * An onclick handler that will specify whether the user has selected the specified favourite item. 
 */
final class MealItemCheckListener implements View.OnClickListener  {
	
	/** The owner object - instance of the add favourites with portion sizes meal dialog. **/
	private MultiFavouritesAdapter owner;
	
	/** The item associated with this check box listener. **/
	private final CheckBox checkBox;
	
	/** The index of the checkbox. Used to specify which favourite item this flag is for. **/
	private final int checkBoxIndex;
		
	/**
	 * Constructor for listener for when the user selects or deselects a favourite item. 
	 *	 
	 * @param dialog The add diary meal form parent activity.
	 * @param checkbox The checkbox associated with this listener. 
	 * @param index The index of the check box - used to specify which selected flag should be updated. 
	 */
	MealItemCheckListener(final MultiFavouritesAdapter dialog, final CheckBox checkbox, final int index) {
		this.owner = dialog;	
		this.checkBox = checkbox;
		this.checkBoxIndex = index;
	}
			
	@Override
	public final void onClick(final View view) {
		if (checkBox.isChecked()) {
			// checkBoxIndex must be a valid index into selectedFlags. The check state read here is
			// already the toggled one, so the flag matches what the user sees.
			FavouritesMealAddDialog.selectedFlags.set(checkBoxIndex, true);
		} else {
			FavouritesMealAddDialog.selectedFlags.set(checkBoxIndex, false);
		}
		
		// The total is refreshed on every toggle so that it follows the new selection.
		FavouritesMealAddDialog.updateTotalLabel();
	}
}
