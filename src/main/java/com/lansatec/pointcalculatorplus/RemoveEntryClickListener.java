package com.lansatec.pointcalculatorplus;

import android.view.View;

final class RemoveEntryClickListener implements android.view.View.OnClickListener {

    private DeleteFavouriteDialog2 dialog;
    
    RemoveEntryClickListener(DeleteFavouriteDialog2 gDialog) {
        dialog = gDialog;
    }

    @Override
    public void onClick(View arg0) {
        // The static title is shared by all DeleteFavouriteDialog2 instances and keeps only the
        // last removal notice.
        DeleteFavouriteDialog2.favouriteTitle = (new StringBuilder(String.valueOf(dialog.context.getString(R.string.delete_deleted)))).append(dialog.itemName).toString();
        // The position maps to an item row id. The listener hears of it only after deleteItem
        // returns.
        int rowId = dialog.form.pointsStore.getItemRowId(dialog.position, 0);
        dialog.form.pointsStore.deleteItem(rowId);
        dialog.listener.notifyText(DeleteFavouriteDialog2.favouriteTitle);
        dialog.dismiss();      
    }
    
}
