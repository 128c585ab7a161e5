/*
 * Handles a click on a database item page that resets the amount field to the zero-value string
 * resource, except for items whose type marks a fixed override.
 */
package com.lansatec.pointcalculatorplus;

import android.view.View;
import android.widget.Toast;

final class ClearPortionClickListener implements View.OnClickListener {
    private Form_DataBase_Item_Page page;

    ClearPortionClickListener(Form_DataBase_Item_Page page2) {
        this.page = page2;
    }

    @Override
    public final void onClick(View view) {
        // Items of type OVERRIDE_MARKED keep their amount, and a long toast (duration 1) explains
        // why instead.
        if (this.page.itemType == PointCalcUtils.OVERRIDE_MARKED.intValue()) {
            Toast.makeText(this.page.context, "This is a fixed portion item with a fixed value as the value does not comply with normal calculations, can not clear portion value", 1)
                    .show();
        } else {
            this.page.amountEdit.setText(R.string.general_zero_value);
        }
    }
}
