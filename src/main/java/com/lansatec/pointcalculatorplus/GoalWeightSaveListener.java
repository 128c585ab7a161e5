package com.lansatec.pointcalculatorplus;

import static com.lansatec.pointcalculatorplus.PointCalcUtils.ACTIVITY_OPTION_0;
import static com.lansatec.pointcalculatorplus.PointCalcUtils.ACTIVITY_OPTION_1;
import static com.lansatec.pointcalculatorplus.PointCalcUtils.ACTIVITY_OPTION_2;
import static com.lansatec.pointcalculatorplus.PointCalcUtils.MAINTAIN_WEIGHT;
import static com.lansatec.pointcalculatorplus.PointCalcUtils.PAIR_OPTION_0;
import static com.lansatec.pointcalculatorplus.PointCalcUtils.SEX_FEMALE;
import static com.lansatec.pointcalculatorplus.PointCalcUtils.SEX_MALE;
import static com.lansatec.pointcalculatorplus.PointCalcUtils.SPEED_OPTION_1;
import static com.lansatec.pointcalculatorplus.PointCalcUtils.calcDailyPointsTarget;
import static com.lansatec.pointcalculatorplus.PointCalcUtils.calcDailyPointsTargetByPhase;
import static com.lansatec.pointcalculatorplus.PointCalcUtils.parseFloatOrZero;
import static com.lansatec.pointcalculatorplus.PointCalcUtils.parseFloatText;
import static com.lansatec.pointcalculatorplus.PointCalcUtils.parseIntOrZero;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Toast;

import java.sql.Date;

/**
 * Saves a weight entry from the goal weight dialog and can optionally recompute the daily points
 * target.
 */
final class GoalWeightSaveListener implements View.OnClickListener {
    private GoalWeightDialog dialog;

