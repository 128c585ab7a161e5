/*
 * Reacts to a unit change on a database item page. It stores the new unit index, resets the fields
 * and sets whether the page's data is valid according to item type, then refreshes the totals.
 */
package com.lansatec.pointcalculatorplus;

import android.view.View;
import android.widget.AdapterView;

final class ItemPageSpinnerListener implements AdapterView.OnItemSelectedListener {
    private Form_DataBase_Item_Page page;

    ItemPageSpinnerListener(Form_DataBase_Item_Page page) {
        this.page = page;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // A selection flagged to be ignored is consumed once: the flag is cleared and nothing else
        // changes, so the next selection is handled normally.
        if (this.page.ignoreSelection) {
            Form_DataBase_Item_Page.clearIgnoreSelection(this.page);
            return;
        }
        this.page.unitIndex = this.page.unitSpinner.getSelectedItemPosition();
        this.page.resetFields();
        // Override-marked items show fixed points and stay valid. Simple items stay valid as they
        // are. Every other type becomes invalid until it is recalculated.
        if (this.page.itemType == PointCalcUtils.OVERRIDE_MARKED.intValue()) {
            Form_DataBase_Item_Page.showFixedPoints(this.page);
            this.page.dataValid = true;
            this.page.refreshTotals();
        } else if (this.page.itemType == PointCalcUtils.TYPE_SIMPLE.intValue()) {
            this.page.dataValid = true;
            this.page.refreshTotals();
        } else {
            this.page.dataValid = false;
            this.page.refreshTotals();
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
