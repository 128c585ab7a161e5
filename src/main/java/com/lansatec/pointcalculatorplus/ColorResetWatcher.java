/*
 * Text watcher for a FavouriteEditDialog field that reacts on every edit. Unless the dialog is in
 * MODE_ZERO_POINTS or of TYPE_POINTS_ONLY, it paints the points text red and calls resetLoaded on
 * the dialog.
 */
package com.lansatec.pointcalculatorplus;

import android.text.Editable;
import android.text.TextWatcher;

final class ColorResetWatcher implements TextWatcher {
    private FavouriteEditDialog owner;
    
    ColorResetWatcher(FavouriteEditDialog d) {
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
        if (this.owner.pointsMode != PointCalcUtils.MODE_ZERO_POINTS && this.owner.pointsType != PointCalcUtils.TYPE_POINTS_ONLY) {
            // -65536 is the ARGB int of opaque red, the same value as Color.RED.
            this.owner.pointsTextView.setTextColor(-65536);
            FavouriteEditDialog.resetLoaded(this.owner);
        }
    }
}
