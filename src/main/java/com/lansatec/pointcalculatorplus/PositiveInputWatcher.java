/*
 * Enables form.okButton only while form.amountEdit holds text that parses to a value above zero.
 * Only onTextChanged acts; the other two callbacks are empty.
 */
package com.lansatec.pointcalculatorplus;

import android.text.Editable;
import android.text.TextWatcher;

final class PositiveInputWatcher implements TextWatcher {
    private GoalDateDialog form;

    PositiveInputWatcher(GoalDateDialog form) {
        this.form = form;
    }

    @Override
    public void afterTextChanged(Editable arg0) {
    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                  int arg3) {
    }

    @Override
    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        // The value is parsed before the length check but is used only when the field is not
        // empty.
        float newWeight = PointCalcUtils.parseFloatText(form.amountEdit);

        //Does it show a valid +ve? If so the calculate button should be enabled
        if (form.amountEdit.length() > 0) {
            if (newWeight > 0f) {
                form.okButton.setEnabled(true);
            } else {
                form.okButton.setEnabled(false);
            }
        } else {
            form.okButton.setEnabled(false);
        }

    }
}
