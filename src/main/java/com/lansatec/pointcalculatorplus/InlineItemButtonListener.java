/*
 * Click listener that passes every click straight to saveItem on its
 * Form_InLine_DataBase_Item_Page.
 */
package com.lansatec.pointcalculatorplus;

import android.view.View;

final class InlineItemButtonListener implements android.view.View.OnClickListener {

    private Form_InLine_DataBase_Item_Page form;

    InlineItemButtonListener(Form_InLine_DataBase_Item_Page gForm) {
        form = gForm;
    }

    @Override
    public void onClick(View v) {
        form.saveItem();
    }

}
