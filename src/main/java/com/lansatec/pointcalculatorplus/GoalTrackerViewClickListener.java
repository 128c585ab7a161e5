/*
 * Handles the goal tracker's graph button. It checks that there are at least two entries and picks
 * a graphMode from the static goal and unit settings. It then shows a duration list;
 * GoalTrackerDurationListener handles a choice and GoalTrackerCancelListener handles a cancel.
 */
package com.lansatec.pointcalculatorplus;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

final class GoalTrackerViewClickListener
  implements View.OnClickListener
{
  final Form_GoalTracker tracker;
  
  GoalTrackerViewClickListener(Form_GoalTracker form_goaltracker)
  {
    this.tracker = form_goaltracker;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    // Busy is set to false while the dialog flow runs; the too-few-entries path and the cancel
    // listener set it back to true.
    this.tracker.setBusy(false);
    // With 0 or 1 entry ids, a toast states the minimum and no dialog opens.
    if (Form_GoalTracker.entryIds.size() < 2)
    {
      Toast.makeText(this.tracker.context, "You need at least 2 entries to display a graph", 1).show();
      this.tracker.setBusy(true);
      return;
    }
    // When goalType equals PAIR_OPTION_0, weightUnit picks graphMode 1 or 0; for any other goal
    // type, measureUnit picks 2 or 3.
    if (Form_GoalTracker.goalType == PointCalcUtils.PAIR_OPTION_0.intValue())
    {
      if (Form_GoalTracker.weightUnit == PointCalcUtils.ACTIVITY_OPTION_0.intValue()) {
        Form_GoalTracker.graphMode = 1;
      } else {
        Form_GoalTracker.graphMode = 0;
      }
    }
    else if (Form_GoalTracker.measureUnit == PointCalcUtils.UNIT_OPTION_1.intValue()) {
      Form_GoalTracker.graphMode = 2;
    } else {
      Form_GoalTracker.graphMode = 3;
    }
    // The label order must stay aligned with the index switch in GoalTrackerDurationListener.
    CharSequence[] arrayOfCharSequence = { "30 days", "60 days", "90 days", "180 days", "365 days", "720 days" };
    AlertDialog.Builder localBuilder = new AlertDialog.Builder(this.tracker.context);
    localBuilder.setTitle("Duration to view");
    localBuilder.setItems(arrayOfCharSequence, new GoalTrackerDurationListener(this));
    localBuilder.setOnCancelListener(new GoalTrackerCancelListener(this));
    localBuilder.create().show();
  }
}
