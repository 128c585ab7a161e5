/*
 * Moves the inline results back one page of 15 entries, then refreshes the page text, notifies the
 * shared results adapter and scrolls the list to its top.
 */
package com.lansatec.pointcalculatorplus;

import android.view.View;

final class InlinePrevPageListener implements View.OnClickListener {

    private Form_InLineDataBase form;

    InlinePrevPageListener(Form_InLineDataBase gForm) {
        form = gForm;
    }

    @Override
    public void onClick(View view) {
        // The page steps back only when pageStart is above 15. For example, pageStart 31 becomes
        // 16 with pageEnd 30, while pageStart 1 stays the same, yet the display is still
        // refreshed.
        if (Form_InLineDataBase.pageStart > 15) {
            Form_InLineDataBase.pageStart = Form_InLineDataBase.pageStart - 15;
            Form_InLineDataBase.pageEnd = (Form_InLineDataBase.pageStart + 15) - 1;
        }
        form.updatePageText();
        Form_InLineDataBase.resultsAdapter.notifyDataSetChanged();
        form.resultsListView.setSelection(0);
    }
}
