/*
 * Cancel button handler for AddFavouriteToPointsDialog. It stores the localized cancelled text in
 * the static favouriteTitleText, passes that same text to the dialog's callback, and then
 * dismisses the dialog.
 */
package com.lansatec.pointcalculatorplus;

import android.view.View;

final class CancelDialogClickListener implements android.view.View.OnClickListener {

    private AddFavouriteToPointsDialog dialog;
    
    CancelDialogClickListener(AddFavouriteToPointsDialog gDialog) {
        dialog = gDialog;
    }

    @Override
    public void onClick(View arg0) {
        AddFavouriteToPointsDialog.favouriteTitleText = dialog.context.getString(R.string.general_cancelled);
        dialog.callback.notifyText(AddFavouriteToPointsDialog.favouriteTitleText);
        dialog.dismiss();          
    }
    
}
