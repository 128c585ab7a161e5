/*
 * Completion callback for meal management. It stores the application object, shows the message as
 * a long toast, reloads and redisplays the meals, and finishes the activity when closeOnComplete
 * is set.
 */
package com.lansatec.pointcalculatorplus;

import android.widget.Toast;

final class MealsMessageCallback implements TextListener
{
	private Form_Manage_Meals meals;
	
	MealsMessageCallback(Form_Manage_Meals x)
	{
		meals=x;
	}
	
	public void onText(String message)
	{
        meals.application=(MyApplication) meals.activity.getApplication();  
        Toast.makeText(Form_Manage_Meals.context, message, Toast.LENGTH_LONG).show();        
        meals.reloadData();
	    meals.refreshList();
	    if(meals.closeOnComplete)       
	    	meals.activity.finish();
	}
}
