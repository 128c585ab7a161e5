package com.lansatec.pointcalculatorplus;

import android.content.DialogInterface;

/**
 * Same flow as FoodChoiceListener, but for serving names.
 */
final class ServingChoiceListener implements DialogInterface.OnClickListener {
    private DataBaseItemClickListener selector;
    private final CharSequence[] choices;

    ServingChoiceListener(DataBaseItemClickListener selector2, CharSequence[] charSequenceArr) {
        this.selector = selector2;
        this.choices = charSequenceArr;
    }

    @Override
    public final void onClick(DialogInterface dialog, int index) {
        // choices must hold Strings. Any other CharSequence fails this cast.
        String servingName = (String) this.choices[index];
        // The field is replaced with the serving name, then fuzzyMatch is cleared, the next search
        // is forced to the built-in database, and startSearch runs.
        if (this.selector.form.searchField != null) {
            this.selector.form.searchField.setText("");
            this.selector.form.searchField.append(servingName);
            this.selector.form.fuzzyMatch = false;
            Form_DataBase.setForceBuiltIn(this.selector.form);
            this.selector.form.startSearch();
        }
    }
}
