package com.lansatec.pointcalculatorplus;

import android.view.View;

final class DiaryRefreshListener implements
		android.view.View.OnClickListener {
	private Form_PointsDiary diary;
	DiaryRefreshListener(Form_PointsDiary diary) {
		this.diary = diary;
	}

	/**
	 * Order matters: move the day, then the label, then reload the entries of that day.
	 */
	@Override
	public void onClick(View v) {

		Form_PointsDiary.previousDay();
		diary.updateDateLabel();
		Form_PointsDiary.refreshAfterDateChange(diary);
	}

}
