/*
 * Handles the password dialog's OK button: it records success in static fields, passes a localized
 * prompt to the callback and dismisses the dialog.
 */
package com.lansatec.pointcalculatorplus;

import android.view.View;

final class DialogOkClickListener implements View.OnClickListener {
    private PasswordDialog dialog;

    DialogOkClickListener(PasswordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // The success flag and the title are static, so they stay set after this dialog is gone.
        PasswordDialog.passwordOk = true;
        PasswordDialog.dialogTitle = this.dialog.context.getString(R.string.general_completeform);
        this.dialog.callback.accept(PasswordDialog.dialogTitle);
        this.dialog.dismiss();
    }
}
