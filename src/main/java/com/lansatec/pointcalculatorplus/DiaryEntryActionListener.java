package com.lansatec.pointcalculatorplus;

import android.content.DialogInterface;

final class DiaryEntryActionListener implements DialogInterface.OnClickListener {
    private Form_PointsDiary diary;
	
	DiaryEntryActionListener(Form_PointsDiary form_PointsDiary) {
        this.diary = form_PointsDiary;
    }
	
    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        int entryId = ((Integer)Form_PointsDiary.entryIds.get(this.diary.selectedIndex)).intValue();
        int entryType = ((Integer)Form_PointsDiary.entryTypes.get(this.diary.selectedIndex)).intValue();
        // Kind 1 opens a food editor: a PointsEntryDialog, kept in pointsEntryDialog, for
        // DAY_OPTION_4, otherwise a FavouriteEditDialog. Every other kind opens
        // ActivityEntryDialog.
        if(((Integer)Form_PointsDiary.entryKinds.get(this.diary.selectedIndex.intValue())).intValue() == 1) {
            if(entryType == PointCalcUtils.DAY_OPTION_4.intValue()) {
               this.diary.pointsEntryDialog =  new PointsEntryDialog(Form_PointsDiary.activity, Form_PointsDiary.context, new DiaryMessageListener(this.diary), entryId, Form_PointsDiary.settings.values[19]);
            } else  {
            	new FavouriteEditDialog(Form_PointsDiary.activity, Form_PointsDiary.context, new DiaryMessageCallback(this.diary), entryId, Form_PointsDiary.settings.values[19]);
            }
        } else {
            new ActivityEntryDialog(Form_PointsDiary.context,  new ActivityEntryCallback(this.diary), Form_PointsDiary.settings.values[19], entryId);
        }
    }
}
