/*
 * Keeps the form it was built with and runs that form's calculation on each click, ignoring which
 * view was tapped.
 */
package com.lansatec.pointcalculatorplus;

import android.view.View;

/**
 * Forwards taps to Form_CalcPoints_StdOz.calculate for the owning form.
 */
final class StdOzCalculateClickListener implements android.view.View.OnClickListener {
    private Form_CalcPoints_StdOz owner;
	
	StdOzCalculateClickListener(Form_CalcPoints_StdOz owner) {
        this.owner = owner;
    }
	
    @Override
    public final void onClick(final View v) {
        Form_CalcPoints_StdOz.calculate(owner);
    }
}
