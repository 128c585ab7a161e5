/*
 * Minus button for one row of the multi-add diary list. It lowers that row's entry in the static
 * scales list by 0.5, clamped at zero, then recalculates all points. Finally it refreshes the
 * row's scale and points text and updates the total.
 */
package com.lansatec.pointcalculatorplus;

import android.view.View;
import android.widget.TextView;

final class PointsMinusClickListener implements View.OnClickListener {
    private MultiAddDiaryAdapter owner;
    private final int index;
    private final TextView valueView;
    private final TextView pointsView;

    PointsMinusClickListener(MultiAddDiaryAdapter owner, int index, TextView valueView, TextView pointsView) {
        this.owner = owner;
        this.index = index;
        this.valueView = valueView;
        this.pointsView = pointsView;
    }

    @Override
    public final void onClick(View view) {
        float newScale = MultiAddDiaryDialog.scales.get(this.index) - 0.5f;
        // Clamp example: 0.3 - 0.5 = -0.2 becomes 0.0.
        if(newScale < 0.0) { newScale = 0.0f; }
        MultiAddDiaryDialog.scales.set(this.index, newScale);
        MultiAddDiaryDialog.recalculatePoints();
        // Both texts are read back from the lists after recalculatePoints, so they show the
        // stored, recalculated values.
        this.valueView.setText(Float.toString(MultiAddDiaryDialog.scales.get(this.index)));
        float rowPoints = MultiAddDiaryDialog.points.get(this.index);
        String pointsText = new StringBuilder(String.valueOf(MultiAddDiaryDialog.appContext.getString(R.string.pdiary_points))).append(" ").append(Float.toString(rowPoints)).toString();
        this.pointsView.setText(pointsText);
        MultiAddDiaryDialog.updateTotal();
    }
}
