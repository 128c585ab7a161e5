/*
 * Saves the entry being edited in AddToDiaryDialog to the points diary when a view is clicked. It
 * reads every input from the dialog's widgets and writes each value back into the dialog's fields
 * before using it. It builds a confirmation message, makes sure a DatabaseSet is open, and picks
 * one of five insert calls by dialog.type. Then, in that order, it refreshes the diary for the
 * chosen date, passes the message to dialog.callback and dismisses the dialog.
 */
package com.lansatec.pointcalculatorplus;

import android.view.View;

import java.sql.Date;
import java.util.Calendar;

final class AddToDiaryClickListener implements View.OnClickListener {
	private AddToDiaryDialog dialog;
	
	/**
	 * The byte argument only selects the private overload, and its value is ignored.
	 */
	AddToDiaryClickListener(AddToDiaryDialog dialog) {
		this(dialog, (byte) 0);
	}

	private AddToDiaryClickListener(AddToDiaryDialog dialog, byte dummy) {
		this.dialog = dialog;
	}

	@Override
	@SuppressWarnings("deprecation")
	public final void onClick(View clicked) {
		AddToDiaryDialog.addedMessage = dialog.itemName;
		// String.valueOf turns a null itemName into the text "null" rather than failing, so the
		// message is always the name, a space, then the localized suffix.
		AddToDiaryDialog.addedMessage = new StringBuilder(String.valueOf(
				AddToDiaryDialog.addedMessage)).append( " " ).append(dialog.context.getString(R.string.message_addedtodiary)).toString();
		String nameIn = dialog.itemName;

		dialog.timeSlot = dialog.timeSpinner.getSelectedItemPosition();

		// The deprecated java.sql.Date constructor takes years since 1900 and a zero-based month,
		// so 1900 is subtracted from the picker year while DatePicker.getMonth() is passed
		// unchanged.
		Date dateIn = new Date(dialog.datePicker.getYear() - 1900, dialog.datePicker.getMonth(), dialog.datePicker
				.getDayOfMonth());

		dialog.portions = PointCalcUtils.parseFloatText(dialog.portionsEdit);

		// A missing holder, or one whose diary database is null, gets a fresh DatabaseSet opened
		// with the dialog's activity and context before any insert touches pointsDiaryDb.
		if (dialog.dataHolder == null || dialog.dataHolder.pointsDiaryDb == null) {
			dialog.dataHolder = new DatabaseSet();
			if (dialog.dataHolder != null) {
				dialog.dataHolder.open(dialog.activity, dialog.context);
			}
		}

		// The check box is stored as the number 1 or 0 because every insert call takes the flag as
		// a number.
		if (dialog.fillingCheck.isChecked()) {
			dialog.fillingFlag = 1;
		} else {
			dialog.fillingFlag = 0;
		}

		// The type decides which add call is used and which value fields are stored. Any type not
		// listed goes to insertDetailedPoints.
		if (dialog.type == PointCalcUtils.DAY_OPTION_4.intValue()) {
			dialog.dataHolder.pointsDiaryDb.insertBasicPoints(nameIn, dateIn,
					dialog.timeSlot, dialog.baseValue, dialog.portions, dialog.fillingFlag);
		} else if (dialog.type == PointCalcUtils.DAY_OPTION_0.intValue()) {
			dialog.dataHolder.pointsDiaryDb.insertCaloriePoints(nameIn, dateIn,
					dialog.timeSlot, dialog.baseValue, dialog.valueF, dialog.valueG, dialog.valueI, dialog.valueJ,
					dialog.extraValue, dialog.portions, dialog.fillingFlag);
		} else if (dialog.type == PointCalcUtils.DAY_OPTION_1.intValue()) {
			dialog.dataHolder.pointsDiaryDb.insertFatPoints(nameIn, dateIn,
					dialog.timeSlot, dialog.baseValue, dialog.valueF, dialog.valueE, dialog.valueD, dialog.valueI, dialog.valueJ,
					dialog.extraValue, dialog.portions, dialog.fillingFlag);
		} else if (dialog.type == PointCalcUtils.DAY_OPTION_2.intValue()) {
			dialog.dataHolder.pointsDiaryDb.insertKilojoulePoints(nameIn, dateIn,
					dialog.timeSlot, dialog.baseValue, dialog.valueH, dialog.valueE, dialog.valueI, dialog.valueJ,
					dialog.extraValue, dialog.portions, dialog.fillingFlag);
		} else {
			dialog.dataHolder.pointsDiaryDb.insertDetailedPoints(nameIn, dateIn,
					dialog.timeSlot, dialog.baseValue, dialog.valueA, dialog.valueB, dialog.valueC, dialog.valueD,
					dialog.valueI, dialog.valueJ, dialog.extraValue, dialog.variant, dialog.portions, dialog.valueH, dialog.fillingFlag);
		}
		// Turns the saved date back into a Calendar, adding 1900 back to the year, so the diary
		// refresh lands on the day the entry was added to; it runs after the insert so the
		// refreshed view includes the new entry.
		Calendar ncal = Calendar.getInstance();
		ncal.setFirstDayOfWeek(Calendar.SUNDAY);
		ncal.set(dateIn.getYear() + 1900, dateIn.getMonth(), dateIn.getDate());
		Form_PointsDiary.refreshDiary(ncal, dialog.activity, dialog.context);

		dialog.callback.onTextEntered(AddToDiaryDialog.addedMessage);

		dialog.dismiss();
	}
}
