package com.lansatec.pointcalculatorplus;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

/**
 * Handles the diary options list. which is the position of the chosen item, so the case numbers
 * must follow the list order.
 */
final class DiaryChoiceListener implements DialogInterface.OnClickListener {
	private DiaryHealthyOptionsClickListener activity;

	DiaryChoiceListener(final DiaryHealthyOptionsClickListener diaryClass) {
		activity = diaryClass;
	}

	@Override
	public final void onClick(@SuppressWarnings("unused") final DialogInterface dialog,
			final int which) {
		switch (which) {
		/** "Daily Notes" option was selected */
		case 0:
			/** Start the Daily Notes activity */
			final Intent scorecardIntent = new Intent();
			// Form_PointsDiary.activeActivity must be set before this runs, since it supplies both the
			// context and the launcher.
			scorecardIntent.setClass(Form_PointsDiary.activeActivity.getBaseContext(),
					Form_DailyNotes.class);
			final Bundle notesBundle = new Bundle();
			// Only the notes screen receives startOption. Both screens get the diary's selected
			// year, month and day.
			notesBundle.putBoolean("startOption", true);
			notesBundle.putInt("dateValueYear", Form_PointsDiary.selectedYear);
			notesBundle.putInt("dateValueMonth", Form_PointsDiary.selectedMonth);
			notesBundle.putInt("dateValueDay", Form_PointsDiary.selectedDay);
			scorecardIntent.putExtras(notesBundle);
			Form_PointsDiary.activeActivity.startActivity(scorecardIntent);
			break;

			/** "Track Healthychecks" option was selected */
		case 1:
			/** Start the Track Healthy Checks activity */
			final Intent healthycheckIntent = new Intent();
			healthycheckIntent.setClass(
					Form_PointsDiary.activeActivity.getBaseContext(),
					Form_TrackHealthyChecks.class);
			final Bundle notesBundle2 = new Bundle();
			notesBundle2.putInt("dateValueYear", Form_PointsDiary.selectedYear);
			notesBundle2.putInt("dateValueMonth", Form_PointsDiary.selectedMonth);
			notesBundle2.putInt("dateValueDay", Form_PointsDiary.selectedDay);
			healthycheckIntent.putExtras(notesBundle2);
			Form_PointsDiary.activeActivity.startActivity(healthycheckIntent);
			break;

		default:
			break;
		}
	}
}
