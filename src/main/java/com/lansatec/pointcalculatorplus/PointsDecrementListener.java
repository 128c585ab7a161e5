/*
 * Lowers one favourite's portion multiplier in MultiSelectMealDialog's shared lists by 0.5 per
 * click. It then refreshes the dialog's points, this row's multiplier and points texts, and the
 * running total. The summary reads itemPoints only after recalculatePoints has run.
 */
package com.lansatec.pointcalculatorplus;

import android.view.View;
import android.widget.TextView;

final class PointsDecrementListener implements View.OnClickListener {

	private final int index;
	private final TextView pointField;
	private final TextView pointSummary;
	@SuppressWarnings("unused")
	private FavouritesAdapter parent;

	PointsDecrementListener(FavouritesAdapter fatherClass, int favouriteIndex, TextView thisPointField, TextView otherPointSummary) {
		parent = fatherClass;
		index = favouriteIndex;
		pointField = thisPointField;
		pointSummary = otherPointSummary;
	}

	@Override
	public final void onClick(View v) {
		float editedMultiplier = (float) (MultiSelectMealDialog.multipliers.get(index) - 0.5);
		// The multiplier is clamped at zero: starting from 0.5, one click gives 0.0 and the next
		// click gives 0.0 again, never -0.5.
		if (editedMultiplier < 0) editedMultiplier = 0;
		MultiSelectMealDialog.multipliers.set(index, editedMultiplier);
		MultiSelectMealDialog.recalculatePoints();
		pointField.setText(Float.toString(MultiSelectMealDialog.multipliers.get(index)));
		final String pointsText = new StringBuilder(String.valueOf(
				MultiSelectMealDialog.appContext.getString(R.string.pdiary_points))).append(" ")
				.append(Float.toString(MultiSelectMealDialog.itemPoints.get(index))).toString();
		pointSummary.setText(pointsText);

		MultiSelectMealDialog.updateTotal();
	}

}
