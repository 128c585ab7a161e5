/*
 * Gathers values from the stones activity form and opens an AddToActivityDialog with them. The
 * dialog uses the form's parent activity and reports back through a StonesMessageCallback.
 */
package com.lansatec.pointcalculatorplus;

import android.view.View;

final class StonesCalculateClickListener implements View.OnClickListener {
    private Form_ActivityCalc_Stones form;

    StonesCalculateClickListener(Form_ActivityCalc_Stones form2) {
        this.form = form2;
    }

    @Override
    public final void onClick(View view) {
        float stonesValue = PointCalcUtils.parseFloatView(this.form.valueView);
        // The checked radio button becomes 0 or 1, and 2 when neither of the first two is checked.
        float stonesUnitIndex = this.form.firstChoiceButton.isChecked() ? 0.0f : this.form.secondChoiceButton.isChecked() ? 1.0f : 2.0f;
        // The country setting from session 3's database is passed on as a float.
        float originalPointScheme = this.form.application.sessions[3].generalDb.getCountry();
        float minutesValue = PointCalcUtils.parseFloatView(this.form.minutesView);
        // Stones and pounds combine at 14 pounds per stone; e.g. 10 st 5 lb gives 145.
        float remainingPounds = (PointCalcUtils.parseFloatText(this.form.stonesEdit) * 14.0f) + PointCalcUtils.parseFloatText(this.form.poundsEdit);
        new AddToActivityDialog(this.form.activity.getParent(), new StonesMessageCallback(this.form), stonesValue, stonesUnitIndex,
                originalPointScheme, minutesValue, remainingPounds, PointCalcUtils.ACTIVITY_OPTION_2.intValue(), this.form.application.sessions[3], this.form.activity).show();
    }
}
