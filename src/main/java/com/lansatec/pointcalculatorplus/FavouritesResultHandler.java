package com.lansatec.pointcalculatorplus;

import android.widget.Toast;

/**
 * 
 * FavouritesResultHandler.java
 * 
 * Used to retrieve from the calling Activity, the outcome of
 * an add, edit or delete action.
 * 
 * Methods:
 * 
 * FavouritesResultHandler - setup handler.
 * 
 * 
 *
 */
final class FavouritesResultHandler implements AddToDiaryCallback
{
	/**
	 * 
	 * Only use the Form_Manage_Favourites object privately.
	 * 
	 */
	private Form_Manage_Favourites form;
	
	/**
	 * 
	 * FavouritesResultHandler method.
	 * 
	 * @param s the calling form.
	 * 
	 */
	FavouritesResultHandler(final Form_Manage_Favourites s)
	{
		this.form = s;
		
	}
	
	/**
	 * 
	 * onTextEntered method.
	 * 
	 * @param s the message to show.
	 * 
	 */
	public final void onTextEntered(String s) 
	{
		// form.app is re-read before the refreshes below, so they work with the current
		// application object.
		form.app = (MyApplication) form.activity.getApplication();
		
		Toast.makeText(Form_Manage_Favourites.context, s, 
				Toast.LENGTH_LONG).show();
		
		form.loadFavourites();
		Form_Manage_Favourites.filterFavourites(form);			
		
		// The activity is finished only after the data and list have been refreshed, and only when
		// finishOnResult is set.
		if (form.finishOnResult)
		{
			form.activity.finish();
			
		}
	
	}
	
}
;
