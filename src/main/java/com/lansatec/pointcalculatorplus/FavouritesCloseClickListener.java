/*
 * Closes the favourites screen by finishing the form's activity; a click does nothing else.
 */
package com.lansatec.pointcalculatorplus;

import android.view.View;

final class FavouritesCloseClickListener implements View.OnClickListener {
    FavouritesCloseClickListener(Form_Manage_Activity_Favourites favouritesForm) {
		this.favourites = favouritesForm;
	}


	private Form_Manage_Activity_Favourites favourites;

    @Override
	public final void onClick(View v) {
		
		favourites.activity.finish();
		
	}

}
