/*
 * Opens an options dialog for a tapped favourites row, and first records the row position on the
 * form so that the chosen option can be applied to that row.
 */
package com.lansatec.pointcalculatorplus;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

final class FavouritesItemClickListener implements AdapterView.OnItemClickListener {
    final Form_Manage_Activity_Favourites favourites;

    FavouritesItemClickListener(Form_Manage_Activity_Favourites favourites) {
        this.favourites = favourites;
    }

    @Override
    public final void onItemClick(AdapterView<?> arg0, View arg1, int position,
            long arg3) {
        // Set before the dialog appears; ManageFavouritesClickListener is given this listener,
        // whose favourites field exposes the form.
        this.favourites.selectedPosition = position;
        AlertDialog.Builder alert = new AlertDialog.Builder(this.favourites.activity);
        alert.setTitle(Form_Manage_Activity_Favourites.context.getString(R.string.general_select));
        alert.setItems(R.array.manageFavouriteOptions, new ManageFavouritesClickListener(this));
        alert.create().show();
    }
}
