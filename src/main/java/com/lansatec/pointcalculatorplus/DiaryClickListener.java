package com.lansatec.pointcalculatorplus;

import android.view.View;

final class DiaryClickListener implements View.OnClickListener {
    private Form_PointsDiary diary;
    
    DiaryClickListener(Form_PointsDiary pd) {
        this.diary = pd;
    }

    @Override
    public final void onClick(View v) {
        // The diary is moved and redrawn through static members of Form_PointsDiary.
        Form_PointsDiary.toggleMealVisibility(2);
        Form_PointsDiary.filterEntries();
        Form_PointsDiary.diaryAdapter.notifyDataSetChanged();
    }
}
