/*
 * Restarts launch counting from now: it zeroes launch_count, stores the current time as
 * date_firstlaunch, then dismisses the dialog.
 */
package com.lansatec.pointcalculatorplus;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

final class ResetLaunchCountClickListener
  implements View.OnClickListener
{
  private final Dialog dialog;
  private final SharedPreferences.Editor editor;
  
  ResetLaunchCountClickListener(SharedPreferences.Editor prefEditor, Dialog dlg)
  {
    this.editor = prefEditor;
    this.dialog = dlg;
  }
  
  @Override
  public final void onClick(View v)
  {
    if (this.editor != null)
    {
      // Each put is committed on its own, so the zeroed count is saved before the timestamp is
      // written.
      this.editor.putLong("launch_count", 0L);
      this.editor.commit();
      Long local_Long = Long.valueOf(System.currentTimeMillis());
      // System.currentTimeMillis gives milliseconds since the epoch, and that value is what
      // date_firstlaunch holds.
      this.editor.putLong("date_firstlaunch", local_Long.longValue());
      this.editor.commit();
    }
    this.dialog.dismiss();
  }
}
