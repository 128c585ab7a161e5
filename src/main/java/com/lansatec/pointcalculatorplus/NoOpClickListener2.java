package com.lansatec.pointcalculatorplus;

import android.content.DialogInterface;

/**
 * Takes no action on click. Any dismissal happens outside this listener.
 */
final class NoOpClickListener2
  implements DialogInterface.OnClickListener
{
  private ExtrasPageClickListener host;
  
  NoOpClickListener2(ExtrasPageClickListener paramExtrasPageClickListener)
  {
    this.host = paramExtrasPageClickListener;
  }
  
  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt) {}
}
