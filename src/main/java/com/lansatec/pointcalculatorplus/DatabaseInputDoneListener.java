package com.lansatec.pointcalculatorplus;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Done button on the database search: it turns on fuzzyMatch, hides the keyboard, then
 * searches.
 */
final class DatabaseInputDoneListener implements View.OnClickListener {
    private Form_DataBase database;

    DatabaseInputDoneListener(Form_DataBase database) {
        this(database, (byte) 0);
    }

    private DatabaseInputDoneListener(Form_DataBase database, byte b) {
        this.database = database;
    }

    @Override
    public final void onClick(View view) {
        // fuzzyMatch must be set before startSearch runs.
        this.database.fuzzyMatch = true;
        ((InputMethodManager) this.database.getSystemService("input_method")).hideSoftInputFromWindow(this.database.searchField.getWindowToken(), 0);
        this.database.startSearch();
    }
}
