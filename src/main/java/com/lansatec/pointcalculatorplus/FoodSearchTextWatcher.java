/*
 * Watches the quantity field in the add-favourite dialog. On each edit it parses the entered
 * quantity, rounds it to a tenth and asks the dialog to refresh its points.
 */
package com.lansatec.pointcalculatorplus;

import android.text.Editable;
import android.text.TextWatcher;

final class FoodSearchTextWatcher implements TextWatcher {
    private AddFavouriteToPointsDialog form;

    FoodSearchTextWatcher(AddFavouriteToPointsDialog form) {
        this.form = form;
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // The parsed value is stored before rounding, and the rounded value then replaces it.
        this.form.quantity = PointCalcUtils.parseFloatText(this.form.quantityEdit);
        this.form.quantity = PointCalcUtils.roundToNearestTenth(this.form.quantity);
        // This passes false, whereas RecalculateTextWatcher passes true to the same method.
        this.form.updatePoints(false);
    }
}
