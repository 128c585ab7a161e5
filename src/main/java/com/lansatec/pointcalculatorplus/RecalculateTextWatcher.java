/*
 * Refreshes the add-favourite dialog's points whenever a watched field changes.
 */
package com.lansatec.pointcalculatorplus;

import android.text.Editable;
import android.text.TextWatcher;

final class RecalculateTextWatcher implements TextWatcher {
    private AddFavouriteToPointsDialog form;

    RecalculateTextWatcher(AddFavouriteToPointsDialog form) {
        this.form = form;
    }

    @Override
    public final void afterTextChanged(Editable s) { }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // This passes true, unlike the quantity and unit listeners, which call updatePoints with
        // false.
        this.form.updatePoints(true);
    }
}
