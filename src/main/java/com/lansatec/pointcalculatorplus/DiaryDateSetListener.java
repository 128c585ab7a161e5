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
        // The static fields are set before the calendar and the refresh run, because both read the
        // new date. Month is zero-based, as DatePicker supplies it.
        Form_PointsDiary.year = year;
        Form_PointsDiary.month = month;
        Form_PointsDiary.day = day;
        Form_PointsDiary.calendar.set(Form_PointsDiary.year, Form_PointsDiary.month, Form_PointsDiary.day);
        this.diary.refreshDate();
        Form_PointsDiary.access$2000(this.diary);
    }
}
