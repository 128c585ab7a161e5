/*
 * Copies the date picked in a DatePickerDialog into the owner's selectedDate calendar, leaving its
 * time fields alone, and then refreshes the owner's date label. The month arrives zero-based, as
 * Calendar.MONTH expects.
 */
package com.lansatec.pointcalculatorplus;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

final class CalendarDateListener implements DatePickerDialog.OnDateSetListener
{
	private FavouritesMealAddDialog owner;

	CalendarDateListener(FavouritesMealAddDialog parentObject)
	{
		owner = parentObject;
	}

	@Override
	public final void onDateSet(final DatePicker picker, final int year, final int month, final int dayOfMonth)
	{
		owner.selectedDate.set(Calendar.YEAR, year);
		owner.selectedDate.set(Calendar.MONTH, month);
		owner.selectedDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);

		owner.updateDateLabel();
	}
}
