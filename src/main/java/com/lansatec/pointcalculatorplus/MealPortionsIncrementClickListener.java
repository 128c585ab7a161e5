/*
 * Plus button for the whole meal: raises the shared portion multiplier by one tenth, recalculates
 * the points and total, and writes the value back to the input.
 */
package com.lansatec.pointcalculatorplus;

import android.view.View;

final class MealPortionsIncrementClickListener implements View.OnClickListener {
    private FavouritesMealAddDialog settings;

    MealPortionsIncrementClickListener(FavouritesMealAddDialog settings) {
        this.settings = settings;
    }

    @Override
    public final void onClick(View v) {
        // The value is read from the input text so typed edits count; rounding the sum drops float
        // drift, e.g. 1.2 + 0.1 gives 1.3.
        FavouritesMealAddDialog.portionMultiplier = PointCalcUtils.parseFloatText(this.settings.portionsInput);
        FavouritesMealAddDialog.portionMultiplier = (float) (FavouritesMealAddDialog.portionMultiplier + 0.1d);
        FavouritesMealAddDialog.portionMultiplier = PointCalcUtils.roundToNearestTenth(FavouritesMealAddDialog.portionMultiplier);
        FavouritesMealAddDialog.recalculatePoints();
        FavouritesMealAddDialog.updateTotalLabel();
        this.settings.portionsInput.setText(Float.toString(FavouritesMealAddDialog.portionMultiplier));
    }
}
