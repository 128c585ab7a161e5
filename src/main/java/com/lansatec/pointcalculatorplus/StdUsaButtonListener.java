/*
 * Lets a button run the standard USA points calculation for one form instance, handing that form
 * to the static method each time.
 */
package com.lansatec.pointcalculatorplus;

import android.view.View;

/**
 * Forwards clicks to Form_CalcPoints_StdUSA.calculate on the stored form.
 */
final class StdUsaButtonListener implements View.OnClickListener {
    private Form_CalcPoints_StdUSA form;

    StdUsaButtonListener(Form_CalcPoints_StdUSA form2) {
        this.form = form2;
    }

    @Override
    public final void onClick(View view) {
        Form_CalcPoints_StdUSA.calculate(this.form);
    }
}
