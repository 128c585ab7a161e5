/*
 * Click handler on the fixed-item page. When the page's calculated flag is set, it opens
 * AddToPointsDialog for the current item. Otherwise it shows the out-of-date toast and does
 * nothing else.
 */
package com.lansatec.pointcalculatorplus;

import android.view.View;
import android.widget.Toast;

final class AddFixedItemClickListener implements View.OnClickListener {
    private Form_OnlineDataBase_Fixed_Item_Page page;

    AddFixedItemClickListener(Form_OnlineDataBase_Fixed_Item_Page page) {
        this(page, (byte) 0);
    }

    private AddFixedItemClickListener(Form_OnlineDataBase_Fixed_Item_Page page, byte b) {
        this.page = page;
    }

    public final void onClick(View view) {
        if(this.page.calculated) {
            // The dialog title joins name and serving with " - ", so name Toast and serving 2
            // slices give "Toast - 2 slices". pointsValue is unboxed to a float, so it must not be
            // null here.
            AddToPointsDialog addDialog = new AddToPointsDialog(this.page.context, this.page.activity, new FixedItemCallback(this.page), new StringBuilder(String.valueOf(this.page.name)).append(" - ").append(this.page.serving).toString(), this.page.pointsValue.floatValue(), 1.0f, 1.0f, 6.0f, 3.0f, 1.0f, 1.0f, 1.0f, this.page.override, this.page.app.sessions[9]);
            addDialog.show();
            // The EULA check runs only after the dialog is shown. The return keeps the toast below
            // for the uncalculated case.
            DietEulaDialog.showEulaIfNeeded(this.page.activity);
            return;
        }
        Toast.makeText(this.page.context, this.page.context.getString(R.string.message_outofdatecalc), Toast.LENGTH_LONG).show();
    }
}
