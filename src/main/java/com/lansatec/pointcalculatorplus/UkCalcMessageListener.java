/*
 * Refreshes the form's application reference before each toast, and builds the toast on the
 * activity's parent activity rather than on the activity itself.
 */
package com.lansatec.pointcalculatorplus;

import android.widget.Toast;

/**
 * Shows text from CalcPointsResultCallback as a long toast.
 */
final class UkCalcMessageListener
  implements CalcPointsResultCallback
{
  private Form_CalcPoints_StdUK form;
  
  UkCalcMessageListener(Form_CalcPoints_StdUK paramForm_CalcPoints_StdUK)
  {
    this.form = paramForm_CalcPoints_StdUK;
  }
  
  @Override
  public final void onResult(String paramString)
  {
    this.form.application = ((MyApplication)this.form.activity.getApplication());
    Toast.makeText(this.form.activity.getParent(), paramString, 1).show();
  }
}
