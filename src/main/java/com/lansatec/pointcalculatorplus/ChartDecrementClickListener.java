/*
 * Minus button for the portion count in AddToDiaryDialog. It re-reads the edit box into
 * host.portions, lowers the value by 0.5 when it is at least 0.5, recalculates points, then writes
 * the rounded value back into the box.
 */
package com.lansatec.pointcalculatorplus;

import android.view.View;

final class ChartDecrementClickListener implements View.OnClickListener {
    private AddToDiaryDialog host;

    ChartDecrementClickListener(AddToDiaryDialog host) {
        this(host, (byte) 0);
    }

    private ChartDecrementClickListener(AddToDiaryDialog host, byte b) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        host.portions = PointCalcUtils.parseFloatText(host.portionsEdit);
        // Values below 0.5 are left unchanged, so portions never goes negative. For example, 0.3
        // stays 0.3.
        if (host.portions >= 0.5) {
            AddToDiaryDialog host = this.host;
            host.portions = (float) (host.portions - 0.5);
            // recalculatePoints receives the unrounded value. Rounding happens afterwards and only
            // affects the stored field and the displayed text.
            AddToDiaryDialog.recalculatePoints(this.host, this.host.portions);
            this.host.portions = PointCalcUtils.roundToNearestTenth(this.host.portions);
            host.portionsEdit.setText(Float.toString(this.host.portions));
        }
    }
}
