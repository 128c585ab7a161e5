/*
 * Updates a database item page's validity on every edit to a watched field, then refreshes its
 * totals.
 */
package com.lansatec.pointcalculatorplus;

import android.text.Editable;
import android.text.TextWatcher;

final class ItemPageTextWatcher implements TextWatcher {
    private Form_DataBase_Item_Page page;

    ItemPageTextWatcher(Form_DataBase_Item_Page page) {
        this.page = page;
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only simple items stay valid after an edit. Any other type is marked invalid.
        if (this.page.itemType == PointCalcUtils.TYPE_SIMPLE.intValue()) {
            this.page.dataValid = true;
        } else {
            this.page.dataValid = false;
        }
        this.page.refreshTotals();
    }
}
