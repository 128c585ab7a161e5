/*
 * Reports a result message from the inline online fixed-item page as a long toast, then closes the
 * page's activity.
 */
package com.lansatec.pointcalculatorplus;

import android.widget.Toast;

final class InlineOnlineFixedItemCallback implements ToastCallback {
    private Form_InLine_OnlineDataBase_Fixed_Item_Page page;

    InlineOnlineFixedItemCallback(Form_InLine_OnlineDataBase_Fixed_Item_Page page2) {
        this.page = page2;
    }

    @Override
    public final void showMessageAndFinish(String message) {
        // Refreshes the page's app field from its activity before the toast and finish.
        this.page.app = (MyApplication) this.page.activity.getApplication();
        Toast.makeText(this.page.activity, message, 1).show();
        this.page.activity.finish();
    }
}
