package com.lansatec.pointcalculatorplus;

import android.content.DialogInterface;

final class FoodChoiceListener implements DialogInterface.OnClickListener {
    private DataBaseChoiceHandler selector;
    private final CharSequence[] choices;

    FoodChoiceListener(DataBaseChoiceHandler selector2, CharSequence[] charSequenceArr) {
        this.selector = selector2;
        this.choices = charSequenceArr;
    }

    @Override
    public final void onClick(DialogInterface dialog, int index) {
        // choices must hold Strings. Any other CharSequence fails this cast.
        String foodName = (String) this.choices[index];
        // Does nothing when the form has no search field.
        if (this.selector.dataBaseForm.searchEdit != null) {
            this.selector.dataBaseForm.searchEdit.setText("");
            this.selector.dataBaseForm.searchEdit.append(foodName);
            // The field holds only the chosen food name. searchFlag is cleared before access$2900
            // and refreshList run.
            this.selector.dataBaseForm.searchFlag = false;
            Form_DataBase.access$2900(this.selector.dataBaseForm);
            this.selector.dataBaseForm.refreshList();
        }
    }
}
