package com.lansatec.pointcalculatorplus;

import android.view.View;
import android.view.Window;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * An onclick handler that opens the multi select meal dialog for the items the user has checked.
 */
final class MealItemsAddListener implements View.OnClickListener  {
		
	/** The owner object - instance of the meal creation form. **/
	private Form_Manage_Meal_Create owner;
	
	/**
	 * Constructor for the meal items add listener.
	 * @param newOwner the calling meal creation form activity. 
	 */
	MealItemsAddListener(Form_Manage_Meal_Create newOwner) {
		this.owner = newOwner;
	}
			
	@Override
	public final void onClick(final View view) {
		
			// Find out which items are checked. 
			final ArrayList<Integer> selectedMealsArray = new ArrayList<Integer>();
			int selected = 0;
			// The loop index q reads both checkedItems and owner.mealIds, so the two lists must be
			// parallel and checkedItems must be no longer than mealIds.
			for (int q=0; q<Form_Manage_Meal_Create.selectedCopy.size(); q++) {
				// If checked then get the mealID and add to the array of selected meals. 
				if (Form_Manage_Meal_Create.selectedCopy.get(q) == true) {
					selected++;			
					selectedMealsArray.add(Form_Manage_Meal_Create.filteredIds.get(q));
				}				
			}
			// With nothing checked, no dialog opens and only a toast is shown.
			if (selected <= 0) {						
				final Toast toast = Toast.makeText(Form_Manage_Meal_Create.context, R.string.manager_checkmore, Toast.LENGTH_LONG);
				toast.show();
			} else {							
				// When opened from the diary the diary details are passed on as well.
				if (owner.editing) {
					// The diary date, time of day and entry id are passed on only when the form
					// was opened from the diary.
					final MultiSelectMealDialog dialog = new MultiSelectMealDialog(owner.activity, Form_Manage_Meal_Create.context, new MealCreateResultListener(owner), selectedMealsArray, 
							owner.mealName, owner.mealItemIds, owner.mealItemAmounts, owner.app.sessions[13]);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);            
		            dialog.show();						
				} else {
					final MultiSelectMealDialog dialog = new MultiSelectMealDialog(owner.activity, Form_Manage_Meal_Create.context, new MealCreateResultListener(owner), selectedMealsArray, owner.app.sessions[13]);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);            
		            dialog.show();
				}						
				// The EULA check runs after the dialog is shown, on every add that has at least
				// one item checked.
				DietEulaDialog.showEulaIfNeeded(owner.activity);						
			}				
	}

}
