/*
 * Cancels a FavouriteEditDialog without saving. The cancelled message goes into the static
 * tempName, is handed to the dialog's listener through onText, and the dialog is then dismissed.
 */
package com.lansatec.pointcalculatorplus;

import android.view.View;

final class DialogCancelListener implements View.OnClickListener {
    private FavouriteEditDialog dialog;

    DialogCancelListener(FavouriteEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        //Pack in so that people know and off you go!
        FavouriteEditDialog.tempName = dialog.context
                .getString(R.string.general_cancelled);
        dialog.listener.onText(FavouriteEditDialog.tempName);
        dialog.dismiss();
    }


}
