package com.lansatec.pointcalculatorplus;

import android.view.View;
import android.widget.Toast;

/**
 * An onclick handler for this form that will cause the daily allowance to be
 * calculated.
 */
final class DailyAllowanceCalcListener implements View.OnClickListener {

    /** The owning form. **/
    private Form_CalcDailyAllowance owner;


    /**
     * Constructor.
     * 
     * @param dailyCalc
     *            The form object associated with this page
     */
    DailyAllowanceCalcListener(final Form_CalcDailyAllowance dailyCalc) {
        this.owner = dailyCalc;
    }


    @Override
    public final void onClick(final View view) {

        // Get the view choice for height.
        owner.heightPrimary = PointCalcUtils.parseFloatText(owner.heightPrimaryEdit);
        // The inches and pounds fields are always parsed, but they only affect the result in the
        // feet and stones modes.
        owner.heightInches = PointCalcUtils.parseFloatText(owner.heightInchesEdit);
        // Get the view choice for weight.
        owner.weightPrimary = PointCalcUtils.parseFloatText(owner.weightPrimaryEdit);
        owner.weightPounds = PointCalcUtils.parseFloatText(owner.weightPoundsEdit);
        // Get the spinner choices.
        owner.sexSelection = owner.sexSpinner.getSelectedItemPosition();
        owner.goalSelection = owner.goalSpinner.getSelectedItemPosition();

        final boolean losingWeight;
        // Any goal other than maintain weight counts as losing weight.
        if (owner.goalSelection == PointCalcUtils.GOAL_MAINTAIN.intValue()) {
            losingWeight = false;
        } else {
            losingWeight = true;
        }

        // Age is parsed as a float and truncated, so "34.9" gives 34.
        owner.age = (int) PointCalcUtils.parseFloatText(owner.ageEdit);

        final int dailyPoints;
        final float height;
        
        final float weight;
        
        // Height in cm, otherwise feet and inches converted to cm.
        if (owner.heightUnits == PointCalcUtils.SPEED_OPTION_1.intValue()) {
            // In the other height mode, heightPrimary is feet and heightInches is inches: 5 and 10
            // give 70 in, or 177.8 cm.
            height = owner.heightPrimary;
        } else {
            // Assume combination of feet and inches and convert.
            float inches = (owner.heightPrimary * 12F) + owner.heightInches;
            // Convert to cms.
            height = inches * 2.54F;
        }
        // Weight in kg, otherwise lbs or stones and lbs converted to kg.
        if (owner.weightUnits == PointCalcUtils.ACTIVITY_OPTION_0.intValue()) {
            weight = owner.weightPrimary;
        } else if (owner.weightUnits == PointCalcUtils.ACTIVITY_OPTION_1.intValue()) {
            // Uses 0.453 kg per pound, so 150 lb gives 67.95 kg.
            weight = owner.weightPrimary * 0.453F;
        } else {
            // 11 st 6 lb is 160 lb, which gives about 72.48 kg.
            float stonesToPounds = (owner.weightPrimary * 14F) + owner.weightPounds;
            weight = stonesToPounds * 0.453F;
        }

        // Set the weekly extra boost. Defaults to no boost.
        final float weeklyBoost;
        // The setting stores 1 or 0 as a float, while usesWeeklyBoost is passed to the calculation.
        if (owner.weeklyBoostCheckBox.isChecked()) {
            weeklyBoost = 1;
            owner.usesWeeklyBoost = true;
        } else {
            weeklyBoost = 0;
            owner.usesWeeklyBoost = false;
        }

        // If male use the simple version which doesn't
        // have nursing adjustments.
        if (owner.sexSelection == PointCalcUtils.SEX_MALE.intValue()) {
            dailyPoints = PointCalcUtils.calcDailyPointsTarget(owner.age, height, weight, losingWeight,
                    owner.usesWeeklyBoost);
            // Save details.
            owner.application.sessions[4].sharedDb.setFloat("generalVII", 0.0F);
            // With no phase, "generalVII" is saved as 0.
            owner.application.sessions[4].sharedDb.setFloat("generalVIII", weeklyBoost);
        } else {
            // Calculate for a woman by nursing phase.
            final int phase = owner.nursingSpinner.getSelectedItemPosition();

            // Only stage 0 may be combined with the weekly boost. Otherwise the box is unchecked and
            // the method returns without calculating or saving, so the user has to press again.
            if (owner.usesWeeklyBoost && phase > 0) {
                // The option cannot be combined with a selected phase, inform the user.
                final Toast boostWithNursingToast = Toast.makeText(Form_CalcDailyAllowance.context, Form_CalcDailyAllowance.context.getText(R.string.daily_extra_boost_nursing),
                        Toast.LENGTH_LONG);
                boostWithNursingToast.show();

                // Remove the incorrect option.
                owner.usesWeeklyBoost = false;
                owner.weeklyBoostCheckBox.setChecked(owner.usesWeeklyBoost);
                return;
            }

            dailyPoints = PointCalcUtils.calcDailyPointsTargetByPhase(owner.age, height, weight, phase,
                    losingWeight, owner.usesWeeklyBoost);

            // Save details.
            owner.application.sessions[4].sharedDb.setFloat("generalVII", phase);
            owner.application.sessions[4].sharedDb.setFloat("generalVIII", weeklyBoost);
        }

        // Set the result.
        owner.dailyAllowance = dailyPoints;
        // The result is saved straight away below, without waiting for the save button.
        owner.allowanceText.setText(Integer.toString(owner.dailyAllowance));

        // Save to database at this point without confirming on save button.
        owner.saveToDatabase();
    }
}
