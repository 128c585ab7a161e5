package com.lansatec.pointcalculatorplus;

import android.view.View;

/**
 * Cancel handler: reports the cancelled text through the callback, then closes the dialog.
 */
final class AddToPointsCancelClickListener implements View.OnClickListener {
    private AddToPointsDialog dialog;

    AddToPointsCancelClickListener(AddToPointsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // The cancelled text is also kept in the static lastFavouriteName.
        AddToPointsDialog.lastFavouriteName = this.dialog.context.getString(R.string.general_cancelled);
        this.dialog.callback.onMessage(AddToPointsDialog.lastFavouriteName);
        this.dialog.dismiss();
    }
}
