package com.lansatec.pointcalculatorplus;

import android.view.View;

/**
 * Plus button of section UNIT_OPTION_1 (lunch): opens the add menu for that meal.
 */
final class DiaryLunchAddClickListener implements View.OnClickListener {
	private Form_PointsDiary diary;
	
	DiaryLunchAddClickListener(Form_PointsDiary diary) {
		this(diary, (byte) 0);
	}

	private DiaryLunchAddClickListener(Form_PointsDiary diary, byte dummy) {
		this.diary = diary;
	}

	@Override
	public final void onClick(View clicked) {
		diary.showAddDialog(PointCalcUtils.UNIT_OPTION_1.intValue());
	}
}
