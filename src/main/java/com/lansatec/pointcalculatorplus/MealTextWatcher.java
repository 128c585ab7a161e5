package com.lansatec.pointcalculatorplus;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Re-runs access$1300 on every text change. The before and after hooks do nothing.
 */
final class MealTextWatcher implements TextWatcher {
    private Form_Manage_Meal_Create activity;

    MealTextWatcher(Form_Manage_Meal_Create activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {}

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public final void onTextChanged(CharSequence sequence, int start, int count, int after) {
        Form_Manage_Meal_Create.filterFavourites(this.activity);
    }
}
