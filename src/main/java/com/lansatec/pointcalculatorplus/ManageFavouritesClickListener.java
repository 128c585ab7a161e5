/*
 * Turns the chosen index of the manage-favourites dialog into a use, edit or delete call on the
 * favourites screen reached through the host listener.
 */
package com.lansatec.pointcalculatorplus;

import android.content.DialogInterface;

final class ManageFavouritesClickListener implements android.content.DialogInterface.OnClickListener {
	/**
	 * Only used to reach host.favourites, which carries out the chosen action.
	 */
	private FavouritesItemClickListener host;

	ManageFavouritesClickListener(FavouritesItemClickListener favouritesItemClickListener) {
		host = favouritesItemClickListener;
	}

	@Override
	public final void onClick(DialogInterface d, int j) {
		// Dialog item order must match manageFavouriteOptions: 0 uses, 1 edits, 2 deletes; any other
		// index does nothing.
		switch (j) {
		case 0:
			host.favourites.useFavouritesItem();
			break;

		case 1:
			host.favourites.editFavouritesItem();
			break;

		case 2:
			host.favourites.deleteFavouritesItem();
			break;
		default:
			break;
		}
	}
}
