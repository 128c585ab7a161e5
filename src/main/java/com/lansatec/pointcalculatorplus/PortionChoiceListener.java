/*
 * Starts a new database search from the portion name picked in a list dialog, replacing the form's
 * search text with that name. The dialog's index selects from choices, so the array must match the
 * items shown.
 */
package com.lansatec.pointcalculatorplus;

import android.content.DialogInterface;

final class PortionChoiceListener implements DialogInterface.OnClickListener {
    private DataBaseItemClickListener selector;
    private final CharSequence[] choices;

    PortionChoiceListener(DataBaseItemClickListener selector2, CharSequence[] charSequenceArr) {
        this.selector = selector2;
        this.choices = charSequenceArr;
    }

    @Override
    public final void onClick(DialogInterface dialog, int index) {
        String portionName = (String) this.choices[index];
        // If the form has no search field, the choice is ignored.
        if (this.selector.form.searchField != null) {
            this.selector.form.searchField.setText("");
            this.selector.form.searchField.append(portionName);
            this.selector.form.fuzzyMatch = false;
            Form_DataBase.setForceBuiltIn(this.selector.form);
            this.selector.form.startSearch();
        }
    }
}
