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
		// The day moves on before the label and the entries are refreshed.
		Form_PointsDiary.nextDay();
		diary.updateDateLabel();
		Form_PointsDiary.refreshAfterDateChange(diary);
		
	}

}
