/*
 * Opens a password dialog whose callback is a DatabaseManager bound to the form.
 */
package com.lansatec.pointcalculatorplus;

import android.view.View;

final class ShowDatabasesClickListener implements View.OnClickListener {
    private Form_Manage_Databases form;

    ShowDatabasesClickListener(Form_Manage_Databases form) {
        this.form = form;
    }

    @Override
    public final void onClick(View v) {
        PasswordDialog dialog = new PasswordDialog(new DatabaseManager(this.form), this.form.context);
        dialog.show();
    }
}
