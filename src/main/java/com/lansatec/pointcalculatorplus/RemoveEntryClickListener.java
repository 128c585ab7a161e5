/*
 * Confirm handler that deletes an activity favourite in ManageFavouritesDeleteDialog. It sets the
 * deleted notice, deletes the activity favourite at the dialog's list position, passes the notice
 * to the dialog's listener, and then closes the dialog.
 */
package com.lansatec.pointcalculatorplus;

import android.view.View;

final class RemoveEntryClickListener implements android.view.View.OnClickListener {

    private ManageFavouritesDeleteDialog dialog;
    
    RemoveEntryClickListener(ManageFavouritesDeleteDialog gDialog) {
        dialog = gDialog;
    }

    @Override
    public void onClick(View arg0) {
        // The static title is shared by all ManageFavouritesDeleteDialog instances and keeps only the
        // last removal notice.
        ManageFavouritesDeleteDialog.titleText = (new StringBuilder(String.valueOf(dialog.context.getString(R.string.delete_deleted)))).append(dialog.itemName).toString();
        // The list position is first turned into a stored row id through getActivityInt, so
        // deleteActivityFavourite receives an id and not the position.
        int rowId = dialog.pointsStore.favouritesDb.getActivityInt(dialog.position, 0);
        dialog.pointsStore.favouritesDb.deleteActivityFavourite(rowId);
        dialog.listener.notifyText(ManageFavouritesDeleteDialog.titleText);
        dialog.dismiss();      
    }
    
}
