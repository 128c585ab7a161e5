/*
 * Date picker callback for the points diary: it copies the picked date into the diary's static
 * date fields, then runs the diary's label update and its after-date-change refresh.
 */
package com.lansatec.pointcalculatorplus;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class DiaryDateSetListener implements DatePickerDialog.OnDateSetListener {
    private Form_PointsDiary diary;
	
	DiaryDateSetListener(Form_PointsDiary form_PointsDiary) {
        this.diary = form_PointsDiary;
    }
	
    @Override
    public final void onDateSet(final DatePicker datePicker, final int year, final int month, final int day) {                    
        // The picker gives the month zero-based, with January as 0, and it is stored and passed on
        // unchanged.
        Form_PointsDiary.selectedYear = year;
        Form_PointsDiary.selectedMonth = month;
        Form_PointsDiary.selectedDay = day;
        Form_PointsDiary.selectedDate.set(Form_PointsDiary.selectedYear, Form_PointsDiary.selectedMonth, Form_PointsDiary.selectedDay);
        this.diary.updateDateLabel();
        Form_PointsDiary.refreshAfterDateChange(this.diary);
    }
}
