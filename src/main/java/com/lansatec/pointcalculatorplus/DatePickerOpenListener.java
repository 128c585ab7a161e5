/*
 * Opens a DatePickerDialog preset to form.selectedDate, and the chosen date is passed to
 * form.dateSetListener.
 */
package com.lansatec.pointcalculatorplus;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

final class DatePickerOpenListener implements View.OnClickListener {
    private FavouritesMealAddDialog form;

    DatePickerOpenListener(FavouritesMealAddDialog form) {
        this.form = form;
    }

    @Override
    public void onClick(View v) {
        // The picker is built on the static FavouritesMealAddDialog.appContext. Calendar.DATE
        // gives the day of month.
        new DatePickerDialog(FavouritesMealAddDialog.appContext, form.dateSetListener,
                form.selectedDate.get(Calendar.YEAR),
                form.selectedDate.get(Calendar.MONTH),
                form.selectedDate.get(Calendar.DATE)).show();
    }
}
