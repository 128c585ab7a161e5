/*
 * Click handler that turns an ActivityEntryDialog's weight, duration, intensity spinner and
 * activityCode into activity points, then writes them to its pointsInput. weightUnit picks the
 * input. Unit 0 reads the kg field and applies a local rate table. Unit 1 passes the pounds field
 * to ActivityEntryDialog.calculatePoints, and unit 2 passes stones times 14 plus pounds. Any other
 * unit gives 0.0.
 */
package com.lansatec.pointcalculatorplus;

import android.graphics.Color;
import android.view.View;

final class PointsCalcClickListener implements View.OnClickListener {
	
    private ActivityEntryDialog calcForm; // Form feeding this one
    
	PointsCalcClickListener(ActivityEntryDialog calcForm) {
	    this.calcForm = calcForm;
	}

	@Override
	public final void onClick(View v) {
	    // Calculate points
         float pointsval = 0.0f;
         // Empty or unparsable text gives 0, which makes the kg result 0 as well.
         float periodVal = PointCalcUtils.parseFloatText(calcForm.durationInput);
         switch(calcForm.weightUnit) {
             case 0:
                 // Kgs
                 float sweetVal1 = PointCalcUtils.parseFloatText(calcForm.weightKgsInput);
                 // Multiplies the kilogram entry by 2.2 and truncates to hundredths before the
                 // rate is applied; for example, 70 gives 154.0.
                 sweetVal1 = PointCalcUtils.roundToHundredths((float) (sweetVal1 * 2.2));
                 // Rate depends on the selected intensity and the activity code
                 float adjusted = sweetVal1 * periodVal;
                 int intensity = (int) calcForm.intensitySpinner.getSelectedItemId();
                 // Picks one of six rates: intensity 0, 1 or anything else, each split by
                 // activityCode 0 versus any other code.
                 float rateAdj = intensity == 0 ? calcForm.activityCode == 0 ? 0.0002332f : 0.000329f :
                   intensity == 1 ? calcForm.activityCode == 0 ? 0.000327f : 0.000457f : 
                   calcForm.activityCode == 0 ? 0.0008077f : 0.001161f; 
                 float proposedPoints = rateAdj * adjusted;
                 // Rounds a fraction above 0.5 up and exactly 0.5 down. For example, intensity 0
                 // with a non-zero activityCode gives 0.000329 × 154 × 30 = 1.52, which becomes
                 // 2.0.
                 proposedPoints = (float) Math.floor(proposedPoints) + (proposedPoints - Math.floor(proposedPoints) > 0.5f ? 1.0f : 0.0f); 
                 pointsval = proposedPoints; 
                 
                 break;
             case 1:
                 // Pounds
                 sweetVal1 = PointCalcUtils.parseFloatText(calcForm.weightLbsInput);
                 intensity = (int) calcForm.intensitySpinner.getSelectedItemId();
                 pointsval = ActivityEntryDialog.calculatePoints(sweetVal1, periodVal, intensity, calcForm.activityCode); 
                 break;
             case 2:
                 // Stones 
                 sweetVal1 = PointCalcUtils.parseFloatText(calcForm.weightStonesInput);
                 // Stones are multiplied by 14 and the separate pounds field is added; for
                 // example, 10 stones and 4 pounds give 144.
                 sweetVal1 *= 14f;
                 sweetVal1 += PointCalcUtils.parseFloatText(calcForm.weightLbsInput);                 
                 intensity = (int) calcForm.intensitySpinner.getSelectedItemId();
                 pointsval = ActivityEntryDialog.calculatePoints(sweetVal1, periodVal, intensity, calcForm.activityCode); 
                 break;
             default:
                 break;
         }
         // Writes the float as text, such as "2.0", turns it green, sets ready and clears
         // fromFavourites, even when weightUnit matched no case.
         calcForm.pointsInput.setText(Float.toString(pointsval));
         calcForm.pointsInput.setTextColor(Color.GREEN);
         calcForm.ready = true;
         calcForm.fromFavourites = false;
	}
	
}
