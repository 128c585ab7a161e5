/*
 * Sets the dontshowagain preference to true, commits it, then dismisses the dialog.
 */
package com.lansatec.pointcalculatorplus;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

final class DontShowAgainClickListener
  implements View.OnClickListener
{
  private final Dialog dialog;
  private final SharedPreferences.Editor editor;

  DontShowAgainClickListener(SharedPreferences.Editor prefEditor, Dialog dlg)
  {
    this.editor = prefEditor;
    this.dialog = dlg;
  }

  @Override
  public final void onClick(View v)
  {
    // With a null editor nothing is stored, but the dialog is still dismissed.
    if (this.editor != null)
    {
      this.editor.putBoolean("dontshowagain", true);
      this.editor.commit();
    }
    this.dialog.dismiss();
  }
}
