package com.lansatec.pointcalculatorplus;

import android.view.View;
import android.widget.TextView;

/**
 * An onclick handler that will increment the portion value for the
 * favourite item on the form.
 */
final class MealItemPortionIncrementListener implements View.OnClickListener {

    /**
     * The owner object - instance of the add favourites with portion sizes
     * meal dialog.
     **/
    private MultiFavouritesAdapter owner;

    /**
     * The index of the row to update.
     **/
    private final int position;

    /** The view to display the points text. **/
    private final TextView pointsText;

    /**
     * The view to display the points for the item inside the expando
     * description.
     **/
    private final TextView detailsText;


    /**
     * Constructor for listener the user selects the plus button to increment
     * the points.
     * 
     * @param dialog
     *            The add diary meal form parent activity.
     * 
     * @param highlightedRow
     *            The index of the row to update.
     * 
     * @param points
     *            A text view to update if the items points value changes.
     * 
     * @param details
     *            A text view containing the expander description - to be
     *            updated if points change.
     */
    MealItemPortionIncrementListener(final MultiFavouritesAdapter dialog, final int highlightedRow,
            final TextView points, final TextView details) {
        this.owner = dialog;
        this.position = highlightedRow;
        this.pointsText = points;
        this.detailsText = details;
    }


    /**
     * position must be a valid index into both portionFactors and itemPoints.
     */
    @Override
    public final void onClick(final View view) {
        // Increment the value for this item and recalculate.
        // Round final adds back to one decimal place.
        float newPoints = PointCalcUtils.roundToNearestTenth((float) (FavouritesMealAddDialog.portionFactors.get(position) + 0.1));
        // There is no upper limit here, unlike the minus button, which stops at zero. Each click
        // raises the factor by 0.1, e.g. 1.0 to 1.1.
        FavouritesMealAddDialog.portionFactors.set(position, newPoints);
        // Points must be recalculated before itemPoints is read for the details text below; in the
        // other order the summary shows the old value.
        FavouritesMealAddDialog.recalculatePoints();
        // Update the display on the form.
        pointsText.setText(Float.toString(FavouritesMealAddDialog.portionFactors.get(position)));
        // Update the summary part of the drop down details text.
        final String pointsSummaryText = FavouritesMealAddDialog.appContext.getString(R.string.pdiary_points) + " "+ Float.toString(FavouritesMealAddDialog.itemPoints.get(position));
        // The summary shows the recalculated points for this row, while pointsText shows the
        // portion factor.
        detailsText.setText(pointsSummaryText);
        // The total is refreshed last, after both the factor and itemPoints have changed.
        FavouritesMealAddDialog.updateTotalLabel();
       
    }
}
