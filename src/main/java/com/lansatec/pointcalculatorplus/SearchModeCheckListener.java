/*
 * Keeps the builtInChecked flag on Form_InLineDataBase in step with the search-mode checkbox, and
 * switches the prompt between the built-in and online search strings.
 */
package com.lansatec.pointcalculatorplus;

import android.widget.CompoundButton;

final class SearchModeCheckListener implements CompoundButton.OnCheckedChangeListener {

    private Form_InLineDataBase form;

    SearchModeCheckListener(Form_InLineDataBase gForm) {
        form = gForm;
    }

    @Override
    public void onCheckedChanged(CompoundButton check, boolean isBuiltInSearch) {
        form.builtInChecked = isBuiltInSearch;
        // An unchecked box means online search.
        if (!isBuiltInSearch) {
            form.typeSearchPromptText.setText(R.string.database_searchonline);
        } else {
            form.typeSearchPromptText.setText(R.string.database_searchbuiltin);
        }
    }

}
