package com.lansatec.pointcalculatorplus;

import android.view.View;
import android.widget.Toast;

import java.sql.Date;

final class GoalDateSaveClickListener implements android.view.View.OnClickListener {

    private GoalDateDialog dialog;
    
    GoalDateSaveClickListener(GoalDateDialog gDialog) {
        dialog = gDialog;
    }

    @Override
    public void onClick(View v) {
        // This java.sql.Date constructor takes the year minus 1900. Both it and DatePicker use
        // zero-based months, so a picker year Y becomes Y - 1900.
        Date measurementDate = new Date(dialog.datePicker.getYear() - 1900, dialog.datePicker.getMonth(), dialog.datePicker.getDayOfMonth());
        // dateInFuture comes from the dialog, not from the date built above. A future choice only
        // warns and leaves the dialog open.
        if (dialog.dateInFuture) {
            Toast toast = Toast.makeText(dialog.context, dialog.context.getString(R.string.goal_weight_date_future), Toast.LENGTH_LONG);
            toast.show();
        } else {
            // New entries are added under profileId and edits update entryId. Both paths parse
            // amountEdit, notify, then dismiss.
            if (dialog.isNew) {
                float newMeasurement = PointCalcUtils.parseFloatText(dialog.amountEdit);
                dialog.form.dailyDb.insertGoal(measurementDate, dialog.profileId, dialog.weight, newMeasurement);
                GoalDateDialog.message = dialog.context.getString(R.string.goal_measure_addentry_entry);
                dialog.listener.onMessage(GoalDateDialog.message);
            } else {
                float newMeasurement = PointCalcUtils.parseFloatText(dialog.amountEdit);
                dialog.form.dailyDb.updateGoal(dialog.entryId, dialog.weight, measurementDate, newMeasurement);
                GoalDateDialog.message = dialog.context.getString(R.string.goal_measure_editentry_msg);
                dialog.listener.onMessage(GoalDateDialog.message);
            }
            dialog.dismiss();
        }
    }    
    
}
