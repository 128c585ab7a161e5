/*
 * Lowers the portion count in a points entry dialog by 0.5 per click. It reads the count from the
 * portions field, steps it down, rounds it to a tenth, recalculates points and writes the new
 * count back.
 */
package com.lansatec.pointcalculatorplus;

import android.view.View;

//decrement button click listener
final class DecrementClickListener implements View.OnClickListener {

	//class fields
	private PointsEntryDialog pointsDialog;
	
	//constructor
	DecrementClickListener(PointsEntryDialog pointsDialog) {
		this.pointsDialog = pointsDialog;
	}
	
	//override on click listener
	@Override
	public final void onClick(View v) {
		
		// The parsed value is stored on the dialog even when it is below 0.5 and no step is taken.
		pointsDialog.points = PointCalcUtils.parseFloatText(pointsDialog.portionsEdit);

		// Values under 0.5 are left alone, so the count never goes below zero; for example 1.2
		// becomes 0.7, but 0.3 stays 0.3.
		if (pointsDialog.points >= 0.5) {
			pointsDialog.points = (float)(pointsDialog.points - 0.5);
			// Rounding to a tenth trims float error from the subtraction before the value is
			// shown.
			pointsDialog.points = PointCalcUtils.roundToNearestTenth(pointsDialog.points);
			pointsDialog.calculatePoints(pointsDialog.points);
			pointsDialog.portionsEdit.setText(Float.toString(pointsDialog.points));
		}
	}
}
