package com.lansatec.pointcalculatorplus;

import android.view.View;

final class DiaryRefreshListener implements
		android.view.View.OnClickListener {
	private Form_PointsDiary diary;
	DiaryRefreshListener(Form_PointsDiary diary) {
		this.diary = diary;
	}

	/**
	 * Order matters: header, then reload entries, then redraw from the reloaded data.
	 */
	@Override
	public void onClick(View v) {

		Form_PointsDiary.setHeader();
		diary.reloadEntries();
		diary.redrawDiary();
	}

}
