/*
 * Sends the user to the app's store listing from the rate prompt, then writes the dontshowagain
 * flag and dismisses the dialog. PointCalcUtils.OPTION_ONE_B fixes which store is opened.
 */
package com.lansatec.pointcalculatorplus;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

final class RateAppClickListener
  implements View.OnClickListener
{
  private final Dialog dialog;
  private final SharedPreferences.Editor editor;
  private final Context context;
  
  RateAppClickListener(Context context, SharedPreferences.Editor prefEditor, Dialog dialog)
  {
    this.context = context;
    this.editor = prefEditor;
    this.dialog = dialog;
  }
  
  @Override
  public final void onClick(View view)
  {
    // The notice toast is raised before the VIEW intent is started.
    Toast.makeText(this.context, "NOTICE : Press Back To Return To App", 1).show();
    // 1 opens the Google Play listing, anything else the Amazon listing
    if (PointCalcUtils.OPTION_ONE_B.intValue() == 1) {
      this.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.lansatec.pointcalculatorplus")));
    } else {
      this.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://www.amazon.com/gp/mas/dl/android?p=com.lansatec.pointcalculatorplus")));
    }
    // This is the same dontshowagain flag that DontShowAgainClickListener writes; a null editor
    // skips the write.
    if (this.editor != null)
    {
      this.editor.putBoolean("dontshowagain", true);
      this.editor.commit();
    }
    // Dismissal follows the store launch and the preference write.
    this.dialog.dismiss();
  }
}
