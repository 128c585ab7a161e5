package com.lansatec.pointcalculatorplus;

import android.view.View;
import android.widget.Toast;

/**
 * Receives the password result for the manage databases form: an accepted password shows the
 * databases list, a cancel shows the cancelled text.
 */
final class DatabaseManager implements PasswordListener {
    private final Form_Manage_Databases form;

    DatabaseManager(Form_Manage_Databases form) {
        this.form = form;
    }

    @Override
    public void accept(String result) {
        form.refreshList();
        form.databaseList.setVisibility(View.VISIBLE);
        Toast.makeText(form.context, result, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void notifyText(String newText) {
        Toast.makeText(form.context, newText, Toast.LENGTH_SHORT).show();
    }
}
