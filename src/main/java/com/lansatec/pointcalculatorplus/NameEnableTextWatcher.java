/*
 * Enables the points-entry dialog's OK button only while its name field holds text.
 */
package com.lansatec.pointcalculatorplus;

import android.text.Editable;
import android.text.TextWatcher;

final class NameEnableTextWatcher implements TextWatcher {
    private PointsEntryDialog dialog;

    NameEnableTextWatcher(PointsEntryDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void afterTextChanged(Editable s) { }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // This runs on every edit. An empty name disables OK again, so an entry cannot be
        // confirmed without a name.
        if (this.dialog.nameEdit.length() > 0) {
            this.dialog.okButton.setEnabled(true);
        } else {
            this.dialog.okButton.setEnabled(false);
        }
    }
}
