package com.lansatec.pointcalculatorplus;

import android.view.View;

/**
 * Expander of section UNIT_OPTION_0 (breakfast), whose flag is mealVisibility index 1. The
 * siblings for the other sections are DiaryClickListener, RefreshClickListener,
 * RefreshDiaryClickListener and DiaryRefreshClickListener.
 */
final class DiaryExpandClickListener implements View.OnClickListener {
	private Form_PointsDiary diary;

	DiaryExpandClickListener(Form_PointsDiary diary) {
		this.diary = diary;
	}

	@Override
	public final void onClick(View view) {
		Form_PointsDiary.toggleMealVisibility(1);
		Form_PointsDiary.filterEntries();
		Form_PointsDiary.diaryAdapter.notifyDataSetChanged();
	}
}
