/*
 * Each click adds half a portion to the dialog's portions field and recalculates the points.
 */
package com.lansatec.pointcalculatorplus;

import android.view.View;

final class WeightIncrementClickListener implements View.OnClickListener {

	private AddToDiaryDialog owner;

	WeightIncrementClickListener(AddToDiaryDialog addToDiaryDialog) {
		owner = addToDiaryDialog;
	}

	public final void onClick(View v) {
		owner.portions = PointCalcUtils.parseFloatText(owner.portionsEdit);
		owner.portions += .5;
		// Recalculation uses the unrounded sum; only the value written back to the field is
		// rounded.
		AddToDiaryDialog.recalculatePoints(owner, owner.portions);
		owner.portions = PointCalcUtils.roundToNearestTenth(owner.portions);
		owner.portionsEdit.setText(Float.toString(owner.portions));
	}
}
