/*
 * ToastCallback for Form_DataBase_Item_Page. It refreshes the form's app field from its activity
 * and shows the given title as a long toast.
 */
package com.lansatec.pointcalculatorplus;

import android.widget.Toast;

final class DataBaseItemErrorListener implements ToastCallback {

    private Form_DataBase_Item_Page form;

    DataBaseItemErrorListener(Form_DataBase_Item_Page gForm) {
        form = gForm;
    }

    @Override
    public void showMessage(String title) {
        form.app = (MyApplication) form.activity.getApplication();
        Toast toast = Toast.makeText(form.activity, title, Toast.LENGTH_LONG);
        toast.show();
    }
}
