/*
 * Turns a choice in the duration dialog into a viewing period and opens the chart. The chosen
 * position picks one of Form_GoalTracker's period values, and then an explicit intent launches
 * Form_Chart_Display from the tracker form.
 */
package com.lansatec.pointcalculatorplus;

import android.content.DialogInterface;
import android.content.Intent;

final class GoalTrackerDurationListener
  implements DialogInterface.OnClickListener
{
  private GoalTrackerViewClickListener tracker;
  
  GoalTrackerDurationListener(GoalTrackerViewClickListener goaltrackerviewclicklistener)
  {
    this.tracker = goaltrackerviewclicklistener;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    // Positions follow the labels built in GoalTrackerViewClickListener; for example, picking "90
    // days" gives which 2, which selects threeMonthDays.
    switch (which)
    {
    case 0: 
      Form_GoalTracker.currentPeriod = Form_GoalTracker.oneMonthDays;
      break;
    case 1: 
      Form_GoalTracker.currentPeriod = Form_GoalTracker.twoMonthDays;
      break;
    case 2: 
      Form_GoalTracker.currentPeriod = Form_GoalTracker.threeMonthDays;
      break;
    case 3: 
      Form_GoalTracker.currentPeriod = Form_GoalTracker.sixMonthDays;
      break;
    case 4: 
      Form_GoalTracker.currentPeriod = Form_GoalTracker.oneYearDays;
      break;
    case 5: 
      Form_GoalTracker.currentPeriod = Form_GoalTracker.twoYearDays;
      break;
    // Any other position falls back to oneMonthDays, so the chart still opens with a period set.
    default: 
      Form_GoalTracker.currentPeriod = Form_GoalTracker.oneMonthDays;
      break;
    }
    // currentPeriod is static and is assigned before the chart activity starts.
    Intent localIntent = new Intent();
    // The intent targets Form_Chart_Display using the activity's base context, and startActivity
    // is called on the tracker form itself.
    localIntent.setClass(this.tracker.tracker.activity.getBaseContext(), Form_Chart_Display.class);
    this.tracker.tracker.startActivity(localIntent);
  }
}
