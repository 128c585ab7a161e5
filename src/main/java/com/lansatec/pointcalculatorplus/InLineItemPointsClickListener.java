/*
 * Opens the points calculation dialog for an online database item, passing it the page's stored
 * protein, carbs, fat and fiber once the page has calculated.
 */
package com.lansatec.pointcalculatorplus;

import android.view.View;
import android.widget.Toast;

final class InLineItemPointsClickListener
  implements View.OnClickListener
{
  private Form_InLine_OnlineDataBase_Item_Page page;
  
  InLineItemPointsClickListener(Form_InLine_OnlineDataBase_Item_Page paramForm_InLine_OnlineDataBase_Item_Page)
  {
    this.page = paramForm_InLine_OnlineDataBase_Item_Page;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    // If the page's calculated flag is false, a toast with message_outofdatecalc is shown and
    // nothing opens.
    if (!this.page.calculated)
    {
      String str1 = this.page.context.getString(R.string.message_outofdatecalc);
      Toast.makeText(this.page.context, str1, 1).show();
      return;
    }
    float f1 = this.page.protein;
    float f2 = this.page.carbs;
    float f3 = this.page.fat;
    float f4 = this.page.fiber;
    int i = PointCalcUtils.THREE_OPTION;
    // The dialog title joins name and serving with " - "; for example, "Apple" and "1 cup" give
    // "Apple - 1 cup", and a null value appears as "null".
    String str2 = new StringBuilder(String.valueOf(this.page.name)).append(" - ").append(this.page.serving).toString();
    // Besides the four nutrient values and two 1.0F values, the dialog receives THREE_OPTION, the
    // page's sourceId, session slot 9 and the current points text parsed as a float.
    CalcPointsDialog localCalcPointsDialog = new CalcPointsDialog(this.page.activity, this.page.activity, new OnlineItemErrorListener(this.page), str2, PointCalcUtils.parseFloatView(this.page.pointsView), f1, f2, f3, f4, 1.0F, 1.0F, i, this.page.sourceId, this.page.app.sessions[9]);
    localCalcPointsDialog.show();
  }
}
