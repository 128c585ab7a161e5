package com.lansatec.pointcalculatorplus;

import android.content.DialogInterface;

/**
 * Same flow as FoodChoiceListener, but for portion names.
 */
final class PortionChoiceListener implements DialogInterface.OnClickListener {
    private DataBaseChoiceHandler selector;
    private final CharSequence[] choices;

    PortionChoiceListener(DataBaseChoiceHandler selector2, CharSequence[] charSequenceArr) {
        this.selector = selector2;
        this.choices = charSequenceArr;
    }

    @Override
    public final void onClick(DialogInterface dialog, int index) {
        // choices must hold Strings. Any other CharSequence fails this cast.
        String portionName = (String) this.choices[index];
        // Without a search field, choosing an item changes nothing.
        if (this.selector.dataBaseForm.searchEdit != null) {
            this.selector.dataBaseForm.searchEdit.setText("");
            this.selector.dataBaseForm.searchEdit.append(portionName);
            this.selector.dataBaseForm.searchFlag = false;
            Form_DataBase.access$2900(this.selector.dataBaseForm);
            this.selector.dataBaseForm.refreshList();
        }
    }
}
