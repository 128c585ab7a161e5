/*
 * Recomputes the total weight in pounds on every text change and toggles the goal dialog's OK
 * button.
 */
package com.lansatec.pointcalculatorplus;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Stones and pounds fields: enables OK only while st x 14 + lb is positive.
 */
final class StonesWeightWatcher implements TextWatcher {
    private GoalWeightDialog dialog;

    StonesWeightWatcher(GoalWeightDialog dialog) {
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
        // Both fields are reread on each change, so an edit to either updates the check; 0 st and
        // 3 lb gives 3, enabling OK.
        float pounds = PointCalcUtils.parseFloatText(dialog.primaryWeightField) * 14
                + PointCalcUtils.parseFloatText(dialog.secondaryWeightField);
        dialog.okButton.setEnabled(pounds > 0f);
    }
}
