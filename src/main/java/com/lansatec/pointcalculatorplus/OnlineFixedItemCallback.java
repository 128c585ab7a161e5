/*
 * Shows a result message from the online fixed-item page as a long toast, after refreshing the
 * page's app reference; the page stays open.
 */
package com.lansatec.pointcalculatorplus;

import android.widget.Toast;

final class OnlineFixedItemCallback implements CalcPointsResultCallback {
    private Form_OnlineDataBase_Fixed_Item_Page page;

    OnlineFixedItemCallback(Form_OnlineDataBase_Fixed_Item_Page page2) {
        this.page = page2;
    }

    @Override
    public final void onResult(String message) {
        this.page.app = (MyApplication) this.page.activity.getApplication();
        Toast.makeText(this.page.activity, message, 1).show();
    }
}
