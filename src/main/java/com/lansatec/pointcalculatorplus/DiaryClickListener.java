package com.lansatec.pointcalculatorplus;

import android.view.View;

final class DiaryClickListener implements View.OnClickListener {
    private Form_PointsDiary diary;
    
    DiaryClickListener(Form_PointsDiary pd) {
        this.diary = pd;
    }

    @Override
    public final void onClick(View v) {
        // Expander of section UNIT_OPTION_1 (lunch): its flag is toggled and the list redrawn through static members of Form_PointsDiary.
        Form_PointsDiary.toggleMealVisibility(2);
        Form_PointsDiary.filterEntries();
        Form_PointsDiary.diaryAdapter.notifyDataSetChanged();
    }
}
