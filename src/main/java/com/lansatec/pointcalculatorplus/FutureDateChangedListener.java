/*
 * Sets form.dateInFuture each time the DatePicker changes, by comparing the picked date with
 * form.calendar.
 */
package com.lansatec.pointcalculatorplus;

import android.widget.DatePicker;

import java.util.Calendar;

final class FutureDateChangedListener implements DatePicker.OnDateChangedListener {
    private GoalDateDialog form;

    FutureDateChangedListener(GoalDateDialog form) {
        this.form = form;

    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
        // Year is compared first, then month, then day. A lower field counts only when the higher
        // fields are equal, and an equal date gives false. With form.calendar on day 10 of the
        // same year and month, day 11 gives true and day 10 gives false.
        if (year > form.calendar.get(Calendar.YEAR)) {
            form.dateInFuture = true;
        } else if (year == form.calendar.get(Calendar.YEAR)
                && monthOfYear > form.calendar.get(Calendar.MONTH)) {
            form.dateInFuture = true;
        } else if (year == form.calendar.get(Calendar.YEAR)
                && monthOfYear == form.calendar.get(Calendar.MONTH)
                && dayOfMonth > form.calendar.get(Calendar.DAY_OF_MONTH)) {
            form.dateInFuture = true;
        } else {
            form.dateInFuture = false;
        }

    }
}
