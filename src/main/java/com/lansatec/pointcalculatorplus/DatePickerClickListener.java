/*
 * Opens a DatePickerDialog preset to the owner's calendar year, month and day, and sends the
 * chosen date to owner.dateListener. Calendar.MONTH is zero-based, which matches what
 * DatePickerDialog expects.
 */
package com.lansatec.pointcalculatorplus;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

final class DatePickerClickListener implements View.OnClickListener {
    private MultiAddDiaryDialog owner;

    DatePickerClickListener(MultiAddDiaryDialog owner) {
        this(owner, (byte) 0);
    }

    private DatePickerClickListener(MultiAddDiaryDialog owner, byte b) {
        this.owner = owner;
    }

    public final void onClick(View view) {
        new DatePickerDialog(MultiAddDiaryDialog.appContext, this.owner.dateListener, this.owner.calendar.get(Calendar.YEAR), this.owner.calendar.get(Calendar.MONTH), this.owner.calendar.get(Calendar.DAY_OF_MONTH)).show();
    }
}
