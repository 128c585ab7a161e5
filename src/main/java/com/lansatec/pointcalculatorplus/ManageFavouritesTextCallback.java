/*
 * Receives a result string from a text prompt on the activity favourites screen, shows it as a
 * toast, then reloads and redraws the favourites list.
 */
package com.lansatec.pointcalculatorplus;

import android.widget.Toast;

final class ManageFavouritesTextCallback
  implements TextResultCallback
{
  private Form_Manage_Activity_Favourites activity;
  
  ManageFavouritesTextCallback(Form_Manage_Activity_Favourites form_manage_activity_favourites)
  {
    this.activity = form_manage_activity_favourites;
  }
  
  @Override
  public final void accept(String item)
  {
    Form_Manage_Activity_Favourites localForm_Manage_Activity_Favourites = this.activity;
    // Fetches the application object again from the hosting activity and stores it on the form
    // before the list is reloaded.
    MyApplication app = (MyApplication)this.activity.activity.getApplication();
    localForm_Manage_Activity_Favourites.app = app;
    Toast.makeText(Form_Manage_Activity_Favourites.context, item, 1).show();
    // Favourites are reloaded before refreshList, so the redrawn list uses the new data.
    this.activity.loadFavourites();
    Form_Manage_Activity_Favourites.refreshList(this.activity);
  }
}
