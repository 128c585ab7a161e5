/*
 * Handles a unit change in the add-favourite dialog by storing the selected index and refreshing
 * the points.
 */
package com.lansatec.pointcalculatorplus;

import android.view.View;
import android.widget.AdapterView;

final class UnitSpinnerListener implements AdapterView.OnItemSelectedListener {
    private AddFavouriteToPointsDialog form;

    UnitSpinnerListener(AddFavouriteToPointsDialog form) {
        this.form = form;
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // The index is read back from the spinner itself rather than from the position argument.
        this.form.unitIndex = this.form.unitSpinner.getSelectedItemPosition();
        this.form.updatePoints(false);
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
