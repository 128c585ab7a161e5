/*
 * Handles a tap on a diary row by storing the row position on the diary. It then acts on that
 * row's visibleTypes value: it ignores type 0, opens the add dialog for type 3, opens daily notes
 * for type 4 and shows the food options menu for any other value.
 */
package com.lansatec.pointcalculatorplus;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

final class DiaryItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final Form_PointsDiary diary;
	
	DiaryItemClickListener(Form_PointsDiary form_PointsDiary) {
        this.diary = form_PointsDiary;
    }
	
    @Override
	public final void onItemClick(final AdapterView parent, final View view, final int position, final long id) {
        // Kept on the diary so the dialogs opened later can find the tapped row;
        // DiaryEntryActionListener reads it the same way.
        this.diary.selectedIndex = Integer.valueOf(position);

        switch(((Integer)Form_PointsDiary.visibleTypes.get(this.diary.selectedIndex)).intValue()) {
        	case 0:
        		break;
        	
        	case 3:
        		this.diary.showAddDialog(((Integer)Form_PointsDiary.visibleCategories.get(this.diary.selectedIndex.intValue())).intValue());
               break;
        	case 4:
        		//open daily notes
        	   Intent i = new Intent();
               i.setClass(Form_PointsDiary.activeActivity.getBaseContext(), Form_DailyNotes.class);
               Bundle b = new Bundle();
               // The notes screen gets startOption true plus the diary's current year, month and
               // day.
               b.putBoolean("startOption", true);
               b.putInt("dateValueYear", Form_PointsDiary.selectedYear);
               b.putInt("dateValueMonth", Form_PointsDiary.selectedMonth);
               b.putInt("dateValueDay", Form_PointsDiary.selectedDay);
               i.putExtras(b);
               Form_PointsDiary.activeActivity.startActivity(i);
               break;
			// Any other type value, listed or not, gets a chooser built from
			// manageDiaryOptionsFood, and its listener is given this object.
			default:
				AlertDialog.Builder builder = new AlertDialog.Builder(Form_PointsDiary.activeActivity);
           		builder.setTitle(Form_PointsDiary.activeContext.getString(R.string.general_select));
           		builder.setItems(R.array.manageDiaryOptionsFood, new DiaryOptionsClickListener(this));
           		builder.create().show();
               break;
           
        }
    }
}
