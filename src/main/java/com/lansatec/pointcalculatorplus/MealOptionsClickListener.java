/*
 * Maps the chosen index of a meal options list to an action on the host's meals form: 0 edits, 1
 * deletes and 2 copies. Any other index does nothing, so the list's item order must match.
 */
package com.lansatec.pointcalculatorplus;

import android.content.DialogInterface;

final class MealOptionsClickListener implements DialogInterface.OnClickListener 
{
	private MealItemClickListener host;

    MealOptionsClickListener(final MealItemClickListener parentHost)
    {
    	host = parentHost;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
    	switch(which)
		{
			case 0:
				Form_Manage_Meals.editMeal(host.mealsForm);
				break;
			case 1:
				Form_Manage_Meals.deleteMeal(host.mealsForm);
				break;
			case 2:
				Form_Manage_Meals.copyMeal(host.mealsForm);
				break;
			default:
				break;
		}
    }
}
