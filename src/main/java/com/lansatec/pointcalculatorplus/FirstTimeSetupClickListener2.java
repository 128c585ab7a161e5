package com.lansatec.pointcalculatorplus;

import android.view.View;

final class FirstTimeSetupClickListener2 implements View.OnClickListener {

    private Form_FirstTimeSetup form;

    FirstTimeSetupClickListener2(Form_FirstTimeSetup gForm) {
        form = gForm;
    }

    @Override
    public void onClick(View arg0) {
        // Sets the sex choice first, because the nursing-mother option refreshed next depends on
        // it.
        form.userSex = PointCalcUtils.SEX_MALE;
        form.updateNursingMotherVisibility();
    }
}
