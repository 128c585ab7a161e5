/*
 * Click handler that ends the activity held by the inline database form whenever the clicked view
 * fires.
 */
package com.lansatec.pointcalculatorplus;

import android.view.View;

/**
 * Closes the inline database activity.
 */
final class InLineDataBaseCloseClickListener
  implements View.OnClickListener
{
  private Form_InLineDataBase form;
  
  InLineDataBaseCloseClickListener(Form_InLineDataBase paramForm_InLineDataBase)
  {
    this.form = paramForm_InLineDataBase;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    // form.activity is read at click time, so it must be set before the first click.
    this.form.activity.finish();
  }
}
