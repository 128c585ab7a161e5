/*
 * Deletes a meal favourite when its delete button is pressed, then reports the deletion and closes
 * the dialog.
 */
package com.lansatec.pointcalculatorplus;

import android.view.View;

//delete button click listener
final class DeleteClickListener implements View.OnClickListener{
	
	private DeleteFavouriteDialog deleteDialog;
	
	//constructor
	DeleteClickListener(DeleteFavouriteDialog addDialog) {
		this.deleteDialog = addDialog;
	}
    
	//override onclick
	@Override
	public final void onClick(View v) {
			
	     	// The message is built in the static dialogFavouriteName, which any class can read:
	     	// the deleted prefix from resources followed by the favourite's name.
	     	DeleteFavouriteDialog.dialogFavouriteName = deleteDialog.context.getString(R.string.delete_deleted);
			DeleteFavouriteDialog.dialogFavouriteName = DeleteFavouriteDialog.dialogFavouriteName + deleteDialog.favouriteName;
			
			// Column 0 of the row at favouriteIndex gives the id passed to deleteMealFavourite.
			int favouriteId = deleteDialog.diary.favouritesDb.getMealInt(deleteDialog.favouriteIndex, 0);
			deleteDialog.diary.favouritesDb.deleteMealFavourite(favouriteId);

			
			// The caller is told after the delete, and before the dialog is dismissed.
			deleteDialog.favourite.onMessage(DeleteFavouriteDialog.dialogFavouriteName);
				
			deleteDialog.dismiss();
	}
}
