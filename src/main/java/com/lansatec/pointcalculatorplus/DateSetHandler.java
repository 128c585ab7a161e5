/*
 * Copies a date chosen in a DatePickerDialog into MultiAddDiaryDialog's calendar and then
 * refreshes the dialog's date label.
 */
package com.lansatec.pointcalculatorplus;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

final class DateSetHandler implements DatePickerDialog.OnDateSetListener {
    private MultiAddDiaryDialog dialog;

    DateSetHandler(MultiAddDiaryDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear,
                          int dayOfMonth) {
        // monthOfYear is zero-based like Calendar.MONTH, so it is stored unchanged. The
        // time-of-day fields of the calendar keep their values.
        dialog.calendar.set(Calendar.YEAR, year);
        dialog.calendar.set(Calendar.MONTH, monthOfYear);
        dialog.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        // The label is redrawn only after all three fields are set, so it shows the whole new
        // date.
        dialog.updateDateLabel();
    }
}
