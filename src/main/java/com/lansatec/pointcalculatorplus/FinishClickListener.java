package com.lansatec.pointcalculatorplus;

import android.view.View;

/**
 * Click listener that closes the meal creation form.
 */
final class FinishClickListener implements View.OnClickListener {
	
	/** The owner object - instance of the meal creation form. **/
    private Form_Manage_Meal_Create owner;
    
    
	/**
	 * Constructor. 
	 *	 
	 * @param createMealForm The add meal form parent activity.	
	 */
	FinishClickListener(final Form_Manage_Meal_Create createMealForm) {
		this.owner = createMealForm;
	}

	/**
	 * Only finishes the activity; nothing is saved by this listener.
	 */
	@Override
	public final void onClick(final View view) {
		// Close the form.
		owner.activity.finish();
	}
}
