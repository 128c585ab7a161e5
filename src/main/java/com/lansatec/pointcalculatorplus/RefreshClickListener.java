/*
 * Refreshes the diary list. It calls the static toggleMealVisibility with 3, re-filters the
 * entries, then notifies the static adapter so the list redraws with the filtered data.
 */
package com.lansatec.pointcalculatorplus;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
    private Form_PointsDiary diary;

    RefreshClickListener(Form_PointsDiary diary) {
        this(diary, (byte) 0);
    }

    private RefreshClickListener(Form_PointsDiary diary, byte b) {
        this.diary = diary;
    }

    @Override
    public final void onClick(View view) {
        Form_PointsDiary.toggleMealVisibility(3);
        Form_PointsDiary.filterEntries();
        Form_PointsDiary.diaryAdapter.notifyDataSetChanged();
    }
}
