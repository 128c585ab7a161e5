/*
 * Undo button for the chart. It calls stepBack once and decrements stepCount, but only when a
 * chart view exists and stepCount is above zero, so the count never drops below zero.
 */
package com.lansatec.pointcalculatorplus;

import android.view.View;

final class ChartUndoClickListener implements View.OnClickListener {
    private Form_Chart_Display chartDisplay;

    ChartUndoClickListener(Form_Chart_Display display) {
        this(display, (byte) 0);
    }

    private ChartUndoClickListener(Form_Chart_Display display, byte b) {
        chartDisplay = display;
    }

    @Override
    public final void onClick(View view) {
        if (this.chartDisplay.chartView != null && this.chartDisplay.stepCount > 0) {
            this.chartDisplay.chartView.stepBack();
            Form_Chart_Display chartDisplay = this.chartDisplay;
            chartDisplay.stepCount = chartDisplay.stepCount - 1;
        }
    }
}
