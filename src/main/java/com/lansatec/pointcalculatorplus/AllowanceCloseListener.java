/*
 * Closes the daily allowance form on click by finishing the activity that the form holds.
 */
package com.lansatec.pointcalculatorplus;

import android.view.View;

final class AllowanceCloseListener implements View.OnClickListener {
    private Form_CalcDailyAllowance form;

    AllowanceCloseListener(Form_CalcDailyAllowance form2) {
        this.form = form2;
    }

    @Override
    public final void onClick(View view) {
        this.form.activity.finish();
    }
}
