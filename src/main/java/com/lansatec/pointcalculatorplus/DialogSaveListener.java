/*
 * Saves the contents of a FavouriteEditDialog when its save button is clicked. The flags
 * isAddEntry and isEditMode choose one of three paths: update a favourite, update a diary row, or
 * insert a diary row with an optional favourite copy. Within each path, pointsType decides which
 * edit boxes are read into the dialog's fields and which database method receives them. The
 * dialog's DatabaseSet is reopened first if it is missing. The result messages are kept in
 * FavouriteEditDialog's static tempName and addedMessage and are sent to dialog.listener after the
 * dialog is dismissed.
 */
package com.lansatec.pointcalculatorplus;

import static com.lansatec.pointcalculatorplus.PointCalcUtils.DAY_OPTION_0;
import static com.lansatec.pointcalculatorplus.PointCalcUtils.DAY_OPTION_1;
import static com.lansatec.pointcalculatorplus.PointCalcUtils.DAY_OPTION_2;
import static com.lansatec.pointcalculatorplus.PointCalcUtils.DAY_OPTION_4;
import static com.lansatec.pointcalculatorplus.PointCalcUtils.MODE_CALCULATED;
import static com.lansatec.pointcalculatorplus.PointCalcUtils.parseFloatText;

import android.view.View;
import android.widget.Toast;

import java.util.Calendar;

