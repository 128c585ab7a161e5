/*
 * Saves the meal built in MultiSelectMealDialog as a favourite when save is clicked. It checks the
 * name, ensures an open database set, packs the ticked items into 30 code and portion slots,
 * inserts them, then passes the label to the form's callback and closes the dialog.
 */
package com.lansatec.pointcalculatorplus;

import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

final class MealSaveClickListener implements View.OnClickListener {
    MealSaveClickListener(MultiSelectMealDialog multiSelectForm) {
		this.mealForm = multiSelectForm;
	}

	private MultiSelectMealDialog mealForm;
		
	@Override
    public final void onClick(View v) {
		
		String mealName = PointCalcUtils.getTextOrEmpty(mealForm.nameField);
		
		// A name of zero or one character shows a toast and returns, with the dialog still open.
		if (mealName.length() < 2 ) {
			
			Toast.makeText(MultiSelectMealDialog.appContext, "Please enter a meal name greater than two characters", Toast.LENGTH_LONG).show();
			
		} else {
			
			
			if (!mealForm.editMode) {
				MultiSelectMealDialog.label = "Meal : " + mealName + " added";
			} else {
				MultiSelectMealDialog.label = "Meal : " + mealName + " edited";
			}
			
			// Opens a fresh DatabaseSet when none exists or its pointsDiaryDb is null; the insert
			// below then uses its favouritesDb.
			if (mealForm.dataSource == null || mealForm.dataSource.pointsDiaryDb == null) {
				mealForm.dataSource = new DatabaseSet();
				if (mealForm.dataSource != null) mealForm.dataSource.open(mealForm.activity, MultiSelectMealDialog.appContext);
			}
			
			ArrayList<Integer> codesToSave = new ArrayList<Integer>();
			ArrayList<Float> portionsToSave = new ArrayList<Float>();
			
			// A meal always holds 30 slots; unused ones are padded with -1
			int item = 0;
			for (int x = 0; x < 30; x++) {
				// Example: 3 ticked items give 3 code and portion pairs, then 27 pairs of -1. Unticked
				// items are skipped, as the total skips them. Items past the 30th are dropped.
				while (item < MultiSelectMealDialog.itemPoints.size() && !MultiSelectMealDialog.checkedFlags.get(item)) {
					item++;
				}
				// checkedFlags, itemNames and multipliers are read at the same index, so each must
				// be at least as long as itemPoints.
				if (item < MultiSelectMealDialog.itemPoints.size()) {
					codesToSave.add(MultiSelectMealDialog.itemNames.get(item));
					portionsToSave.add(MultiSelectMealDialog.multipliers.get(item));
					item++;
				} else {
					codesToSave.add(-1);
					portionsToSave.add((float)-1);					
				}
			}
		    mealForm.dataSource.favouritesDb.insertMealFavourite(
    				mealName,
    				codesToSave,
    				portionsToSave
    				);

            mealForm.resultCallback.onText(MultiSelectMealDialog.label);
            
	        mealForm.dismiss(); 
	        
		}
		
	}

}
