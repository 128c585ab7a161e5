/*
 * Result callback for Form_InLine_OnlineDataBase_Item_Page. It refreshes the form's app field from
 * its activity and shows the result text as a long toast on that activity.
 */
package com.lansatec.pointcalculatorplus;

import android.widget.Toast;

final class OnlineItemErrorListener implements CalcPointsResultCallback {

    private Form_InLine_OnlineDataBase_Item_Page form;

    OnlineItemErrorListener(Form_InLine_OnlineDataBase_Item_Page gForm) {
        form = gForm;
    }

    @Override
    public void onResult(String result) {
        form.app = (MyApplication) form.activity.getApplication();
        Toast toast = Toast.makeText(form.activity, result, Toast.LENGTH_LONG);
        toast.show();
    }

}
