/*
 * Adds half a portion to the FavouriteEditDialog's portions field: it parses the text, adds 0.5,
 * rounds with roundToNearestTenth and writes the result back, so 1.5 becomes 2.0.
 */
package com.lansatec.pointcalculatorplus;

import android.view.View;

final class FieldIncrementListener implements View.OnClickListener {

	private FavouriteEditDialog parent;

	FieldIncrementListener(FavouriteEditDialog fatherClass) {
		parent = fatherClass;
	}

	@Override
	public final void onClick(View view) {

		parent.portions = PointCalcUtils.parseFloatText(parent.numPortionsEdit);
		parent.portions = (float) (parent.portions + 0.5);
		parent.portions = PointCalcUtils.roundToNearestTenth(parent.portions);
		parent.numPortionsEdit.setText(Float.toString(parent.portions));
	}

}
