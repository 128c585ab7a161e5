/*
 * Minus button for the meal portion multiplier in FavouritesMealAddDialog. It reads the input into
 * the shared static portionMultiplier and lowers it by 0.1 when it is at least 0.1. It then rounds
 * to a tenth, recalculates points and the total label, and writes the value back.
 */
package com.lansatec.pointcalculatorplus;

import android.view.View;

final class FractionDecrementClickListener implements View.OnClickListener {
    private FavouritesMealAddDialog owner;

    FractionDecrementClickListener(FavouritesMealAddDialog owner) {
        this(owner, (byte) 0);
    }

    private FractionDecrementClickListener(FavouritesMealAddDialog owner, byte b) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        FavouritesMealAddDialog.portionMultiplier = PointCalcUtils.parseFloatText(this.owner.portionsInput);
        // Below 0.1 nothing changes. Rounding runs before recalculatePoints, so the points use the
        // rounded value, for example 0.9 after 1.0 - 0.1.
        if(FavouritesMealAddDialog.portionMultiplier >= 0.1) {
            FavouritesMealAddDialog.portionMultiplier = (float) (FavouritesMealAddDialog.portionMultiplier - 0.1);
            FavouritesMealAddDialog.portionMultiplier = PointCalcUtils.roundToNearestTenth(FavouritesMealAddDialog.portionMultiplier);
            FavouritesMealAddDialog.recalculatePoints();
            FavouritesMealAddDialog.updateTotalLabel();
            this.owner.portionsInput.setText(Float.toString(FavouritesMealAddDialog.portionMultiplier));
        }
    }
}