    GoalWeightSaveListener(GoalWeightDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * The deprecated java.sql.Date constructor takes years since 1900, so 1900 is subtracted from
     * the picker's year.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onClick(View v) {

        //Create a date out of the users selection in the dialog
        Date selectedDate = new Date(dialog.datePicker.getYear() - 1900, dialog.datePicker.getMonth(),
                dialog.datePicker.getDayOfMonth());

        //First make sure that the dataSource is set up
        if (dialog.pointsDb == null || dialog.pointsDb.favouritesDb == null) {
            // Reopen the database set if it is missing, because insertGoal/updateGoal need
            // dailyDb.
            dialog.pointsDb = new DatabaseSet();
            if ((dialog.pointsDb != null)) {
                dialog.pointsDb.open(dialog.activity, dialog.context);
            }
        }

        //Is the date in the future? If so you cannot enter that date
        if (dialog.dateChanged) {
            // While dateChanged is set nothing is saved and the dialog stays open.
            String numMessage = dialog.context.getString(R.string.goal_weight_date_future);
            Toast toast = Toast.makeText(dialog.context, numMessage, Toast.LENGTH_LONG);
            toast.show();
        } else {

            //Get the value of the users entry, combining the two fields if needed
            float enteredWeight;
            if (dialog.unitType == ACTIVITY_OPTION_0 || dialog.unitType == ACTIVITY_OPTION_1) {
                enteredWeight = parseFloatText(dialog.primaryWeightField);
            } else {
                // Two-field units combine as primary × 14 + secondary. For example, 10 and 5 give
                // 145.
                enteredWeight = (parseFloatText(dialog.primaryWeightField) * 14) + parseFloatText(dialog.secondaryWeightField);
            }

            if (dialog.addMode) {
                //Add an entry to the weight db table
                dialog.pointsDb.dailyDb.insertGoal(selectedDate, PAIR_OPTION_0,
                        dialog.unitType, enteredWeight);

                //Let people know and pop back to the weight screen
                GoalWeightDialog.unitName = dialog.context.getString(R.string.goal_weight_addentry_entry);
                // This message is sent even when a recalculation message follows below.
                dialog.dataSource.onResult(GoalWeightDialog.unitName);

            } else { //EDIT mode
                //Edit an entry in the weight db table
                dialog.pointsDb.dailyDb.updateGoal(dialog.points, dialog.unitType, selectedDate, enteredWeight);

                //Let people know and pop back to the weight screen
                GoalWeightDialog.unitName = dialog.context.getString(R.string.goal_weight_editentry_msg);
                dialog.dataSource.onResult(GoalWeightDialog.unitName);

            }

            //Recalculate new daily target points if needed
            if (dialog.calcPointsCheck.isChecked()) {

                SharedPreferences pagePrefs = PreferenceManager.getDefaultSharedPreferences(dialog.context);

                //Convert the users weight to kgs, unknown units give zero
                if (dialog.unitType != ACTIVITY_OPTION_0) {
                    if (dialog.unitType == ACTIVITY_OPTION_1
                            || dialog.unitType == ACTIVITY_OPTION_2) {
                        // Pounds to kilograms: 145 × 0.453 ≈ 65.7. ACTIVITY_OPTION_0 is left as
                        // entered.
                        enteredWeight = enteredWeight * 0.453F;
                    } else {
                        enteredWeight = 0.0F;
                    }
                }

                float userHeight;

                // A missing preference defaults to "9999", which fails the height test below.
                if (parseIntOrZero(pagePrefs.getString("heightMeasure",
                        "9999")) == SPEED_OPTION_1) {
                    userHeight = parseFloatOrZero(pagePrefs.getString("heightPrimary",
                            "9999"));
                } else {
                    userHeight = (parseFloatOrZero(pagePrefs.getString("heightPrimary",
                            "9999")) * 12) + parseFloatOrZero(pagePrefs.getString("heightSecondary",
                            "9999"));
                    // Feet and inches to centimetres. For example, 5 and 10 give 70 × 2.54 =
                    // 177.8.
                    userHeight = userHeight * 2.54F;
                }

                //Now collect all other user data
                int userSex = parseIntOrZero(pagePrefs.getString("usersSex",
                        "99"));
                // The "99" defaults fail the sex and age checks, so unset details block
                // recalculation.
                int userAge = parseIntOrZero(pagePrefs.getString("usersAge",
                        "99"));
                //Are they losing or maintaining?
                boolean losing;
                if ((parseIntOrZero(pagePrefs.getString("loseMaintain", "0")) == MAINTAIN_WEIGHT.intValue())) {
                    losing = false;
                } else {
                    losing = true;
                }

                //Set up a flag thats says if the input data is actually ready to be used or that the user has not set their details yet
                boolean pointsDataExists = true;
                //Basic Sex and Age tests
                if (!(userSex >= SEX_MALE && userSex <= SEX_FEMALE)) {
                    // Each failed check overwrites unitName, so only the last failure is reported:
                    // height over age over sex.
                    GoalWeightDialog.unitName = dialog.context.getString(R.string.goal_weight_sexnotset);
                    pointsDataExists = false;
                }
                if (userAge < 18 || userAge > 90) {
                    GoalWeightDialog.unitName = dialog.context.getString(R.string.goal_weight_agenotset);
                    pointsDataExists = false;
                }
                //Basic height test
                if (userHeight < 0 || userHeight > 1000 || userHeight == 0) {
                    GoalWeightDialog.unitName = dialog.context.getString(R.string.goal_weight_heightnotset);
                    pointsDataExists = false;
                }

                //Recalculate the daily points only when the user's details are set
                if (pointsDataExists) {

                    //Do we have any weekly activity points at present? This affects how many points are recommended
                    boolean activityPoints = true;
                    // Setting 8 at zero or below means no activity points.
                    if ((int) dialog.pointsDb.sharedDb.getFloat(8) <= 0) {
                        activityPoints = false;
                    }

                    int newDailyPoints;
                    //Calculate daily points, using the extra stored setting unless the sex matches SEX_MALE
                    if (userSex == SEX_MALE.intValue()) {
                        newDailyPoints = calcDailyPointsTarget(userAge, userHeight, enteredWeight, losing, activityPoints);
                    } else {
                        // Setting 7 is passed through unchanged.
                        newDailyPoints = calcDailyPointsTargetByPhase(userAge, userHeight, enteredWeight, (int) dialog.pointsDb.sharedDb.getFloat(7), losing, activityPoints);
                    }

                    // Save the new daily target to the db and also to the preference field
                    dialog.pointsDb.generalDb.setDaily(newDailyPoints);
                    // The target is kept in two places, the database and the "dailyPoints"
                    // preference string. Both must be updated together.
                    pagePrefs.edit().putString("dailyPoints", Integer.toString(newDailyPoints)).commit();

                    //Message that the update has taken place, depending on whether activity points were added
                    if (activityPoints) {
                        GoalWeightDialog.unitName = dialog.context.getString(R.string.goal_weight_dailypointsupdateboost)
                                + Integer.toString(newDailyPoints);
                    } else {
                        GoalWeightDialog.unitName = dialog.context.getString(R.string.goal_weight_dailypointsupdate)
                                + Integer.toString(newDailyPoints);
                    }
                    Form_PointsDiary.markDirty();
                } //end of is there enough points data?
                // This carries either the new target or the last validation failure.
                dialog.dataSource.onResult(GoalWeightDialog.unitName);
            }

            dialog.dismiss();
        }//end of is it a date?
    }

}
