package com.lansatec.pointcalculatorplus;

import android.view.View;

final class DataBaseClickListener implements View.OnClickListener {
    private Form_DataBase database;
    
    DataBaseClickListener(Form_DataBase db) {
        this.database = db;
    }

    @Override
    public final void onClick(View v) {
        // advance to the next page of 15 entries
        if (Form_DataBase.lastShown < this.database.totalCount) {
            Form_DataBase.firstShown = Form_DataBase.firstShown + 15;
            Form_DataBase.lastShown = Form_DataBase.firstShown + 15 - 1;
            if (Form_DataBase.lastShown > this.database.totalCount) {
                Form_DataBase.lastShown = this.database.totalCount;
            }
        }
        // The list is refilled and scrolled to the top even when the page did not change.
        this.database.fillList();
        Form_DataBase.adapter.notifyDataSetChanged();
        this.database.listView.setSelection(0);
    }
}