final class DialogSaveListener implements View.OnClickListener {
	private FavouriteEditDialog dialog;
	DialogSaveListener(FavouriteEditDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * While loaded is false, nothing is written and the dialog stays open. Otherwise at most one
	 * of the three save blocks below runs, because their conditions on isAddEntry and isEditMode
	 * exclude each other.
	 */
	@Override
	public void onClick(View v) {

		//Prep the dataSource just in case
		if (dialog.dataSource == null || dialog.dataSource.pointsDiaryDb == null) {
			dialog.dataSource = new DatabaseSet();
			if ((dialog.dataSource != null)) {
				dialog.dataSource.open(dialog.activity, dialog.context);
			}
		}

		//Check if the filling and nutritious checkbox is ticked
		if (dialog.fillingFoodCheckBox != null) {
			if (dialog.fillingFoodCheckBox.isChecked()) {
				dialog.fillingFlag = 1;
			} else {
				dialog.fillingFlag = 0;
			}
		}

		//Cancel saving and let people know if the data is not ready
		if (!dialog.loaded) {
			String temp = dialog.context.getString(R.string.message_outofdatecalc);
			Toast toast = Toast.makeText(dialog.context, temp, Toast.LENGTH_LONG);
			toast.show();
		} else {
			//Save edits from the favourite list and let people know with a suitable message
			if (!dialog.isAddEntry) {
				if (dialog.isEditMode) {
					// The message uses favName as it stands before nameEdit is read below, so it
					// names the entry as it was when the dialog opened.
					FavouriteEditDialog.tempName = dialog.favName;
					FavouriteEditDialog.tempName = FavouriteEditDialog.tempName
							+ " "
							+ dialog.context
									.getString(R.string.message_editedinfavs);

					// Recalculation is skipped for DAY_OPTION_4, whose points are read straight
					// from numPointsEdit, and whenever pointsMode is not MODE_CALCULATED. It runs
					// before any edit box is copied into the dialog's fields.
					if (dialog.pointsType != DAY_OPTION_4 && dialog.pointsMode == MODE_CALCULATED) {
						FavouriteEditDialog.recalculateFromInputs(dialog, false);
					}

					// Each pointsType keeps its own set of inputs. DAY_OPTION_0 keeps calories and
					// saturated fat. DAY_OPTION_1 keeps calories, total fat and fibre.
					// DAY_OPTION_2 keeps kilojoules and total fat. DAY_OPTION_4 keeps only the
					// points. Any other value keeps protein, carbs, fat and fibre.
					if (dialog.pointsType == DAY_OPTION_0) {
						dialog.calories = parseFloatText(dialog.caloriesEdit);
						dialog.saturatedFat = parseFloatText(dialog.satFatEdit);
						dialog.perAmount = parseFloatText(dialog.perEdit);
						dialog.portionSize = parseFloatText(dialog.portionEdit);
						dialog.favName = PointCalcUtils.getTextOrEmpty(dialog.nameEdit);
						// measurement is the row id of the item selected in perSpinner, narrowed
						// to int.
						dialog.measurement = (int) dialog.perSpinner.getSelectedItemId();
						// Favourites are updated with points, while the diary paths below store
						// basePoints together with portions.
						dialog.dataSource.favouritesDb.updateFavourite(dialog.recordId, dialog.favName,
								dialog.points, dialog.calories, dialog.saturatedFat,
								dialog.perAmount, dialog.portionSize, dialog.measurement, dialog.fillingFlag);
					} else if (dialog.pointsType == DAY_OPTION_1) {
						dialog.calories = parseFloatText(dialog.caloriesEdit);
						dialog.totalFat = parseFloatText(dialog.totalFatEdit);
						dialog.fibre = parseFloatText(dialog.fibreEdit);
						dialog.perAmount = parseFloatText(dialog.perEdit);
						dialog.portionSize = parseFloatText(dialog.portionEdit);
						dialog.favName = PointCalcUtils.getTextOrEmpty(dialog.nameEdit);
						dialog.measurement = (int) dialog.perSpinner.getSelectedItemId();
						// This updateFavourite overload takes total fat and fibre where the
						// DAY_OPTION_0 call takes saturated fat.
						dialog.dataSource.favouritesDb.updateFavourite(dialog.recordId, dialog.favName,
								dialog.points, dialog.calories, dialog.totalFat,
								dialog.fibre, dialog.perAmount, dialog.portionSize,
								dialog.measurement, dialog.fillingFlag);
					} else if (dialog.pointsType == DAY_OPTION_2) {
						dialog.kilojoules = parseFloatText(dialog.kilojoulesEdit);
						dialog.totalFat = parseFloatText(dialog.totalFatEdit);
						dialog.perAmount = parseFloatText(dialog.perEdit);
						dialog.portionSize = parseFloatText(dialog.portionEdit);
						dialog.favName = PointCalcUtils.getTextOrEmpty(dialog.nameEdit);
						dialog.measurement = (int) dialog.perSpinner.getSelectedItemId();
						// Kilojoule favourites go through their own update method rather than an
						// updateFavourite overload.
						dialog.dataSource.favouritesDb.updateKilojoulesFavourite(dialog.recordId,
								dialog.favName, dialog.points,
								dialog.kilojoules, dialog.totalFat, dialog.perAmount,
								dialog.portionSize, dialog.measurement, dialog.fillingFlag);
					} else if (dialog.pointsType == DAY_OPTION_4) {
						// Only the name, the typed points and fillingFlag are saved for this type.
						// No per-amount, portion or measurement value is read.
						dialog.favName = PointCalcUtils.getTextOrEmpty(dialog.nameEdit);
						dialog.points = parseFloatText(dialog.numPointsEdit);
						dialog.dataSource.favouritesDb.updateFavourite((float) dialog.recordId, dialog.favName, dialog.points, dialog.fillingFlag);
					} else {
						// Any pointsType not matched above is saved with the detailed nutrient
						// set.
						dialog.protein = parseFloatText(dialog.proteinEdit);
						dialog.carbs = parseFloatText(dialog.carbsEdit);
						dialog.fat = parseFloatText(dialog.fatEdit);
						dialog.fibre = parseFloatText(dialog.fibreEdit);
						dialog.perAmount = parseFloatText(dialog.perEdit);
						dialog.portionSize = parseFloatText(dialog.portionEdit);
						dialog.favName = PointCalcUtils.getTextOrEmpty(dialog.nameEdit);
						dialog.measurement = (int) dialog.perSpinner.getSelectedItemId();
						dialog.dataSource.favouritesDb.updateFavourite(dialog.recordId, dialog.favName,
								dialog.points, dialog.protein, dialog.carbs, dialog.fat, dialog.fibre,
								dialog.perAmount, dialog.portionSize, dialog.measurement, dialog.fillingFlag);
					}
				}
			}

			//Save edits from the diary and let people know with a suitable message
			if (!dialog.isAddEntry) {
				// Diary edit path, taken when isAddEntry and isEditMode are both false. No entry
				// date is passed to the update calls, and recordId selects the row to change.
				if (!dialog.isEditMode) {
					// As in the favourite path, the message is built from favName before nameEdit
					// is read.
					FavouriteEditDialog.tempName = dialog.favName;
					FavouriteEditDialog.tempName = FavouriteEditDialog.tempName
							+ " "
							+ dialog.context
									.getString(R.string.message_editedindiary);

					if (dialog.pointsType != DAY_OPTION_4 && dialog.pointsMode == MODE_CALCULATED) {
						FavouriteEditDialog.recalculateFromInputs(dialog, false);
					}

					if (dialog.pointsType == DAY_OPTION_0) {
						dialog.calories = parseFloatText(dialog.caloriesEdit);
						dialog.saturatedFat = parseFloatText(dialog.satFatEdit);
						dialog.perAmount = parseFloatText(dialog.perEdit);
						dialog.portionSize = parseFloatText(dialog.portionEdit);
						dialog.favName = PointCalcUtils.getTextOrEmpty(dialog.nameEdit);
						dialog.measurement = (int) dialog.perSpinner.getSelectedItemId();
						// timeOfDay is the row id selected in timeOfDaySpinner. Only the diary
						// calls store it.
						dialog.timeOfDay = (int) dialog.timeOfDaySpinner.getSelectedItemId();
						// portions is passed exactly as the dialog holds it, because no edit box
						// is read for it in this listener.
						dialog.dataSource.pointsDiaryDb.updateCaloriePoints(dialog.recordId,
								dialog.favName, dialog.basePoints,
								dialog.calories, dialog.saturatedFat,
								dialog.perAmount, dialog.portionSize,
								dialog.measurement, dialog.timeOfDay,
								dialog.portions, dialog.fillingFlag);
					} else if (dialog.pointsType == DAY_OPTION_1) {
						dialog.calories = parseFloatText(dialog.caloriesEdit);
						dialog.totalFat = parseFloatText(dialog.totalFatEdit);
						dialog.fibre = parseFloatText(dialog.fibreEdit);
						dialog.perAmount = parseFloatText(dialog.perEdit);
						dialog.portionSize = parseFloatText(dialog.portionEdit);
						dialog.favName = PointCalcUtils.getTextOrEmpty(dialog.nameEdit);
						dialog.measurement = (int) dialog.perSpinner.getSelectedItemId();
						dialog.timeOfDay = (int) dialog.timeOfDaySpinner.getSelectedItemId();
						dialog.dataSource.pointsDiaryDb.updateFatPoints(dialog.recordId,
								dialog.favName, dialog.basePoints,
								dialog.calories, dialog.totalFat,
								dialog.fibre, dialog.perAmount,
								dialog.portionSize, dialog.measurement,
								dialog.timeOfDay, dialog.portions, dialog.fillingFlag);
					} else if (dialog.pointsType == DAY_OPTION_2) {
						dialog.kilojoules = parseFloatText(dialog.kilojoulesEdit);
						dialog.totalFat = parseFloatText(dialog.totalFatEdit);
						dialog.perAmount = parseFloatText(dialog.perEdit);
						dialog.portionSize = parseFloatText(dialog.portionEdit);
						dialog.favName = PointCalcUtils.getTextOrEmpty(dialog.nameEdit);
						dialog.measurement = (int) dialog.perSpinner.getSelectedItemId();
						dialog.timeOfDay = (int) dialog.timeOfDaySpinner.getSelectedItemId();
						dialog.dataSource.pointsDiaryDb.updateKilojoulePoints(dialog.recordId, dialog.favName,
								dialog.basePoints, dialog.kilojoules, dialog.totalFat,
								dialog.perAmount, dialog.portionSize, dialog.measurement,
								dialog.timeOfDay, dialog.portions, dialog.fillingFlag);
					} else {
						// Remaining pointsType values take the detailed form through
						// updateDetailedPoints.
						dialog.protein = parseFloatText(dialog.proteinEdit);
						dialog.carbs = parseFloatText(dialog.carbsEdit);
						dialog.fat = parseFloatText(dialog.fatEdit);
						dialog.fibre = parseFloatText(dialog.fibreEdit);
						dialog.perAmount = parseFloatText(dialog.perEdit);
						dialog.portionSize = parseFloatText(dialog.portionEdit);
						dialog.favName = PointCalcUtils.getTextOrEmpty(dialog.nameEdit);
						dialog.measurement = (int) dialog.perSpinner.getSelectedItemId();
						dialog.timeOfDay = (int) dialog.timeOfDaySpinner.getSelectedItemId();
						dialog.dataSource.pointsDiaryDb.updateDetailedPoints(dialog.recordId, dialog.favName,
								dialog.basePoints, dialog.protein, dialog.carbs,
								dialog.fat, dialog.fibre, dialog.perAmount,
								dialog.portionSize, dialog.measurement, dialog.timeOfDay,
								dialog.portions, dialog.fillingFlag);
					}
				}
			}

			//Add the entry to the diary (and the favourites if ticked) and let people know with a suitable message
			if (dialog.isAddEntry) {
				// Add path, taken only when isAddEntry is true and isEditMode is false.
				if (dialog.isEditMode == false) {
					// Unlike the edit paths, the messages here use the name currently typed in
					// nameEdit.
					FavouriteEditDialog.tempName = PointCalcUtils.getTextOrEmpty(dialog.nameEdit);
					FavouriteEditDialog.tempName = FavouriteEditDialog.tempName + " " + dialog.context.getString(R.string.message_addedtodiary);
					// addedMessage is prepared only when the add-to-favourites box exists and is
					// ticked. The same test decides, after dismissal, whether it is sent.
					if (dialog.addToFavCheckBox != null) {
						if (dialog.addToFavCheckBox.isChecked()) {
							FavouriteEditDialog.addedMessage = PointCalcUtils.getTextOrEmpty(dialog.nameEdit);
							FavouriteEditDialog.addedMessage = FavouriteEditDialog.addedMessage + " " + dialog.context.getString(R.string.message_addedtofavs);
						}
					}

					if (dialog.pointsType != DAY_OPTION_4 && dialog.pointsMode == MODE_CALCULATED) {
						FavouriteEditDialog.recalculateFromInputs(dialog, false);
					}

					if (dialog.pointsType == DAY_OPTION_0) {
						dialog.calories = parseFloatText(dialog.caloriesEdit);
						dialog.saturatedFat = parseFloatText(dialog.satFatEdit);
						dialog.perAmount = parseFloatText(dialog.perEdit);
						dialog.portionSize = parseFloatText(dialog.portionEdit);
						dialog.favName = PointCalcUtils.getTextOrEmpty(dialog.nameEdit);
						dialog.measurement = (int) dialog.perSpinner.getSelectedItemId();
						dialog.timeOfDay = (int) dialog.timeOfDaySpinner.getSelectedItemId();
						// The new diary row is dated with entryDate and carries timeOfDay and
						// portions. The favourite copy below receives neither of these nor a date.
						dialog.dataSource.pointsDiaryDb.insertCaloriePoints(dialog.favName,
								dialog.entryDate, dialog.timeOfDay, dialog.basePoints, dialog.calories,
								dialog.saturatedFat, dialog.perAmount, dialog.portionSize,
								dialog.measurement, dialog.portions, dialog.fillingFlag);
						// The favourite copy reuses the values just read, so its nutrients, points
						// and fillingFlag match the diary row.
						if (dialog.addToFavCheckBox != null) {
							if (dialog.addToFavCheckBox.isChecked()) {
								dialog.dataSource.favouritesDb.insertFavourite(
										dialog.favName, dialog.basePoints,
										dialog.calories, dialog.saturatedFat, dialog.perAmount,
										dialog.portionSize, dialog.measurement, dialog.fillingFlag);
							}
						}
					} else if (dialog.pointsType == DAY_OPTION_1) {
						dialog.calories = parseFloatText(dialog.caloriesEdit);
						dialog.totalFat = parseFloatText(dialog.totalFatEdit);
						dialog.fibre = parseFloatText(dialog.fibreEdit);
						dialog.perAmount = parseFloatText(dialog.perEdit);
						dialog.portionSize = parseFloatText(dialog.portionEdit);
						dialog.favName = PointCalcUtils.getTextOrEmpty(dialog.nameEdit);
						dialog.measurement = (int) dialog.perSpinner.getSelectedItemId();
						dialog.timeOfDay = (int) dialog.timeOfDaySpinner.getSelectedItemId();

						dialog.dataSource.pointsDiaryDb.insertFatPoints(dialog.favName,
								dialog.entryDate, dialog.timeOfDay, dialog.basePoints, dialog.calories,
								dialog.totalFat, dialog.fibre, dialog.perAmount, dialog.portionSize,
								dialog.measurement, dialog.portions, dialog.fillingFlag);
						if (dialog.addToFavCheckBox != null) {
							if (dialog.addToFavCheckBox.isChecked()) {
								dialog.dataSource.favouritesDb.insertFavourite(dialog.favName,
										dialog.basePoints, dialog.calories, dialog.totalFat, dialog.fibre,
										dialog.perAmount, dialog.portionSize, dialog.measurement, dialog.fillingFlag);
							}
						}
					} else if (dialog.pointsType == DAY_OPTION_2) {
						dialog.kilojoules = parseFloatText(dialog.kilojoulesEdit);
						dialog.totalFat = parseFloatText(dialog.totalFatEdit);
						dialog.perAmount = parseFloatText(dialog.perEdit);
						dialog.portionSize = parseFloatText(dialog.portionEdit);
						dialog.favName = PointCalcUtils.getTextOrEmpty(dialog.nameEdit);
						dialog.measurement = (int) dialog.perSpinner.getSelectedItemId();
						dialog.timeOfDay = (int) dialog.timeOfDaySpinner.getSelectedItemId();

						dialog.dataSource.pointsDiaryDb.insertKilojoulePoints(dialog.favName,
								dialog.entryDate, dialog.timeOfDay, dialog.basePoints, dialog.kilojoules,
								dialog.totalFat, dialog.perAmount, dialog.portionSize,
								dialog.measurement, dialog.portions, dialog.fillingFlag);
						if (dialog.addToFavCheckBox != null) {
							if (dialog.addToFavCheckBox.isChecked()) {
								// Kilojoule entries need insertKilojoulesFavourite, just as the
								// edit path uses updateKilojoulesFavourite.
								dialog.dataSource.favouritesDb.insertKilojoulesFavourite(dialog.favName,
										dialog.basePoints, dialog.kilojoules, dialog.totalFat,
										dialog.perAmount, dialog.portionSize, dialog.measurement, dialog.fillingFlag);
							}
						}
					} else {
						dialog.protein = parseFloatText(dialog.proteinEdit);
						dialog.carbs = parseFloatText(dialog.carbsEdit);
						dialog.fat = parseFloatText(dialog.fatEdit);
						dialog.fibre = parseFloatText(dialog.fibreEdit);
						dialog.perAmount = parseFloatText(dialog.perEdit);
						dialog.portionSize = parseFloatText(dialog.portionEdit);
						dialog.favName = PointCalcUtils.getTextOrEmpty(dialog.nameEdit);
						dialog.measurement = (int) dialog.perSpinner.getSelectedItemId();
						dialog.timeOfDay = (int) dialog.timeOfDaySpinner.getSelectedItemId();
						// This branch stores MODE_CALCULATED whatever pointsMode is, for both the diary
						// row and the favourite.
						dialog.dataSource.pointsDiaryDb.insertOverridePoints(dialog.favName,
								dialog.entryDate, dialog.timeOfDay, dialog.basePoints,
								dialog.protein, dialog.carbs, dialog.fat,
								dialog.fibre, dialog.perAmount, dialog.portionSize,
								dialog.measurement, MODE_CALCULATED, dialog.portions, dialog.fillingFlag);
						if (dialog.addToFavCheckBox != null) {
							if (dialog.addToFavCheckBox.isChecked()) {
								dialog.dataSource.favouritesDb.insertFavourite(
										dialog.favName, dialog.basePoints, dialog.protein, dialog.carbs,
										dialog.fat, dialog.fibre, dialog.perAmount,
										dialog.portionSize, dialog.measurement, MODE_CALCULATED, dialog.fillingFlag);
							}
						}
					}

					//Set up a calendar for the entry date with weeks starting on Sunday
					Calendar fromCal = Calendar.getInstance();
					fromCal.setFirstDayOfWeek(Calendar.SUNDAY);
					// java.util.Date counts years from 1900, so 1900 is added. Its zero-based
					// month matches Calendar.MONTH, and getDate gives the day of month. The diary
					// is then reloaded around this date so the new row shows up.
					fromCal.set(dialog.entryDate.getYear() + 1900, dialog.entryDate.getMonth(), dialog.entryDate.getDate());

					//Reload the diary
					Form_PointsDiary.refreshDiary(fromCal, dialog.activity, dialog.context);
				}
			} //! add entry

			// The dialog is dismissed before the callbacks run, so listener receives the messages
			// after it has closed.
			dialog.dismiss();
			// When both messages apply, the favourites message is delivered first and tempName
			// second.
			if (dialog.addToFavCheckBox != null && dialog.addToFavCheckBox.isChecked()) {
				dialog.listener.onText(FavouriteEditDialog.addedMessage);
			}
			dialog.listener.onText(FavouriteEditDialog.tempName);
		}
	}


}
