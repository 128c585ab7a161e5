/*
 * Handles the result text of a favourites change. It shows the text as a long toast, reloads the
 * favourites and then filters them again so the list reflects the change.
 */
package com.lansatec.pointcalculatorplus;

import android.widget.Toast;

final class FavouritesSaveCallback implements TextCallback {
	private Form_Manage_Favourites favourites;
	FavouritesSaveCallback(Form_Manage_Favourites favourites) {
		this.favourites = favourites;
	}

	@Override
	public void notifyText(String text) {
		// app is refreshed from the activity each time, before the reload uses the form.
		favourites.app = (MyApplication) favourites.activity.getApplication();
		Toast toast = Toast.makeText(Form_Manage_Favourites.context, text,
				Toast.LENGTH_LONG);
		toast.show();
		// Reload the data before filterFavourites so the list redraws from fresh entries.
		favourites.loadFavourites();
		Form_Manage_Favourites.filterFavourites(favourites);
	}

}
