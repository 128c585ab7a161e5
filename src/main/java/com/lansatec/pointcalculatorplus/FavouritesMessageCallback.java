/*
 * When a text message arrives, refreshes the form's application reference and shows the message in
 * a long toast. It then reloads the favourites and reapplies the filter, so the filtered lists are
 * rebuilt from the reloaded data.
 */
package com.lansatec.pointcalculatorplus;

import android.widget.Toast;

final class FavouritesMessageCallback implements TextReceiver 
{
	private Form_Manage_Favourites favourites;

	FavouritesMessageCallback(final Form_Manage_Favourites parentForm)
	{
		favourites = parentForm;
	}

	@Override
	public final void onText(final String message)
	{
		favourites.app = (MyApplication) favourites.activity.getApplication();
		final Toast toast = Toast.makeText(Form_Manage_Favourites.context, message, Toast.LENGTH_LONG);
		toast.show();
		favourites.loadFavourites();
		Form_Manage_Favourites.filterFavourites(favourites);
	}
}
