/*
 * Raises one favourite's portion multiplier in MultiSelectMealDialog's shared lists by 0.5 per
 * click. It then refreshes the dialog's points, this row's multiplier and points texts, and the
 * running total.
 */
package com.lansatec.pointcalculatorplus;

import android.view.View;
import android.widget.TextView;

final class PointsIncrementListener implements View.OnClickListener {

	private final int index;
	private final TextView pointField;
	private final TextView pointSummary;
	@SuppressWarnings("unused")
	private FavouritesAdapter parent;

	PointsIncrementListener(FavouritesAdapter fatherClass, int favouriteIndex, TextView thisPointField, TextView otherPointSummary) {
		parent = fatherClass;
		index = favouriteIndex;
		pointField = thisPointField;
		pointSummary = otherPointSummary;
	}

	@Override
	public final void onClick(View v) {
		// No upper bound is applied, unlike the decrement listener's floor at zero, so 1.0 becomes
		// 1.5 and then 2.0. The summary reads itemPoints after recalculatePoints has run.
		final float editedMultiplier = (float) (MultiSelectMealDialog.multipliers.get(index) + 0.5);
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
