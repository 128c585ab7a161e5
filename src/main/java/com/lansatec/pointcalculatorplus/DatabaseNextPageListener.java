/*
 * Next-page button of the Database tab's result list, stepping through the static window
 * displayStart..displayEnd shared on Form_DataBase.
 */
package com.lansatec.pointcalculatorplus;

import android.view.View;

final class DatabaseNextPageListener implements View.OnClickListener {
    private Form_DataBase database;
    
    DatabaseNextPageListener(Form_DataBase db) {
        this.database = db;
    }

    @Override
    public final void onClick(View v) {
        // advance to the next page of 15 entries
        if (Form_DataBase.displayEnd < this.database.resultCount) {
            // Example with resultCount 40 on the page 15..29: 29 < 40, so start becomes 30 and end
            // 44, which is clamped to 40 below.
            Form_DataBase.displayStart = Form_DataBase.displayStart + 15;
            Form_DataBase.displayEnd = Form_DataBase.displayStart + 15 - 1;
            if (Form_DataBase.displayEnd > this.database.resultCount) {
                Form_DataBase.displayEnd = this.database.resultCount;
            }
        }
        // Even on the last page, where the window is unchanged, the text and list are refreshed
        // and scrolled to the top.
        this.database.updateResultText();
        Form_DataBase.adapter.notifyDataSetChanged();
        this.database.resultsListView.setSelection(0);
    }
}
