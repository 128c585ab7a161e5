package com.lansatec.pointcalculatorplus;

import android.view.View;

import java.sql.Date;
import java.util.Calendar;

final class SaveEntryListener implements View.OnClickListener {

	private AddFavouriteToPointsDialog dialog;

	SaveEntryListener(AddFavouriteToPointsDialog fatherClass) {
		dialog = fatherClass;
	}

	@Override
	public final void onClick(View v) {
		// Build texts to display onscreen
		AddFavouriteToPointsDialog.favouriteTitleText = dialog.itemName; // Store this
		// for
		// use
		// by: dialog.callback.notifyText(); later on.
		AddFavouriteToPointsDialog.favouriteTitleText = new StringBuilder(
				String.valueOf(AddFavouriteToPointsDialog.favouriteTitleText))
				.append(" ")
				.append(dialog.context.getString(R.string.message_addedtodiary))
				.toString();

		// Get associated details onscreen
		final String description = dialog.itemName;
		dialog.selectedOption = dialog.optionSpinner.getSelectedItemPosition();
		// java.sql.Date counts years from 1900 and months from 0. The picker year is reduced by
		// 1900, and its zero-based month passes unchanged.
		final Date dateValue = new Date(dialog.datePicker.getYear() - 1900,
				dialog.datePicker.getMonth(), dialog.datePicker.getDayOfMonth());

		dialog.points = PointCalcUtils.parseFloatText(dialog.pointsEdit);

		// ensure database is ready for work
		if (dialog.database == null
				|| dialog.database.pointsDiaryDb == null) {
			// Opens a fresh DatabaseSet when there is none or its pointsDiaryDb is null, so the
			// writes below have a connection.
			dialog.database = new DatabaseSet();
			if (dialog.database != null) {
				dialog.database.open(dialog.parentActivity, dialog.context);
			}
		}

		// Store to diary or edit favourite
		if (dialog.editingFavourite) {
			// Retrieve user's edited details
			try {
				dialog.itemName = dialog.nameEdit.getText().toString();
			} catch (final NumberFormatException e) {
				dialog.itemName = "";
			}

			// Update entry in database
			if (dialog.customEntry) {
				// Custom entries also store entryData. Plain favourites update only name, points
				// and option.
				dialog.database.favouritesDb.updateActivityFavourite(
						dialog.favouriteId, dialog.itemName, dialog.points,
						dialog.selectedOption, dialog.entryData);
			} else {
				dialog.database.favouritesDb.updateActivityFavourite(
						dialog.favouriteId, dialog.itemName, dialog.points,
						dialog.selectedOption);
			}

			// Reset message to report the edit
			AddFavouriteToPointsDialog.favouriteTitleText = dialog.itemName;
			// Replaces the added-to-diary text, so the callback reports the edit instead.
			AddFavouriteToPointsDialog.favouriteTitleText = new StringBuilder(
					String.valueOf(
							AddFavouriteToPointsDialog.favouriteTitleText))
					.append(" ")
					.append(dialog.context
							.getString(R.string.message_editedinfavs))
					.toString();
		} else {
			// Place in diary
			if (dialog.customEntry) {
				// Custom entries are added with zero points and amount under DAY_OPTION_5. Their
				// details are carried by entryData.
				dialog.database.activityDb.insertActivity(
						description, dateValue, 0,
						0, PointCalcUtils.DAY_OPTION_5.intValue(),
						dialog.entryData, 0, 0);
			} else {
				// Save values to diary
				dialog.database.activityDb.insertActivity(
						description, dateValue, dialog.points,
						dialog.selectedOption, dialog.entryType, dialog.entryData,
						dialog.amount,
						PointCalcUtils.ACTIVITY_OPTION_1.intValue());
			}

			Calendar mCalendar;
			mCalendar = Calendar.getInstance();
			// 1 is Calendar.SUNDAY. The year gets its 1900 back because Calendar takes full years.
			mCalendar.setFirstDayOfWeek(1);
			mCalendar.set(dateValue.getYear() + 1900,
					dateValue.getMonth(), dateValue.getDate());
			// Refresh other activity to show new diary entry
			Form_PointsDiary.refreshDiary(mCalendar, dialog.parentActivity,
					dialog.context);
		}

		/**
		 * Return result confirmation message to display to user, and close
		 * dialog
		 */
		dialog.callback.notifyText(
				AddFavouriteToPointsDialog.favouriteTitleText);
		dialog.dismiss();
	}

}
