/*
 * Opens the detail page for a tapped row of the inline database results. The tapped position
 * becomes an index into the static lists on Form_InLineDataBase, and the score at that index
 * decides which page opens. Online entries open one of two online item pages, with all their
 * values packed into extras. Other entries open Form_InLine_DataBase_Item_Page with only a row id.
 */
package com.lansatec.pointcalculatorplus;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

final class InlineItemClickListener implements AdapterView.OnItemClickListener {

    private Form_InLineDataBase form;

    InlineItemClickListener(Form_InLineDataBase gForm) {
        form = gForm;
    }

    @Override
    public void onItemClick(AdapterView adapter, View listViewItem, int index, long arg3) {
        // The position is relative to the current page. For example, with pageStart 16, tapping
        // the third row (position 2) reads index 17 of the static lists.
        index += Form_InLineDataBase.pageStart - 1;
        int rowId = Form_InLineDataBase.itemIds.get(index);
        // -1234 in the scores list (itemScores) marks an entry that came from the online search
        int queryType = Form_InLineDataBase.itemScores.get(index) != -1234F ? 0 : 1;
        if (queryType == 1) {
            Intent intent = new Intent();
            // Both sides are compared with intValue, so the check is by value and not by Integer
            // identity. Marked entries open the fixed online item page.
            if(Form_InLineDataBase.onlineOverrides.get(index).intValue() == PointCalcUtils.OVERRIDE_MARKED.intValue()) {
                intent.setClass(form.activity.getBaseContext(), Form_InLine_OnlineDataBase_Fixed_Item_Page.class);
            } else {
                intent.setClass(form.activity.getBaseContext(), Form_InLine_OnlineDataBase_Item_Page.class);
            }
            Bundle b = new Bundle();
            b.putString("name", Form_InLineDataBase.onlineNames.get(index));
            b.putFloat("protein", Form_InLineDataBase.onlineProteins.get(index));
            b.putFloat("carbs", Form_InLineDataBase.onlineCarbs.get(index));
            b.putFloat("fat", Form_InLineDataBase.onlineFats.get(index));
            b.putFloat("fiber", Form_InLineDataBase.onlineFibers.get(index));
            b.putString("serving", Form_InLineDataBase.onlineServingSizes.get(index));
            // Every online value for the entry travels in the extras under these key names, so the
            // receiving page must read the same keys.
            b.putInt("override", Form_InLineDataBase.onlineOverrides.get(index));
            b.putInt("source", Form_InLineDataBase.onlineSources.get(index));
            intent.putExtras(b);
            form.activity.startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.setClass(form.activity.getBaseContext(), Form_InLine_DataBase_Item_Page.class);
            Bundle b = new Bundle();
            // Local items pass only the row id, under the key "rowid".
            b.putInt("rowid", rowId);
            intent.putExtras(b);
            form.activity.startActivity(intent);
        }
    }
}
