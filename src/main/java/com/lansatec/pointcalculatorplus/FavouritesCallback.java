/*
 * On each report, stores the application object in the form's app field and shows the message as a
 * long toast. It then reloads the favourites list, refreshes its views and saves the favourites,
 * in that order.
 */
package com.lansatec.pointcalculatorplus;

import android.widget.Toast;

final class FavouritesCallback implements  ReportCallback {
    FavouritesCallback(Form_Manage_Favourites manageFavouritesForm) {
		this.favouritesForm = manageFavouritesForm;
	}

	private Form_Manage_Favourites favouritesForm;

	@Override
	public final void onReport(final String message) {
		 favouritesForm.app = (MyApplication)favouritesForm.activity.getApplication();
		 Toast.makeText(Form_Manage_Favourites.context, message, Toast.LENGTH_LONG).show();
 		 
 		 favouritesForm.reloadList();
		 
	     Form_Manage_Favourites.refreshFavouriteViews(favouritesForm);
	     
	     Form_Manage_Favourites.saveFavourites(favouritesForm);
	     
	}
}
