package com.lansatec.pointcalculatorplus;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Done button on the search input: it turns on fuzzyMatch, hides the keyboard, then runs
 * the search.
 */
final class InputDoneClickListener implements View.OnClickListener {
    private Form_InLineDataBase activity;

    InputDoneClickListener(Form_InLineDataBase activity) {
        this(activity, (byte) 0);
    }

    private InputDoneClickListener(Form_InLineDataBase activity, byte b) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // fuzzyMatch is set before startSearch, so the search sees it.
        this.activity.fuzzyMatch = true;
        ((InputMethodManager) this.activity.getSystemService("input_method")).hideSoftInputFromWindow(this.activity.searchField.getWindowToken(), 0);
        this.activity.startSearch();
    }
}
