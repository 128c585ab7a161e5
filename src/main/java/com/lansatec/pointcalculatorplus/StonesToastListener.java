/*
 * Shows a callback message as a long toast on the stones form's parent activity, after first
 * setting the form's application field from the activity's MyApplication.
 */
package com.lansatec.pointcalculatorplus;

import android.widget.Toast;

final class StonesToastListener
  implements AddFavouriteCallback
{
  private Form_ActivityCalc_Stones stonesForm;
  
  StonesToastListener(Form_ActivityCalc_Stones paramForm_ActivityCalc_Stones)
  {
    this.stonesForm = paramForm_ActivityCalc_Stones;
  }
  
  @Override
  public final void onMessage(String paramString)
  {
    this.stonesForm.application = ((MyApplication)this.stonesForm.activity.getApplication());
    Toast.makeText(this.stonesForm.activity.getParent(), paramString, 1).show();
  }
}
