/*
 * Watches the portions field of AddToDiaryDialog and recalculates the dialog's points on every
 * text change.
 */
package com.lansatec.pointcalculatorplus;

import android.text.Editable;
import android.text.TextWatcher;

final class RecalcTextWatcher implements TextWatcher {

    private AddToDiaryDialog calculator;
    
    RecalcTextWatcher(AddToDiaryDialog gCalculator) {
        calculator = gCalculator;
    }

    @Override
    public void afterTextChanged(Editable e) {

    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {

    }

    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        // The parsed value goes through roundToNearestTenth and is stored in the dialog's portions
        // field, and recalculatePoints then receives that same stored value.
        calculator.portions = PointCalcUtils.parseFloatText(calculator.portionsEdit);
        calculator.portions = PointCalcUtils.roundToNearestTenth(calculator.portions);
        AddToDiaryDialog.recalculatePoints(calculator, calculator.portions);
    }
}
