/*
 * Add button of AddToPointsDialog: reports the typed text with the added-to-diary message, then
 * inserts a diary entry for the picked date and meal using the insert method that matches the
 * dialog's type. Each of the four types also saves a favourite through its own AddToPointsDialog
 * helper. The diary is then refreshed for the picked date and the dialog closes.
 */
package com.lansatec.pointcalculatorplus;

import android.view.View;
import android.widget.CheckBox;

import java.sql.Date;
import java.util.Calendar;

final class AddToPointsOkClickListener implements View.OnClickListener {
    private AddToPointsDialog dialog;

    AddToPointsOkClickListener(AddToPointsDialog dialog2) {
        this.dialog = dialog2;
    }

    @Override
    public final void onClick(View v) {
        // The name for the message and the points string passed to the insert both come from the
        // text of pointsEdit.
        String name = String.valueOf(this.dialog.pointsEdit.getText());
        AddToPointsDialog.lastFavouriteName = new StringBuilder(String.valueOf(name)).append(" ").append(this.dialog.context.getString(R.string.message_addedtodiary)).toString();
        this.dialog.callback.onMessage(AddToPointsDialog.lastFavouriteName);
        String points = String.valueOf(this.dialog.pointsEdit.getText());
        int year = this.dialog.datePicker.getYear() - 1900;
        int month = this.dialog.datePicker.getMonth();
        int day = this.dialog.datePicker.getDayOfMonth();
        // The meal is the spinner's zero-based position as a float, so the third item gives 2.0.
        float mealTime = (float) this.dialog.timeOfDaySpinner.getSelectedItemPosition();
        Date date = new Date(year, month, day);
        // Portions are read from the text field into the dialog before any insert, so the entry
        // and the favourite both use the typed value.
        this.dialog.portions = PointCalcUtils.parseFloatText(this.dialog.portionsEdit);
        // When the database set or either of its two databases is missing, a new DatabaseSet is
        // built and opened with the dialog's activity and context before use.
        if (this.dialog.diary == null || this.dialog.diary.pointsDiaryDb == null || this.dialog.diary.favouritesDb == null) {
            this.dialog.diary = new DatabaseSet();
            if (this.dialog.diary != null) {
                this.dialog.diary.open(this.dialog.activity, this.dialog.context);
            }
        }
        // The filling-food check box is stored as 1 when checked and 0 when not.
        int fillingFoodFlag = ((CheckBox) this.dialog.findViewById(R.id.chk_filling_food)).isChecked() ? 1 : 0;
        // The four type checks are separate ifs; a type that matches none of them inserts nothing,
        // but the diary is still refreshed and the dialog dismissed.
        if (this.dialog.type == PointCalcUtils.DAY_OPTION_0.intValue()) {
            this.dialog.diary.pointsDiaryDb.insertCaloriePoints(points, date, mealTime, this.dialog.originalPoints, this.dialog.valueF, this.dialog.valueG, this.dialog.extraA, this.dialog.extraB, this.dialog.extraValue, this.dialog.portions, fillingFoodFlag);
            AddToPointsDialog.saveFavouriteForOption0(this.dialog, fillingFoodFlag);
        }
        if (this.dialog.type == PointCalcUtils.DAY_OPTION_1.intValue()) {
            this.dialog.diary.pointsDiaryDb.insertFatPoints(points, date, mealTime, this.dialog.originalPoints, this.dialog.valueF, this.dialog.valueE, this.dialog.valueD, this.dialog.extraA, this.dialog.extraB, this.dialog.extraValue, this.dialog.portions, fillingFoodFlag);
            AddToPointsDialog.saveFavouriteForOption1(this.dialog, fillingFoodFlag);
        }
        if (this.dialog.type == PointCalcUtils.DAY_OPTION_2.intValue()) {
            this.dialog.diary.pointsDiaryDb.insertKilojoulePoints(points, date, mealTime, this.dialog.originalPoints, this.dialog.valueH, this.dialog.valueE, this.dialog.extraA, this.dialog.extraB, this.dialog.extraValue, this.dialog.portions, fillingFoodFlag);
            AddToPointsDialog.saveFavouriteForOption2(this.dialog, fillingFoodFlag);
        }
        if (this.dialog.type == PointCalcUtils.DAY_OPTION_3.intValue()) {
            this.dialog.diary.pointsDiaryDb.insertOverridePoints(points, date, mealTime, this.dialog.originalPoints, this.dialog.valueA, this.dialog.valueB, this.dialog.valueC, this.dialog.valueD, this.dialog.extraA, this.dialog.extraB, this.dialog.extraValue, this.dialog.variant, this.dialog.portions, fillingFoodFlag);
            AddToPointsDialog.saveFavouriteForOption3(this.dialog, fillingFoodFlag);
        }
        Calendar cal = Calendar.getInstance();
        // 1 is Calendar.SUNDAY, the same first day of week the activity dialog sets.
        cal.setFirstDayOfWeek(1);
        cal.set(this.dialog.datePicker.getYear(), this.dialog.datePicker.getMonth(), this.dialog.datePicker.getDayOfMonth());
        Form_PointsDiary.refreshDiary(cal, this.dialog.activity, this.dialog.context);
        this.dialog.dismiss();
    }
}
