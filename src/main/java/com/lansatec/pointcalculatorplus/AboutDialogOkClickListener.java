/*
 * Button handler for the about dialog's OK button, opened from ExtrasPageClickListener, which it
 * keeps as host; its onClick takes no action of its own.
 */
package com.lansatec.pointcalculatorplus;

import android.content.DialogInterface;

final class AboutDialogOkClickListener
  implements DialogInterface.OnClickListener
{
  private ExtrasPageClickListener host;
  
  AboutDialogOkClickListener(ExtrasPageClickListener paramExtrasPageClickListener)
  {
    this.host = paramExtrasPageClickListener;
  }
  
  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt) {}
}
