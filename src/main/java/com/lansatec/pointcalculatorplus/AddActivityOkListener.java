/*
 * Saves the activity dialog when OK is pressed. It reads the dialog's bound fields, then inserts a
 * new dated row or updates the edited one, optionally adds a favourite, reports each step through
 * the dialog's callback and dismisses. When the dialog's ready flag is false, it only shows an
 * out-of-date message and leaves the dialog open.
 */
package com.lansatec.pointcalculatorplus;

import android.view.View;
import android.widget.Toast;

import java.sql.Date;

final class AddActivityOkListener implements View.OnClickListener {

	private ActivityEntryDialog dialog;

	AddActivityOkListener(ActivityEntryDialog addFragment) {
		dialog = addFragment;
	}

	public final void onClick(View v) {
		if (dialog.ready) {
			// Collect the activity information
			String activityName = String.valueOf(dialog.activityNameInput
					.getText());
			float points = PointCalcUtils.parseFloatText(dialog.pointsInput);

			float primaryValue = 0;
			float intensity = 0;
			float weightValue = 0;
			// Exercise mode has no duration, intensity or weight inputs, so those values are saved
			// as zero.
			if (dialog.exerciseMode == ActivityEntryDialog.MODE_DEFAULT) {
				intensity = dialog.intensitySpinner.getSelectedItemPosition();
				primaryValue = PointCalcUtils.parseFloatText(dialog.durationInput);
				switch (dialog.weightUnit) {
				case 0:
					weightValue = PointCalcUtils.parseFloatText(dialog.weightKgsInput);
					break;
				case 1:
					weightValue = PointCalcUtils.parseFloatText(dialog.weightLbsInput);
					break;
				// Stones and pounds are combined into pounds: 11 stones and 6 lb give 160.
				case 2:
					weightValue = PointCalcUtils.parseFloatText(dialog.weightStonesInput) * 14
							+ PointCalcUtils.parseFloatText(dialog.weightLbsInput);
					break;
				}
			}

			if (dialog.isNew) {
				// java.sql.Date takes the year minus 1900, a zero-based month and the day of the
				// month.
				Date activityDate = new Date(dialog.year - 1900,
						dialog.month, dialog.day);
				dialog.dataStore.activityDb.insertActivity(activityName, activityDate,
						primaryValue, intensity, dialog.activityCode, points,
						weightValue, dialog.weightUnit);
				ActivityEntryDialog.lastMessage = String.valueOf(dialog.activityNameInput
						.getText());
				ActivityEntryDialog.lastMessage = ActivityEntryDialog.lastMessage + " "
						+ dialog.context.getString(R.string.message_addedtoactivity);
				dialog.callback.notifyText(ActivityEntryDialog.lastMessage);
			} else {
				dialog.dataStore.activityDb.updateActivity(
						dialog.activityIndex, activityName, primaryValue, intensity,
						dialog.activityCode, points, weightValue, dialog.weightUnit);
				ActivityEntryDialog.lastMessage = String.valueOf(dialog.activityNameInput
						.getText());
				ActivityEntryDialog.lastMessage = ActivityEntryDialog.lastMessage + " "
						+ dialog.context.getString(R.string.message_editedindiary);
				dialog.callback.notifyText(ActivityEntryDialog.lastMessage);
			}

			// Add to the favourites database if checkbox selected.
			if (dialog.favouriteCheckBox.isChecked()) {
				// The favourite keeps the duration and intensity unless fromFavourites is set, in
				// which case it stores zeros and the entered points. Its message replaces
				// lastMessage and is sent after the save message, so the callback is notified
				// twice.
				if (!dialog.fromFavourites) {
					dialog.dataStore.favouritesDb.insertActivityFavourite(
							activityName, primaryValue, (int) intensity);
				} else {
					float runningPoints = PointCalcUtils.parseFloatText(dialog.pointsInput);
					dialog.dataStore.favouritesDb.insertActivityFavourite(
							activityName, 0, 0, runningPoints);
				}

				ActivityEntryDialog.lastMessage = String.valueOf(dialog.activityNameInput
						.getText());
				ActivityEntryDialog.lastMessage = ActivityEntryDialog.lastMessage + " "
						+ dialog.context.getString(R.string.message_addedtofavs);
				dialog.callback.notifyText(ActivityEntryDialog.lastMessage);
			}

			dialog.dismiss();
		} else {
			String message = dialog.context.getString(R.string.message_outofdatecalc);
			Toast.makeText(dialog.context, message, Toast.LENGTH_LONG).show();
		}
	}
}
