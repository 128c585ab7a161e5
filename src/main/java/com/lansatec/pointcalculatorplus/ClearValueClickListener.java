/*
 * Clears a database item page's amount field to the zero-value string, unless the item type is
 * OVERRIDE_MARKED, in which case a long toast says this fixed portion item's value cannot be
 * cleared.
 */
package com.lansatec.pointcalculatorplus;

import android.view.View;
import android.widget.Toast;

final class ClearValueClickListener
  implements View.OnClickListener
{
  private Form_InLine_DataBase_Item_Page page;
  
  ClearValueClickListener(Form_InLine_DataBase_Item_Page paramForm_InLine_DataBase_Item_Page)
  {
    this.page = paramForm_InLine_DataBase_Item_Page;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    if (this.page.itemType == PointCalcUtils.OVERRIDE_MARKED.intValue()) {
      // Duration 1 is Toast.LENGTH_LONG.
      Toast.makeText(this.page.context, "This is a fixed portion item with a fixed value as the value does not comply with normal calculations, can not clear portion value", 1).show();
    } else {
      this.page.amountEdit.setText(R.string.general_zero_value);
    }
  }
}
