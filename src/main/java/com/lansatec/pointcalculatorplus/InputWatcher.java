/*
 * Text watcher that keeps the dialog's OK button enabled only while nameEdit holds at least one
 * character, re-checked on every change.
 */
package com.lansatec.pointcalculatorplus;

import android.text.Editable;
import android.text.TextWatcher;

final class InputWatcher implements TextWatcher {
    private FavouriteEditDialog owner;
    
    InputWatcher(FavouriteEditDialog d) {
        this.owner = d;
    }
    
    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // The name field is read directly, whatever field this watcher is attached to, so the
        // button follows nameEdit even when another field changes.
        if (this.owner.nameEdit.length() > 0) {
            this.owner.okButton.setEnabled(true);
        } else {
            this.owner.okButton.setEnabled(false);
        }
    }
}
