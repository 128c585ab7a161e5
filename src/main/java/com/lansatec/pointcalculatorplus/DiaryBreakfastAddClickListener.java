package com.lansatec.pointcalculatorplus;

import android.view.View;

/**
 * Plus button of section UNIT_OPTION_0 (breakfast): opens the add menu for that meal.
 */
final class DiaryBreakfastAddClickListener implements View.OnClickListener {
	private Form_PointsDiary diary;

	DiaryBreakfastAddClickListener(Form_PointsDiary diary) {
		this.diary = diary;
	}

	@Override
	public final void onClick(View view) {
		diary.showAddDialog(PointCalcUtils.UNIT_OPTION_0.intValue());
	}
}
