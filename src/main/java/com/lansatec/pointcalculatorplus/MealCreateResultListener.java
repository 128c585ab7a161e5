/*
 * Handles the result of saving a meal. It shows the result text, deletes the old meal when an
 * existing one was edited, clears and refilters the form, then closes the activity.
 */
package com.lansatec.pointcalculatorplus;

import android.widget.Toast;

//dialog result listener
final class MealCreateResultListener implements MultiSelectMealCallback {
	
	private Form_Manage_Meal_Create mealForm;

	MealCreateResultListener(Form_Manage_Meal_Create form) {
		this.mealForm = form;
	}
	
	@Override
	public final void onText(String result) {
		
		//get application instance
		mealForm.app = (MyApplication)mealForm.activity.getApplication();
	
		// The result string from the meal dialog is shown as it stands.
		Toast.makeText(Form_Manage_Meal_Create.context, result, Toast.LENGTH_LONG).show();
		
		//when editing, delete the existing meal
		if (mealForm.editing) {
			// Session 13 is started before its favourites database is used, so the old meal can be
			// deleted by mealId.
			mealForm.app.startSession(13, mealForm.activity, Form_Manage_Meal_Create.context);
			mealForm.app.sessions[13].favouritesDb.deleteMealFavourite(mealForm.mealId);
		}
		
		//clear form fields
   		mealForm.clearForm();
   		
		// Filtering runs after clearForm, so the list is rebuilt from the emptied fields.
		Form_Manage_Meal_Create.filterFavourites(mealForm);
		
		//finish form
		mealForm.activity.finish();
	}
}
