/*
 * Adds the dialog's current item to favourites when its button is clicked. It reports a status
 * message through the dialog's callback, makes sure a favourites database is available, records
 * the filling checkbox, saves through the routine that matches the dialog's type code, and then
 * closes the dialog.
 */
package com.lansatec.pointcalculatorplus;

import android.view.View;
import android.widget.CheckBox;

final class AddToFavouritesClickListener implements View.OnClickListener {
    private CalcPointsDialog dialog;

    AddToFavouritesClickListener(CalcPointsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // The message is held in a static field, so it is built as the entered name, a space and
        // the localized suffix. The callback receives it before the save runs.
        CalcPointsDialog.message = String.valueOf(this.dialog.nameEdit.getText());
        CalcPointsDialog.message = String.valueOf(CalcPointsDialog.message) + " " + this.dialog.context.getString(R.string.message_addedtofavs);
        this.dialog.callback.onResult(CalcPointsDialog.message);
        // A new DatabaseSet is created and opened when there is none or when its favourites store
        // is missing, so the save routines below have a store to write to.
        if (this.dialog.databaseSet == null || this.dialog.databaseSet.favouritesDb == null) {
            this.dialog.databaseSet = new DatabaseSet();
            if (this.dialog.databaseSet != null) {
                this.dialog.databaseSet.open(this.dialog.activity, this.dialog.context);
            }
        }
        // The checkbox is stored as an int flag: 1 when it is ticked and 0 when it is not.
        if (((CheckBox) this.dialog.findViewById(R.id.chk_filling_food)).isChecked()) {
            this.dialog.fillingFlag = 1;
        } else {
            this.dialog.fillingFlag = 0;
        }
        // Codes 0, 1 and 2 each have their own save routine. Any other type code falls through to
        // saveOption3.
        if (this.dialog.typeCode == PointCalcUtils.DAY_OPTION_0.intValue()) {
            CalcPointsDialog.saveOption0(this.dialog);
        } else if (this.dialog.typeCode == PointCalcUtils.DAY_OPTION_1.intValue()) {
            CalcPointsDialog.saveOption1(this.dialog);
        } else if (this.dialog.typeCode == PointCalcUtils.DAY_OPTION_2.intValue()) {
            CalcPointsDialog.saveOption2(this.dialog);
        } else {
            CalcPointsDialog.saveOption3(this.dialog);
        }
        this.dialog.dismiss();
    }
}
