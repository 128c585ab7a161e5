/*
 * Cancel button of the weight goal dialog: reports the cancelled message to the dialog's data
 * source, then closes the dialog.
 */
package com.lansatec.pointcalculatorplus;

import android.view.View;

final class GoalWeightCancelClickListener implements View.OnClickListener {
    private GoalWeightDialog dialog;

    GoalWeightCancelClickListener(GoalWeightDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // The cancelled text is kept in the static unitName before it is passed on.
        GoalWeightDialog.unitName = this.dialog.context.getString(R.string.general_cancelled);
        this.dialog.dataSource.onResult(GoalWeightDialog.unitName);
        this.dialog.dismiss();
    }
}
