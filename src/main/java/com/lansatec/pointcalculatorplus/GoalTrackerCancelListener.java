/*
 * When the duration dialog is cancelled, sets the goal tracker back to busy with setBusy(true),
 * reversing the setBusy(false) made when the dialog was opened.
 */
package com.lansatec.pointcalculatorplus;

import android.content.DialogInterface;

final class GoalTrackerCancelListener
  implements DialogInterface.OnCancelListener
{
  private GoalTrackerViewClickListener tracker;
  
  GoalTrackerCancelListener(GoalTrackerViewClickListener goaltrackerviewclicklistener)
  {
    this.tracker = goaltrackerviewclicklistener;
  }
  
  @Override
  public final void onCancel(DialogInterface dialog)
  {
    this.tracker.tracker.setBusy(true);
  }
}
