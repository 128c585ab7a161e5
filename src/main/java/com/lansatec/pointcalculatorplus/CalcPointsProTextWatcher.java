/*
 * Marks the pro-points form's result as stale whenever an input field it watches is edited.
 */
package com.lansatec.pointcalculatorplus;

import android.text.Editable;
import android.text.TextWatcher;

final class CalcPointsProTextWatcher implements TextWatcher {
    private Form_CalcPoints_ProPoints form;

    CalcPointsProTextWatcher(Form_CalcPoints_ProPoints form) {
        this.form = form;
    }

    @Override
    public final void afterTextChanged(Editable s) { }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // -65536 is the ARGB int 0xFFFF0000, which is opaque red. Clearing resultValid records
        // that the shown result no longer matches the inputs.
        this.form.resultView.setTextColor(-65536);
        this.form.resultValid = false;
    }
}
