/*
 * Minus button of FavouriteEditDialog: reads the portions field and lowers it by half a portion.
 */
package com.lansatec.pointcalculatorplus;

import android.view.View;

final class FavouriteEditDecrementClickListener implements View.OnClickListener {
    private FavouriteEditDialog form;

    FavouriteEditDecrementClickListener(FavouriteEditDialog form) {
        this.form = form;
    }

    @Override
    public final void onClick(View v) {
        this.form.portions = PointCalcUtils.parseFloatText(this.form.numPortionsEdit);
        // A value under 0.5 is left as typed, so the count never drops below zero; 1.5 becomes
        // 1.0, while 0.3 stays 0.3.
        if (this.form.portions >= 0.5f) {
            this.form.portions -= 0.5f;
            this.form.portions = PointCalcUtils.roundToNearestTenth(this.form.portions);
            this.form.numPortionsEdit.setText(Float.toString(this.form.portions));
        }
    }
}
