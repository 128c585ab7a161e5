/*
 * Click listener that only forwards each click to saveItem on the Form_DataBase_Item_Page it was
 * built with.
 */
package com.lansatec.pointcalculatorplus;

import android.view.View;

final class DataBaseItemButtonListener implements android.view.View.OnClickListener {

    private Form_DataBase_Item_Page form;

    DataBaseItemButtonListener(Form_DataBase_Item_Page gForm) {
        form = gForm;
    }

    @Override
    public void onClick(View v) {
        form.saveItem();
    }
}
