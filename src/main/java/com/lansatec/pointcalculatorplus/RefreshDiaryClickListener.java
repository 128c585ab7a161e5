package com.lansatec.pointcalculatorplus;

import android.view.View;

//refresh diary button click listener
final class RefreshDiaryClickListener implements View.OnClickListener {
	
	//class fields
	private Form_PointsDiary diary;
	
	//constructor
	RefreshDiaryClickListener(Form_PointsDiary diary) {
		this.diary = diary; 
	}

	//override onclick interface
	@Override
	public final void onClick(View v) {
		// Runs before the diary is refreshed, and the adapter is told to redraw only after both.
		Form_PointsDiary.toggleMealVisibility(4);
   		
		//refresh diary
   		Form_PointsDiary.filterEntries();
		Form_PointsDiary.diaryAdapter.notifyDataSetChanged();
	}
}
