/*
 * Marks the standard-ounce form's result as stale whenever an input it watches is edited.
 */
package com.lansatec.pointcalculatorplus;

import android.text.Editable;
import android.text.TextWatcher;

final class CalcPointsStdOzTextWatcher implements TextWatcher {
    private Form_CalcPoints_StdOz form;

    CalcPointsStdOzTextWatcher(Form_CalcPoints_StdOz form) {
        this.form = form;
    }

    @Override
    public final void afterTextChanged(Editable s) { }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // -65536 is opaque red (0xFFFF0000). Resetting hasCalculated flags that the shown figure
        // predates this edit.
        this.form.resultView.setTextColor(-65536);
        this.form.hasCalculated = false;
    }
}
