package com.lansatec.pointcalculatorplus;

import android.view.View;

/**
 * The listener to apply when a user wants to add 5 to the existing points value. 
 */
final class FivePlusClickListener implements View.OnClickListener {
	/** The save listener needs a reference to the parent form. **/
	private AddFavouriteToPointsDialog owner;
	
	/**
	 * Constructor.
	 * @param dialog The calling dialog.
	 */
	FivePlusClickListener(final AddFavouriteToPointsDialog dialog) {
		this.owner = dialog;
	}	
	
	@Override
	public final void onClick(final View view) {
		// Work out the new points and reflect it in the display.
		owner.points = PointCalcUtils.parseFloatText(owner.pointsEdit);
		
		// Starts from the typed text rather than the stored points, so manual edits are kept.
		owner.points = owner.points + 5;
		owner.updatePoints(false);
		// Round the points.
		owner.points = PointCalcUtils.roundToNearestTenth(owner.points);
		// Rounding happens after updatePoints, so that call sees the unrounded value.
		owner.pointsEdit.setText(Float.toString(owner.points));	
	}
}
