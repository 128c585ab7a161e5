/*
 * Keeps two selection lists on Form_Manage_Favourites in step with one row's checkbox.
 * selectedCopy is indexed by the row's position in the filtered list, and selected is indexed by
 * the full-list index that filteredIds stores for that position.
 */
package com.lansatec.pointcalculatorplus;

import android.view.View;
import android.widget.CheckBox;

final class FavouriteCheckListener implements View.OnClickListener {
    private final CheckBox checkBox;
    /**
     * The position is captured once at construction and never updated.
     */
    private final int position;
    private ManageFavouritesAdapter parent;

    FavouriteCheckListener(ManageFavouritesAdapter parent, CheckBox checkBox,
                           int position) {
        this.parent = parent;
        this.checkBox = checkBox;
        this.position = position;

    }

    @Override
    public void onClick(View v) {
        // The CheckBox has already toggled when onClick runs, so isChecked gives the state the
        // user just chose.
        if (checkBox.isChecked()) {
            Form_Manage_Favourites.selectedCopy.set(
                    position, true);
            // Maps the visible position to the full list. For example, filteredIds[2] = 7 updates
            // selected[7].
            int crefCheck = (Integer) Form_Manage_Favourites.filteredIds.get(position);
            Form_Manage_Favourites.selected.set(crefCheck, true);
        } else {
            Form_Manage_Favourites.selectedCopy.set(
                    position, false);
            int crefCheck = (Integer) Form_Manage_Favourites.filteredIds.get(position);
            Form_Manage_Favourites.selected.set(crefCheck, false);
        }
    }
}
