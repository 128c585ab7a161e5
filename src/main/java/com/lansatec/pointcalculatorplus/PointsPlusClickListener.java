/*
 * Plus button for one row of the multi-add diary list. It raises that row's scale by 0.5,
 * recalculates all points, then refreshes the row's scale and points text and the total.
 */
package com.lansatec.pointcalculatorplus;

import android.view.View;
import android.widget.TextView;

final class PointsPlusClickListener implements View.OnClickListener {
    private MultiAddDiaryAdapter owner;
    private final int index;
    private final TextView valueView;
    private final TextView pointsView;

    PointsPlusClickListener(MultiAddDiaryAdapter owner, int index, TextView valueView, TextView pointsView) {
        this.owner = owner;
        this.index = index;
        this.valueView = valueView;
        this.pointsView = pointsView;
    }

    @Override
    public final void onClick(View view) {
        // There is no upper bound, so each click adds 0.5, for example 1.0 to 1.5.
        float newScale = MultiAddDiaryDialog.scales.get(this.index) + 0.5f;
        MultiAddDiaryDialog.scales.set(this.index, newScale);
        MultiAddDiaryDialog.recalculatePoints();
        // The row texts are read back from the lists after recalculation, so they match the stored
        // scale and points.
        this.valueView.setText(Float.toString(MultiAddDiaryDialog.scales.get(this.index)));
        float rowPoints = MultiAddDiaryDialog.points.get(this.index);
        String pointsText = new StringBuilder(String.valueOf(MultiAddDiaryDialog.appContext.getString(R.string.pdiary_points))).append(" ").append(Float.toString(rowPoints)).toString();
        this.pointsView.setText(pointsText);
        MultiAddDiaryDialog.updateTotal();
    }
}
