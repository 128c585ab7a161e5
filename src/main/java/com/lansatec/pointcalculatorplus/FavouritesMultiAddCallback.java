package com.lansatec.pointcalculatorplus;

import android.widget.Toast;

/**
 * Result callback for the favourites screen: shows the text, reloads, and finishes the screen if
 * asked to.
 */
final class FavouritesMultiAddCallback implements MultiAddDiaryCallback {
    private Form_Manage_Favourites form;

    FavouritesMultiAddCallback(Form_Manage_Favourites form) {
        this.form = form;
    }

    @Override
    public final void onTextResult(String text) {
        this.form.app = (MyApplication) this.form.activity.getApplication();
        // The toast is shown for a long duration (1).
        Toast.makeText(Form_Manage_Favourites.context, text, 1).show();
        this.form.loadFavourites();
        Form_Manage_Favourites.filterFavourites(this.form);
        // The screen closes only when finishOnResult is set. Otherwise it stays open showing the
        // reloaded list.
        if (this.form.finishOnResult) {
            this.form.activity.finish();
        }
    }
}
