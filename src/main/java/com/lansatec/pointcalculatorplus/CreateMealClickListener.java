/*
 * Opens the meal creation screen: a click starts Form_Manage_Meal_Create through an explicit
 * intent built from the owning activity's base context, with no extras.
 */
package com.lansatec.pointcalculatorplus;

import android.content.Intent;
import android.view.View;

final class CreateMealClickListener implements View.OnClickListener {

	private Form_Manage_Meals screen;

	CreateMealClickListener(Form_Manage_Meals fatherClass) {
		screen = fatherClass;
	}

	@Override
	public final void onClick(View view) {
		/* Start the create new meals activity */
		final Intent intent = new Intent();
		intent.setClass(screen.activity.getBaseContext(),
				Form_Manage_Meal_Create.class);
		screen.activity.startActivity(intent);
	}

}
