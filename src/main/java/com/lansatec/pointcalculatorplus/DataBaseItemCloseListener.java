/*
 * Closes a database item page: any click on the attached view finishes the activity held by that
 * page.
 */
package com.lansatec.pointcalculatorplus;

import android.view.View;

final class DataBaseItemCloseListener
  implements View.OnClickListener
{
  private Form_DataBase_Item_Page itemPage;
  
  DataBaseItemCloseListener(Form_DataBase_Item_Page form_database_item_page)
  {
    this.itemPage = form_database_item_page;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    this.itemPage.activity.finish();
  }
}
