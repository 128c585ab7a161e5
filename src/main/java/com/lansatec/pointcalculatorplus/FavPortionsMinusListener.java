package com.lansatec.pointcalculatorplus;

import android.view.View;

/**
 * Will listen to see when the minus 
 * button on the add favourite to 
 * points dialog has been clicked.
 */
final class FavPortionsMinusListener implements View.OnClickListener {
	
	private AddFavouriteToPointsDialog form;
	
	FavPortionsMinusListener(AddFavouriteToPointsDialog form) {
		this.form = form;
	}
	
	@Override
	public final void onClick(View view) {
		//initialize our points value
		form.points = PointCalcUtils.parseFloatView(form.pointsView);
		
		//only subtract when the value does not drop below zero
		if (form.points >= 5.0f) {
			// Values under 5 are left as they are, not clamped to zero.
			form.points -= 5.0f;
			
			form.updatePoints(false);
			
			//round our points value to the nearest tenth, and update points TextView
			form.points = PointCalcUtils.roundToNearestTenth(form.points);
			form.pointsView.setText(Float.toString(form.points));
			
		}
	}
}
