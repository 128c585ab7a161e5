/*
 * Maps the chosen item of a diary menu to a Form_PointsDiary action for the entry index given at
 * construction: scan, food database, favourites, meals, points entry, food entry or activity
 * entry.
 */
package com.lansatec.pointcalculatorplus;

import android.content.DialogInterface;

final class DiaryItemMenuListener implements android.content.DialogInterface.OnClickListener {
    private Form_PointsDiary diary;
    private final int entryIndex;
	
	DiaryItemMenuListener(Form_PointsDiary pointsDiary, int entryIndex) {
        this.diary = pointsDiary;
        this.entryIndex = entryIndex;
    }
	
    @Override
    public final void onClick(final DialogInterface dialog, int which) {
        // which is the position of the picked item, 0 to 6; any other value does nothing.
        switch(which) {
        	case 0:
         Form_PointsDiary.startBarcodeScan(this.diary, this.entryIndex);
         break;
        	
        	case 1:
         Form_PointsDiary.openFoodDatabase(this.entryIndex);
         break;
        	
        	case 2:
         Form_PointsDiary.openFavourites(this.entryIndex);
         break;
        	
        	case 3:
         Form_PointsDiary.openMeals(this.entryIndex);
         break;
        	
        	case 4:
         Form_PointsDiary.addPointsEntry(this.diary, this.entryIndex);
         break;
        	
        	case 5:
         Form_PointsDiary.addFoodEntry(this.diary, this.entryIndex);
         break;
        	
        	case 6:
         // The activity entry is always started with 0 instead of entryIndex.
         Form_PointsDiary.addActivityEntry(this.diary, 0);
         break;
        	
        	default:
        		break;
         
        }
    }
}
