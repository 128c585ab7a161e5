/*
 * Writes every item held in MultiAddDiaryDialog's parallel static lists to the points diary for
 * the chosen date and time of day. It then refreshes the diary for that date, reports through the
 * callback and dismisses. Each list is read at the same index, so all of them, and the dialog's
 * extras list, need at least as many entries as points. Each item's type picks which insert method
 * runs and which lists supply its arguments.
 */
package com.lansatec.pointcalculatorplus;

import android.view.View;

import java.sql.Date;
import java.util.Calendar;

final class DiarySaveClickListener implements View.OnClickListener {

	private MultiAddDiaryDialog dialog;
	
	DiarySaveClickListener(MultiAddDiaryDialog dlog) {
		dialog = dlog;
	}
	
	public final void onClick(View v) {
		Date chosenDate = new Date(dialog.calendar.get(Calendar.YEAR)
				- 1900, dialog.calendar.get(Calendar.MONTH),
				dialog.calendar.get(Calendar.DAY_OF_MONTH));
		// The label is set before the inserts and passed to the callback at the end.
		MultiAddDiaryDialog.label = MultiAddDiaryDialog.appContext
				.getString(R.string.message_addedtodiary);
		
		dialog.timeOfDay = dialog.timeOfDaySpinner.getSelectedItemPosition();
		
		// When there is no open diary store, a new DatabaseSet is opened against the owner
		// activity before any insert.
		if ((dialog.source == null)
				|| (dialog.source.pointsDiaryDb == null)) {
			dialog.source = new DatabaseSet();
			if (dialog.source != null) {
				dialog.source.open(dialog.ownerActivity,
						MultiAddDiaryDialog.appContext);
			}
		}
		
		int selected;
		// Selected items are stored with 1 and all others with 0.
		for (int index = 0; index < MultiAddDiaryDialog.points.size(); index++) {
			if (MultiAddDiaryDialog.selectedFlags.get(index)) {
				selected = 1;
			} else {
				selected = 0;
			}
			int type = MultiAddDiaryDialog.types.get(index);
			int chocCode = MultiAddDiaryDialog.categoryIds.get(index);
			float qualityScore = MultiAddDiaryDialog.scales.get(index);
			float runningPoints = MultiAddDiaryDialog.originalPoints.get(index);
			String description = MultiAddDiaryDialog.names.get(index);

			// DAY_OPTION_4 items need only the name, points and score; each other type adds the
			// lists its insert method takes.
			if (type == PointCalcUtils.DAY_OPTION_4) {
				dialog.source.pointsDiaryDb.insertBasicPoints(description,
						chosenDate, dialog.timeOfDay, runningPoints,
						qualityScore, selected);
			} else if (type == PointCalcUtils.DAY_OPTION_0) {
				float actualNumber = MultiAddDiaryDialog.primaryValues.get(index);
				float portionSize = MultiAddDiaryDialog.tertiaryValues.get(index);
				float bound1 = MultiAddDiaryDialog.lowerBounds.get(index);
				float bound2 = MultiAddDiaryDialog.upperBounds.get(index);
				float startPoints = dialog.extras.get(index);
				dialog.source.pointsDiaryDb.insertCaloriePoints(description,
						chosenDate, dialog.timeOfDay, runningPoints,
						actualNumber, portionSize, bound1, bound2,
						startPoints, qualityScore, selected);
			} else if (type == PointCalcUtils.DAY_OPTION_1) {
				float portions = MultiAddDiaryDialog.primaryValues.get(index);
				float startLower = MultiAddDiaryDialog.lowerBounds.get(index);
				float startUpper = MultiAddDiaryDialog.upperBounds.get(index);
				float increment = MultiAddDiaryDialog.secondaryValues.get(index);
				float numIncrements = MultiAddDiaryDialog.component4.get(index);
				float startPoints = dialog.extras.get(index);
				dialog.source.pointsDiaryDb.insertFatPoints(description,
						chosenDate, dialog.timeOfDay, runningPoints,
						portions, increment, numIncrements, startLower,
						startUpper, startPoints, qualityScore, selected);
			} else if (type == PointCalcUtils.DAY_OPTION_2) {
				// For DAY_OPTION_2, the portions come from ratio and the increment count from
				// secondaryValues, unlike DAY_OPTION_1.
				float portions = MultiAddDiaryDialog.ratio.get(index);
				float startLower = MultiAddDiaryDialog.lowerBounds.get(index);
				float startUpper = MultiAddDiaryDialog.upperBounds.get(index);
				float numIncrements = MultiAddDiaryDialog.secondaryValues.get(index);
				float startPoints = dialog.extras.get(index);
				dialog.source.pointsDiaryDb.insertKilojoulePoints(description,
						chosenDate, dialog.timeOfDay, runningPoints,
						portions, numIncrements, startLower, startUpper,
						startPoints, qualityScore, selected);
			} else {
				// Any other type is saved with all four components, the bounds, the ratio and its
				// code from categoryIds, which only this branch passes.
				float debugValue = MultiAddDiaryDialog.component1.get(index);
				float startLower = MultiAddDiaryDialog.lowerBounds.get(index);
				float startUpper = MultiAddDiaryDialog.upperBounds.get(index);
				float startRatio = MultiAddDiaryDialog.ratio.get(index);
				float startPoints = dialog.extras.get(index);
				float social = MultiAddDiaryDialog.component2.get(index);
				float emotional = MultiAddDiaryDialog.component3.get(index);
				float location = MultiAddDiaryDialog.component4.get(index);

				dialog.source.pointsDiaryDb.insertDetailedPoints(description,
						chosenDate, dialog.timeOfDay, runningPoints,
						debugValue, social, emotional, location, startLower,
						startUpper, startPoints, chocCode, qualityScore,
						startRatio, selected);
			}
		}
		
		// The saved day is rebuilt into a Calendar whose weeks start on Sunday and handed to
		// refreshDiary.
		Calendar date = Calendar.getInstance();
		date.setFirstDayOfWeek(Calendar.SUNDAY);
		date.set(chosenDate.getYear() + 1900,
				chosenDate.getMonth(), chosenDate.getDate());
		Form_PointsDiary.refreshDiary(date, dialog.ownerActivity,
				MultiAddDiaryDialog.appContext);

		dialog.callback.onTextResult(MultiAddDiaryDialog.label);
		dialog.dismiss();
	}
}
