package com.lansatec.pointcalculatorplus;

import android.view.View;

final class PointsDiaryClickListener implements View.OnClickListener {

	private Form_PointsDiary diary;
	PointsDiaryClickListener(Form_PointsDiary form)
	{
		diary = form;
	}
	
	@Override
	public void onClick(View v) {
		// The shared quick item is reset before the diary is rebuilt and redisplayed.
		Form_PointsDiary.resetQuickItem();
		diary.updateDiary();
		diary.displayItem();
		
	}

}
