/*
 * Sends the manage-favourites screen back to the main tab view and closes the current activity.
 */
package com.lansatec.pointcalculatorplus;

import android.content.Intent;
import android.view.View;

final class ManageFavouritesHomeClickListener implements View.OnClickListener {
    private Form_Manage_Favourites form;

    ManageFavouritesHomeClickListener(Form_Manage_Favourites form) {
        this.form = form;
    }

    @Override
    public final void onClick(View v) {
        Intent tabIntent = new Intent();
        tabIntent.setClass(this.form.activity.getBaseContext(), Entry_MainTabView.class);
        this.form.activity.startActivity(tabIntent);
        // Finishing here keeps this screen off the back stack once the main view has started.
        this.form.activity.finish();
    }
}
