/*
 * Passes every click, whatever view it came from, to the static
 * Form_CalcPoints_ProPoints.handleClick for the form given at construction.
 */
package com.lansatec.pointcalculatorplus;

import android.view.View;

final class ProPointsClickListener implements View.OnClickListener {
    ProPointsClickListener(Form_CalcPoints_ProPoints proPointsForm) {
    	this.proPoints = proPointsForm;
	}

	private Form_CalcPoints_ProPoints proPoints;

    @Override
	public final void onClick(View v) {

        Form_CalcPoints_ProPoints.handleClick(proPoints);

	}

}
