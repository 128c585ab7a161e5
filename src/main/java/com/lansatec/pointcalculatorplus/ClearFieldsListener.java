/*
 * Click handler that empties the first, third and second text fields of the stones calculator form
 * it holds, in that order.
 */
package com.lansatec.pointcalculatorplus;

import android.view.View;

final class ClearFieldsListener implements android.view.View.OnClickListener {
    private Form_ActivityCalc_Stones form;
	
	ClearFieldsListener(Form_ActivityCalc_Stones activityCalcStones) {
        this.form = activityCalcStones;
    }
	
    @Override
    public final void onClick(final View v) {
        form.firstField.setText("");
        form.thirdField.setText("");
        form.secondField.setText("");
    }
}
