package com.lansatec.pointcalculatorplus;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Forwards every search text change to Form_Manage_Favourites.access$1900.
 */
final class FavouritesSearchWatcher implements TextWatcher {
    private Form_Manage_Favourites favourites;

    FavouritesSearchWatcher(Form_Manage_Favourites favourites2) {
        this.favourites = favourites2;
    }

    @Override
    public final void afterTextChanged(Editable editable) {}

    /**
     * Fires on each edit, typed or deleted. The before and after hooks do nothing.
     */
    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        Form_Manage_Favourites.filterFavourites(this.favourites);
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {}
}
