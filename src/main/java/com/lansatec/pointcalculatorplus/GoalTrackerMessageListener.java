/*
 * Handles goal-tracker status messages by refreshing the tracker's application reference, showing
 * the text as a toast, and then reloading the entries with true.
 */
package com.lansatec.pointcalculatorplus;

import android.widget.Toast;

final class GoalTrackerMessageListener
  implements StatusListener
{
  private Form_GoalTracker tracker;
  
  GoalTrackerMessageListener(Form_GoalTracker paramForm_GoalTracker)
  {
    this.tracker = paramForm_GoalTracker;
  }
  
  @Override
  public final void onMessage(String paramString)
  {
    this.tracker.app = ((MyApplication)this.tracker.activity.getApplication());
    // Duration 1 is Toast.LENGTH_LONG.
    Toast.makeText(this.tracker.context, paramString, 1).show();
    this.tracker.loadEntries(true);
  }
}
