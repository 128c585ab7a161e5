/*
 * Text watcher for Form_CalcPoints_StdUK. Any edit turns the result text red and clears
 * pointsCalculated, so after any change the shown result is flagged as out of date.
 */
package com.lansatec.pointcalculatorplus;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

final class ErrorColorTextWatcher implements TextWatcher {

    private Form_CalcPoints_StdUK form;

    ErrorColorTextWatcher(Form_CalcPoints_StdUK gForm) {
        form = gForm;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        form.resultView.setTextColor(Color.RED);
        form.pointsCalculated = false;
    }
}
