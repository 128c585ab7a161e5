package com.lansatec.pointcalculatorplus;

import android.content.DialogInterface;

final class DiaryEntryActionListener implements DialogInterface.OnClickListener {
    private Form_PointsDiary diary;
	
	DiaryEntryActionListener(Form_PointsDiary form_PointsDiary) {
        this.diary = form_PointsDiary;
    }
	
    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        int entryId = ((Integer)Form_PointsDiary.visibleIds.get(this.diary.selectedIndex)).intValue();
        int entryType = ((Integer)Form_PointsDiary.visibleCategories.get(this.diary.selectedIndex)).intValue();
        // Copies the selected row into the favourites. Kind 1 uses a PointsEntryDialog, kept in
        // activeDialog, for DAY_OPTION_4, otherwise a FavouriteEditDialog. Every other kind uses
        // ActivityEntryDialog. These constructors copy the row and show no views.
        if(((Integer)Form_PointsDiary.visibleTypes.get(this.diary.selectedIndex.intValue())).intValue() == 1) {
            if(entryType == PointCalcUtils.DAY_OPTION_4.intValue()) {
               this.diary.activeDialog =  new PointsEntryDialog(Form_PointsDiary.activeActivity, Form_PointsDiary.activeContext, new DiaryMessageListener(this.diary), entryId, Form_PointsDiary.myApp.sessions[19]);
            } else  {
            	new FavouriteEditDialog(Form_PointsDiary.activeActivity, Form_PointsDiary.activeContext, new DiaryMessageCallback(this.diary), entryId, Form_PointsDiary.myApp.sessions[19], (byte) 0);
            }
        } else {
            new ActivityEntryDialog(Form_PointsDiary.activeContext,  new DiaryMessageListener(this.diary), Form_PointsDiary.myApp.sessions[19], entryId);
        }
    }
}
