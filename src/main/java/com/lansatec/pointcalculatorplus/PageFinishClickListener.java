/*
 * Finishes the activity held by the fixed online item page when the attached view is clicked,
 * closing that screen.
 */
package com.lansatec.pointcalculatorplus;

import android.view.View;

final class PageFinishClickListener
  implements View.OnClickListener
{
  private Form_OnlineDataBase_Fixed_Item_Page page;
  
  PageFinishClickListener(Form_OnlineDataBase_Fixed_Item_Page paramForm_OnlineDataBase_Fixed_Item_Page)
  {
    this.page = paramForm_OnlineDataBase_Fixed_Item_Page;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    this.page.activity.finish();
  }
}
