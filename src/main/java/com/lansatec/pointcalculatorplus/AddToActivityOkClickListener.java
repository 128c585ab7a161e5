/*
 * Add button of AddToActivityDialog: reports the typed name with the added-to-activity text,
 * inserts an entry with that name, the picked date and the dialog's stored values into the
 * activity database, and refreshes the diary for that date. When the favourite box is checked it
 * also saves a favourite and reports that. The dialog is dismissed last.
 */
package com.lansatec.pointcalculatorplus;

import android.view.View;

import java.sql.Date;
import java.util.Calendar;

//add to diary button click listener
final class AddToActivityOkClickListener implements View.OnClickListener {

	//class fields
	private AddToActivityDialog addDialog;
	
	//constructor
	AddToActivityOkClickListener(AddToActivityDialog addDialog) {
		this.addDialog = addDialog;
	}
	@Override
	public final void onClick(View v) {
     	AddToActivityDialog.activityName = String.valueOf(addDialog.entryField.getText());
		AddToActivityDialog.activityName = AddToActivityDialog.activityName
      		  + " " + addDialog.context.getString(R.string.message_addedtoactivity);
		addDialog.item.onMessage(AddToActivityDialog.activityName);
   	    String name = String.valueOf(addDialog.entryField.getText());
   	    // java.sql.Date takes the year minus 1900 and a zero-based month, which is what
   	    // DatePicker.getMonth returns; a picked year Y is passed as Y - 1900.
   	    Date entryDate = new Date((addDialog.datePicker.getYear() - 1900), addDialog.datePicker.getMonth(),
		    addDialog.datePicker.getDayOfMonth());
   	    //insert entry
   	    addDialog.callback.activityDb.insertActivity(name, entryDate, addDialog.protein,
		    addDialog.carbs, addDialog.fat, addDialog.points, addDialog.fiber, addDialog.quantity);
   	    //refresh activity list for new entry
   	    Calendar calendar = Calendar.getInstance();
   	    calendar.setFirstDayOfWeek(Calendar.SUNDAY);
   	    calendar.set(addDialog.datePicker.getYear(), addDialog.datePicker.getMonth(), addDialog.datePicker.getDayOfMonth());
		Form_PointsDiary.refreshDiary(calendar, addDialog.activity, addDialog.context);
   	    //add favourite if required
   	    if (addDialog.favCheckBox.isChecked()) {
   	    	// The cast to int drops the fraction of carbs, so 2.7 is stored as 2.
   	    	addDialog.callback.favouritesDb.insertActivityFavourite(name, addDialog.protein , (int) addDialog.carbs);
			AddToActivityDialog.activityName = String.valueOf(addDialog.entryField.getText());
			AddToActivityDialog.activityName = AddToActivityDialog.activityName
			    	  + " " + addDialog.context.getString(R.string.message_addedtofavs);
			addDialog.item.onMessage(AddToActivityDialog.activityName);
		}
		
		addDialog.dismiss();
	}
}
