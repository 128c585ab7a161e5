/*
 * Completion callback for favourites actions. It stores the application object, shows the message
 * as a long toast, reloads and redisplays the favourites list, and finishes the activity when
 * closeOnComplete is set.
 */
package com.lansatec.pointcalculatorplus;

import android.widget.Toast;

final class FavouritesActionCallback implements TextResultCallback
{
	private Form_Manage_Activity_Favourites favourites;
	
	FavouritesActionCallback(Form_Manage_Activity_Favourites x)
	{
		favourites=x;		
	}
	
	public void accept(String message)
	{
		favourites.app=(MyApplication) favourites.activity.getApplication();  
	  	    Toast.makeText(Form_Manage_Activity_Favourites.context,message, Toast.LENGTH_LONG).show();   
	    	favourites.loadFavourites();	    	 	
    	Form_Manage_Activity_Favourites.refreshList(favourites);
    	if(favourites.closeOnComplete)		
    		favourites.activity.finish(); 

    
	}
}
