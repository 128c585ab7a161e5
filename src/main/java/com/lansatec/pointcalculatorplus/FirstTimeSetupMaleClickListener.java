/*
 * Male option of Form_FirstTimeSetup: sets userSex to SEX_MALE before asking the form to update
 * the nursing-mother control, so the update sees the new value.
 */
package com.lansatec.pointcalculatorplus;

import android.view.View;

final class FirstTimeSetupMaleClickListener implements View.OnClickListener {

    private Form_FirstTimeSetup form;

    FirstTimeSetupMaleClickListener(Form_FirstTimeSetup gForm) {
        form = gForm;
    }

    @Override
    public void onClick(View arg0) {
        form.userSex = PointCalcUtils.SEX_MALE;
        form.updateNursingMotherVisibility();
    }
}
