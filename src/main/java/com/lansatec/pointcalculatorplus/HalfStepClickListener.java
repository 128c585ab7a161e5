/*
 * Lowers the portion count in the add-to-points dialog by half a portion per click. It then
 * rescales the points, refreshes the title and writes the new count back into the field.
 */
package com.lansatec.pointcalculatorplus;

import android.view.View;

final class HalfStepClickListener implements View.OnClickListener {
    private AddToPointsDialog dialog;

    HalfStepClickListener(AddToPointsDialog dialog2) {
        this.dialog = dialog2;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.portions = PointCalcUtils.parseFloatText(this.dialog.portionsEdit);
        // Counts below 0.5 stay as they are, so the value cannot go negative; e.g. 0.3 is
        // unchanged, while 1.2 is lowered by 0.5 before rounding.
        if (this.dialog.portions >= 0.5d) {
            this.dialog.portions -= 0.5f;
            this.dialog.portions = PointCalcUtils.roundToNearestTenth(this.dialog.portions);
            AddToPointsDialog.scalePoints(this.dialog, this.dialog.portions);
            AddToPointsDialog.refreshTitle(this.dialog);
            this.dialog.portionsEdit.setText(Float.toString(this.dialog.portions));
        }
    }
}
