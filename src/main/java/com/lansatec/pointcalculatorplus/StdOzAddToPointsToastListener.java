/*
 * Shows an add-to-diary dialog's message as a long toast on the parent of the calculator's
 * activity, first refreshing the form's application reference.
 */
package com.lansatec.pointcalculatorplus;

import android.widget.Toast;

final class StdOzAddToPointsToastListener
  implements ToastCallback
{
  private Form_CalcPoints_StdOz form;
  
  StdOzAddToPointsToastListener(Form_CalcPoints_StdOz paramForm_CalcPoints_StdOz)
  {
    this.form = paramForm_CalcPoints_StdOz;
  }
  
  @Override
  public final void showMessage(String paramString)
  {
    this.form.application = ((MyApplication)this.form.activity.getApplication());
    Toast.makeText(this.form.activity.getParent(), paramString, 1).show();
  }
}
