package com.lansatec.pointcalculatorplus;

import android.view.View;

final class DeleteEntryClickListener implements android.view.View.OnClickListener {

    private ManageFavouritesDeleteDialog dialog;

    DeleteEntryClickListener(ManageFavouritesDeleteDialog gDialog) {
        dialog = gDialog;
    }

    @Override
    public void onClick(View v) {
        // The notice goes into a static field, so every ManageFavouritesDeleteDialog shares it and it
        // holds only the latest deletion.
        ManageFavouritesDeleteDialog.titleText = (new StringBuilder(
                String.valueOf(dialog.context.getString(R.string.delete_deleted))))
                .append(dialog.itemName).toString();
        // The list position becomes a stored row id first. The listener is notified only after
        // deleteFavourite returns.
        int rowId = dialog.pointsStore.favouritesDb.getFavouriteInt(dialog.position, 0);
        dialog.pointsStore.favouritesDb.deleteFavourite(rowId);
        dialog.listener.notifyText(ManageFavouritesDeleteDialog.titleText);
        dialog.dismiss();
    }

}
