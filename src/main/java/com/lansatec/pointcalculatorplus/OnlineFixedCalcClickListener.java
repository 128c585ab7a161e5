/*
 * Adds a fixed online database item to points, or warns when the page's calculation is out of
 * date.
 */
package com.lansatec.pointcalculatorplus;

import android.view.View;
import android.widget.Toast;

final class OnlineFixedCalcClickListener
  implements View.OnClickListener
{
  private Form_InLine_OnlineDataBase_Fixed_Item_Page page;
  
  OnlineFixedCalcClickListener(Form_InLine_OnlineDataBase_Fixed_Item_Page paramForm_InLine_OnlineDataBase_Fixed_Item_Page)
  {
    this.page = paramForm_InLine_OnlineDataBase_Fixed_Item_Page;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    // While the page is not calculated, only a long out-of-date toast is shown; otherwise an
    // AddToPointsDialog titled with name and serving opens for the current time of day, and
    // DietEulaDialog.showEulaIfNeeded runs after it.
    if (!this.page.calculated)
    {
      String message = this.page.context.getString(R.string.message_outofdatecalc);
      Toast.makeText(this.page.context, message, 1).show();
    }
    else
    {
      // The amount comes from pointsValue, which is unboxed and so must be non-null. The
      // remaining numbers are fixed arguments.
      new AddToPointsDialog(this.page.context, this.page.activity, new InlineOnlineFixedItemCallback(this.page), this.page.name + " - " + this.page.serving, Form_InLineDataBase.timeOfDay, this.page.pointsValue.floatValue(), 1.0F, 1.0F, 6.0F, 3.0F, 1.0F, 1.0F, 1.0F, this.page.override, this.page.app.sessions[9]).show();
      DietEulaDialog.showEulaIfNeeded(this.page.activity);
    }
  }
}
