/*
 * Text watcher for the portions field of a FavouriteEditDialog. On every change it parses the
 * text, rounds the value with roundToNearestTenth, and then recalculates the dialog through
 * recalculateFromInputs with false.
 */
package com.lansatec.pointcalculatorplus;

import android.text.Editable;
import android.text.TextWatcher;

final class RecalcWatcher implements TextWatcher {
    private FavouriteEditDialog owner;
    
    RecalcWatcher(FavouriteEditDialog d) {
        this.owner = d;
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        this.owner.portions = PointCalcUtils.parseFloatText(this.owner.numPortionsEdit);
        // Both steps store into owner.portions, so the dialog already holds the rounded value when
        // the recalculation runs.
        this.owner.portions = PointCalcUtils.roundToNearestTenth(this.owner.portions);
        FavouriteEditDialog.recalculateFromInputs(this.owner, false);
    }
}
