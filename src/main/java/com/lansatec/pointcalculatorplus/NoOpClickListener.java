/*
 * Dialog click handler whose body is empty, so the button's click runs no code here.
 */
package com.lansatec.pointcalculatorplus;

import android.content.DialogInterface;

final class NoOpClickListener
  implements DialogInterface.OnClickListener
{
  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt) {}
}
