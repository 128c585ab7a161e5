/*
 * Turns a choice in a list dialog into a new database search: the chosen food name replaces the
 * text in the form's search field and a search starts. The dialog's index selects from choices, so
 * the array must match the items the dialog shows.
 */
package com.lansatec.pointcalculatorplus;

import android.content.DialogInterface;

final class FoodChoiceListener implements DialogInterface.OnClickListener {
    private DataBaseItemClickListener selector;
    private final CharSequence[] choices;

    FoodChoiceListener(DataBaseItemClickListener selector2, CharSequence[] charSequenceArr) {
        this.selector = selector2;
        this.choices = charSequenceArr;
    }

    @Override
    public final void onClick(DialogInterface dialog, int index) {
        // The cast needs each choice to be a String; any other CharSequence type throws
        // ClassCastException.
        String foodName = (String) this.choices[index];
        // Without a search field the choice is dropped and no search runs.
        if (this.selector.form.searchField != null) {
            this.selector.form.searchField.setText("");
            this.selector.form.searchField.append(foodName);
            // The field holds only the chosen food name. fuzzyMatch is cleared before setForceBuiltIn
            // and startSearch run.
            this.selector.form.fuzzyMatch = false;
            Form_DataBase.setForceBuiltIn(this.selector.form);
            this.selector.form.startSearch();
        }
    }
}
