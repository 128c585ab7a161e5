/*
 * Compares the picked date with the dialog's calendar field by field: year, then month, then day.
 * Each call rewrites dateChanged, so the flag always reflects the latest pick.
 */
package com.lansatec.pointcalculatorplus;

import android.widget.DatePicker;

import java.util.Calendar;

/**
 * Sets dateChanged on the weight dialog when the picked date is after dialog.calendar (today).
 */
final class GoalDateChangedListener implements DatePicker.OnDateChangedListener {
    private GoalWeightDialog dialog;

    GoalDateChangedListener(GoalWeightDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        if (year > dialog.calendar.get(Calendar.YEAR)) {
            dialog.dateChanged = true;
        } else if (year == dialog.calendar.get(Calendar.YEAR)
                && monthOfYear > dialog.calendar.get(Calendar.MONTH)) {
            // A later month in the same year sets the flag whatever the day, e.g. month 5 day 1
            // against month 4 day 30.
            dialog.dateChanged = true;
        } else if (year == dialog.calendar.get(Calendar.YEAR)
                && monthOfYear == dialog.calendar.get(Calendar.MONTH)
                && dayOfMonth > dialog.calendar.get(Calendar.DAY_OF_MONTH)) {
            dialog.dateChanged = true;
        } else {
            // Going back to today or any earlier date clears a flag set by an earlier future pick.
            dialog.dateChanged = false;
        }
    }
}
