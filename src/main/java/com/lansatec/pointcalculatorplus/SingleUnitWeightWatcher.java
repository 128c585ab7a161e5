package com.lansatec.pointcalculatorplus;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * kg and lb weight field: enables OK only while the weight is a positive number.
 */
final class SingleUnitWeightWatcher implements TextWatcher {
    private GoalWeightDialog dialog;

    SingleUnitWeightWatcher(GoalWeightDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        dialog.okButton.setEnabled(dialog.primaryWeightField.length() > 0
                && PointCalcUtils.parseFloatText(dialog.primaryWeightField) > 0f);
    }
}
