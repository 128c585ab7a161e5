/*
 * Callback run when favourite management reports a result string. It shows the string as a long
 * toast, reloads the favourites and refreshes the list.
 */
package com.lansatec.pointcalculatorplus;

import android.widget.Toast;

final class ManageFavouritesCallback implements StringCallback {
    private Form_Manage_Activity_Favourites activity;
    
    ManageFavouritesCallback(Form_Manage_Activity_Favourites manage) {
        this.activity = manage;
    }

    @Override
    public final void accept(String result) {
        // The application object is fetched again before loadFavourites runs.
        this.activity.app = (MyApplication)this.activity.activity.getApplication();
        Toast.makeText(Form_Manage_Activity_Favourites.context, result, 1).show();
        this.activity.loadFavourites();
        Form_Manage_Activity_Favourites.refreshList(this.activity);
    }
}
