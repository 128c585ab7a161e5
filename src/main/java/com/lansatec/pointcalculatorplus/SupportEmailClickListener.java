/*
 * Opens a mail composer for support from the prompt dialog. Before that, it resets the same
 * launch_count and date_firstlaunch preferences as ResetLaunchCountClickListener. The message is a
 * SEND intent with a fixed recipient and subject, wrapped in a chooser, and the dialog is
 * dismissed after the chooser starts.
 */
package com.lansatec.pointcalculatorplus;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

final class SupportEmailClickListener
  implements View.OnClickListener
{
  private final Dialog dialog;
  private final SharedPreferences.Editor editor;
  private final Context context;
  
  SupportEmailClickListener(SharedPreferences.Editor prefEditor, Context c, Dialog dlg)
  {
    this.editor = prefEditor;
    this.context = c;
    this.dialog = dlg;
  }
  
  @Override
  public final void onClick(View v)
  {
    // With a null editor the reset is skipped, but the email composer still opens.
    if (this.editor != null)
    {
      this.editor.putLong("launch_count", 0L);
      this.editor.commit();
      Long local_Long = Long.valueOf(System.currentTimeMillis());
      this.editor.putLong("date_firstlaunch", local_Long.longValue());
      this.editor.commit();
    }
    Intent localIntent = new Intent("android.intent.action.SEND");
    // The type "plain/text" is used exactly as written, and the body is set to an empty string.
    localIntent.setType("plain/text");
    String[] arrayOfString = { "support@helpdesk.example" };
    localIntent.putExtra("android.intent.extra.EMAIL", arrayOfString);
    localIntent.putExtra("android.intent.extra.SUBJECT", "Need Help - Ultimate Weight Watchers Diary V3.4.1");
    localIntent.putExtra("android.intent.extra.TEXT", "");
    // FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET
    localIntent.addFlags(524288);
    // createChooser makes the system show a picker titled "Send mail..." listing apps that handle
    // the SEND intent.
    this.context.startActivity(Intent.createChooser(localIntent, "Send mail..."));
    this.dialog.dismiss();
  }
}
