/*
 * Saves the ticked items of the favourites meal dialog to the points diary for its selected date
 * and meal, then refreshes the diary, reports the message and closes the dialog. Item data lives
 * in parallel static lists on FavouritesMealAddDialog, all read at the same index, plus the
 * dialog's own serveSizeCodes; each item's type picks which of five insert methods stores it.
 */
package com.lansatec.pointcalculatorplus;

import android.view.View;

import java.sql.Date;
import java.util.Calendar;

final class MealAddToDiaryClickListener implements View.OnClickListener {
    MealAddToDiaryClickListener(FavouritesMealAddDialog addDialog) {
		this.diaryForm = addDialog;
	}

	private FavouritesMealAddDialog diaryForm;
		
	@Override
    public final void onClick(View v) {
		
		// java.sql.Date's deprecated constructor takes years since 1900 and a zero-based month, so
		// Calendar's fields pass straight through once 1900 is taken off the year.
		Date sqlDate = new Date(diaryForm.selectedDate.get(Calendar.YEAR)-1900,diaryForm.selectedDate.get(Calendar.MONTH),diaryForm.selectedDate.get(Calendar.DAY_OF_MONTH));
		
		// The success message is set before any insert and only handed to the callback at the end.
		FavouritesMealAddDialog.pendingLabel = FavouritesMealAddDialog.appContext.getString(R.string.message_addedtodiary);
			
		// The meal is read once, so every row inserted below gets the same time of day.
		diaryForm.timeOfDay = diaryForm.timeOfDaySpinner.getSelectedItemPosition();

		// Opens a new database set when none is held or its diary table is missing, so the inserts
		// have a target.
		if (diaryForm.dataSource == null || diaryForm.dataSource.pointsDiaryDb == null) {
			diaryForm.dataSource = new DatabaseSet();
			if (diaryForm.dataSource != null) diaryForm.dataSource.open(diaryForm.activity, FavouritesMealAddDialog.appContext);
		}
														
		// itemPoints sets the item count; every other list read below must hold at least as many
		// entries.
		for (int x = 0; x < FavouritesMealAddDialog.itemPoints.size(); x++) {
		
			// The code is read for every row, ticked or not, and goes in as the last insert
			// argument.
			int itemCode = FavouritesMealAddDialog.itemFlagCodes.get(x);
			
			if (FavouritesMealAddDialog.selectedFlags.get(x)){
					
				int itemType = FavouritesMealAddDialog.itemTypes.get(x);
				int itemTypeCode = FavouritesMealAddDialog.itemTypeCodes.get(x);
				// The row's portion factor is scaled by the meal's portion multiplier, e.g. 1.5 ×
				// 2.0 = 3.0, then rounded to one decimal place.
				float portion = PointCalcUtils.roundToNearestTenth(FavouritesMealAddDialog.portionFactors.get(x) * FavouritesMealAddDialog.portionMultiplier);
				float itemBasePoints = FavouritesMealAddDialog.itemBasePoints.get(x);
				String itemName = FavouritesMealAddDialog.itemNames.get(x);
				
				if (itemType == PointCalcUtils.DAY_OPTION_4) {
					
					diaryForm.dataSource.pointsDiaryDb.insertBasicPoints(
							itemName,
							sqlDate,
							diaryForm.timeOfDay,
							itemBasePoints,
							portion,
                            itemCode);					
					
				} else if (itemType == PointCalcUtils.DAY_OPTION_0) {
					
					// For this type the calorieAmounts entry goes in as fatCount and the
					// satFatAmounts entry as calorieCount.
					float fatCount = FavouritesMealAddDialog.calorieAmounts.get(x);
					float calorieCount = FavouritesMealAddDialog.satFatAmounts.get(x);
					float weightMinimumF = FavouritesMealAddDialog.weightMinimums.get(x);
					float weightMaximumF = FavouritesMealAddDialog.weightMaximums.get(x);
					float serveSize = diaryForm.serveSizeCodes.get(x);
					
					diaryForm.dataSource.pointsDiaryDb.insertCaloriePoints(
							itemName,
							sqlDate,
							diaryForm.timeOfDay,
							itemBasePoints,
							fatCount,
							calorieCount,
							weightMinimumF,
							weightMaximumF,
							serveSize,
							portion,
                            itemCode);
					
				} else if (itemType == PointCalcUtils.DAY_OPTION_1) {
					
					// Fat rows pass the totalFatAmounts entry as protein and the fibreAmounts
					// entry as saturated fat.
					float fatCount = FavouritesMealAddDialog.calorieAmounts.get(x);
					float weightMinimumF = FavouritesMealAddDialog.weightMinimums.get(x);
					float weightMaximumF = FavouritesMealAddDialog.weightMaximums.get(x);
					float proteinCount = FavouritesMealAddDialog.totalFatAmounts.get(x);
					float saturatedFatCount = FavouritesMealAddDialog.fibreAmounts.get(x);
					float serveSize = diaryForm.serveSizeCodes.get(x);
					
					diaryForm.dataSource.pointsDiaryDb.insertFatPoints(
							itemName,
							sqlDate,
							diaryForm.timeOfDay,
							itemBasePoints,
							fatCount,
							proteinCount,
							saturatedFatCount,
							weightMinimumF,
							weightMaximumF,
							serveSize,
							portion,
                            itemCode);						
					
				} else if (itemType == PointCalcUtils.DAY_OPTION_2) {
					
					// Kilojoule rows put the kilojouleAmounts entry in the salt slot beside the
					// totalFatAmounts entry.
					float saltCount = FavouritesMealAddDialog.kilojouleAmounts.get(x);
					float weightMinimumF = FavouritesMealAddDialog.weightMinimums.get(x);
					float weightMaximumF = FavouritesMealAddDialog.weightMaximums.get(x);
					float proteinCount = FavouritesMealAddDialog.totalFatAmounts.get(x);
					float serveSize = diaryForm.serveSizeCodes.get(x);
					
					diaryForm.dataSource.pointsDiaryDb.insertKilojoulePoints(
							itemName,
							sqlDate,
							diaryForm.timeOfDay,
							itemBasePoints,
							saltCount,
							proteinCount,
							weightMinimumF,
							weightMaximumF,
							serveSize,
							portion,
                            itemCode);						
					
				} else {
					
					// Any other type falls to the detailed insert, the only one that also takes
					// the item's type code and salt.
					float weightMinimumF = FavouritesMealAddDialog.weightMinimums.get(x);
					float weightMaximumF = FavouritesMealAddDialog.weightMaximums.get(x);
					float carbCount = FavouritesMealAddDialog.proteinAmounts.get(x);
					float sugarCount = FavouritesMealAddDialog.carbohydrateAmounts.get(x);
					float fibreCount = FavouritesMealAddDialog.fatAmounts.get(x);
					float saturatedFatCount = FavouritesMealAddDialog.fibreAmounts.get(x);
					float saltCount = FavouritesMealAddDialog.kilojouleAmounts.get(x);
					float serveSize = diaryForm.serveSizeCodes.get(x);
					
					diaryForm.dataSource.pointsDiaryDb.insertDetailedPoints(
							itemName,
							sqlDate,
							diaryForm.timeOfDay,
							itemBasePoints,
							carbCount,
							sugarCount,
							fibreCount,
							saturatedFatCount,
							weightMinimumF,
							weightMaximumF,
							serveSize,
							itemTypeCode,
							portion,
							saltCount,
                            itemCode);				
					
				}
			}
		}
		
		
		// The calendar is rebuilt from sqlDate so the diary reopens on the day the items were
		// added to, with weeks starting on Sunday.
		Calendar today = Calendar.getInstance(); 
		today.setFirstDayOfWeek(Calendar.SUNDAY);
		
		today.set(
	    		sqlDate.getYear() + 1900, 
	    		sqlDate.getMonth(),
	    		sqlDate.getDate());

		// The diary is refreshed before the callback shows the message and before the dialog
		// closes.
		Form_PointsDiary.refreshDiary(today, diaryForm.activity, FavouritesMealAddDialog.appContext);
        diaryForm.callback.onText(FavouritesMealAddDialog.pendingLabel);

		diaryForm.dismiss();
	}

}
