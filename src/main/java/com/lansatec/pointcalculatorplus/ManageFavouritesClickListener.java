package com.lansatec.pointcalculatorplus;

import android.content.DialogInterface;

final class ManageFavouritesClickListener implements android.content.DialogInterface.OnClickListener {
	private FavouritesItemClickListener host;

	ManageFavouritesClickListener(FavouritesItemClickListener favouritesItemClickListener) {
		host = favouritesItemClickListener;
	}

	@Override
	public final void onClick(DialogInterface d, int j) {
		// Dialog item order must match: 0 edits, 1 deletes, 2 uses; any other index does nothing.
		switch (j) {
		case 0:
			host.favourites.editFavouritesItem();
			break;

		case 1:
			host.favourites.deleteFavouritesItem();
			break;

		case 2:
			host.favourites.useFavouritesItem();
			break;
		default:
			break;
		}
	}
}
