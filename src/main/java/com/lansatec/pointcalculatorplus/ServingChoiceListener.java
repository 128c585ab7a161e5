package com.lansatec.pointcalculatorplus;

import android.content.DialogInterface;

/**
 * Same flow as FoodChoiceListener, but for serving names.
 */
final class ServingChoiceListener implements DialogInterface.OnClickListener {
    private DataBaseChoiceHandler selector;
    private final CharSequence[] choices;

    ServingChoiceListener(DataBaseChoiceHandler selector2, CharSequence[] charSequenceArr) {
        this.selector = selector2;
        this.choices = charSequenceArr;
    }

    @Override
    public final void onClick(DialogInterface dialog, int index) {
        // choices must hold Strings. Any other CharSequence fails this cast.
        String servingName = (String) this.choices[index];
        // The field is replaced with the serving name, then searchFlag is cleared and the list
        // refreshed.
        if (this.selector.dataBaseForm.searchEdit != null) {
            this.selector.dataBaseForm.searchEdit.setText("");
            this.selector.dataBaseForm.searchEdit.append(servingName);
            this.selector.dataBaseForm.searchFlag = false;
            Form_DataBase.access$2900(this.selector.dataBaseForm);
            this.selector.dataBaseForm.refreshList();
        }
    }
}
