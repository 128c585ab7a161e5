/*
 * Recalculates the points-entry dialog each time its portions field is edited.
 */
package com.lansatec.pointcalculatorplus;

import android.text.Editable;
import android.text.TextWatcher;

final class QuantityTextWatcher implements TextWatcher {
    private PointsEntryDialog form;

    QuantityTextWatcher(PointsEntryDialog form) {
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
        // The value stored in the points field is the number of portions, parsed from
        // portionsEdit. It is then rounded to a tenth and passed to calculatePoints.
        this.form.points = PointCalcUtils.parseFloatText(this.form.portionsEdit);
        this.form.points = PointCalcUtils.roundToNearestTenth(this.form.points);
        this.form.calculatePoints(this.form.points);
    }
}
