package com.lansatec.pointcalculatorplus;

import android.text.Editable;
import android.text.TextWatcher;

final class LbsTextWatcher implements TextWatcher {
    private Form_ActivityCalc_Lbs form;

    LbsTextWatcher(Form_ActivityCalc_Lbs form2) {
        this.form = form2;
    }

    @Override
    public final void afterTextChanged(Editable s) {}

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Calls recalculate on every change to the watched text, once per keystroke. The before and
        // after hooks do nothing.
        Form_ActivityCalc_Lbs.recalculate(this.form);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}
}
