/*
 * Add-to-diary button of the online item page: refuses with a toast until the page's points are
 * calculated, otherwise opens the add-to-points dialog with the item's values.
 */
package com.lansatec.pointcalculatorplus;

import android.view.View;
import android.widget.Toast;

final class OnlineItemAddToDiaryClickListener
  implements View.OnClickListener
{
  private Form_OnlineDataBase_Item_Page page;
  
  OnlineItemAddToDiaryClickListener(Form_OnlineDataBase_Item_Page paramForm_OnlineDataBase_Item_Page)
  {
    this.page = paramForm_OnlineDataBase_Item_Page;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    if (!this.page.calculated)
    {
      String message = this.page.context.getString(R.string.message_outofdatecalc);
      // Toast duration 1 is Toast.LENGTH_LONG.
      Toast.makeText(this.page.context, message, 1).show();
    }
    else
    {
      // Protein, carbs, fat and fiber are passed in that order, with THREE_OPTION as the item
      // type.
      float f1 = this.page.protein;
      float f2 = this.page.carbs;
      float f3 = this.page.fat;
      float f4 = this.page.fiber;
      int i = PointCalcUtils.THREE_OPTION;
      // The title is "name - serving". The points are parsed from pointsView, both portion
      // values start at 1.0, and app.sessions[9] is passed on.
      new AddToPointsDialog(this.page.context, this.page.activity, new PageCalcCallback(this.page), this.page.name + " - " + this.page.serving, PointCalcUtils.parseFloatView(this.page.pointsView), f1, f2, f3, f4, 1.0F, 1.0F, i, this.page.sourceId, this.page.app.sessions[9]).show();
      // The EULA check runs after the add dialog is shown.
      DietEulaDialog.showEulaIfNeeded(this.page.activity);
    }
  }
}
