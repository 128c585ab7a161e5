/*
 * Opens a favourites management screen for the option picked in a list dialog, using the activity
 * of the page that the host listener holds.
 */
package com.lansatec.pointcalculatorplus;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

final class ManageChoiceListener
  implements DialogInterface.OnClickListener
{
  private ExtrasPageClickListener host;
  
  ManageChoiceListener(ExtrasPageClickListener paramExtrasPageClickListener)
  {
    this.host = paramExtrasPageClickListener;
  }
  
  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // Position 0 opens Form_Manage_Favourites and position 1 opens
    // Form_Manage_Activity_Favourites; any other position does nothing.
    switch (paramInt)
    {
    case 0: 
      {
        Intent intent = new Intent();
        intent.setClass(this.host.page.activity.getBaseContext(), Form_Manage_Favourites.class);
        Bundle localBundle = new Bundle();
        // Both branches send identical extras: startOption false and 0 for the year, month, day
        // and time-of-day keys.
        localBundle.putBoolean("startOption", false);
        localBundle.putInt("dateValueYear", 0);
        localBundle.putInt("dateValueMonth", 0);
        localBundle.putInt("dateValueDay", 0);
        localBundle.putInt("timeofday", 0);
        intent.putExtras(localBundle);
        this.host.page.activity.startActivity(intent);
        break;
      }
    case 1: 
      {
        Intent intent = new Intent();
        intent.setClass(this.host.page.activity.getBaseContext(), Form_Manage_Activity_Favourites.class);
        Bundle localBundle = new Bundle();
        localBundle.putBoolean("startOption", false);
        localBundle.putInt("dateValueYear", 0);
        localBundle.putInt("dateValueMonth", 0);
        localBundle.putInt("dateValueDay", 0);
        localBundle.putInt("timeofday", 0);
        intent.putExtras(localBundle);
        this.host.page.activity.startActivity(intent);
        break;
      }
    default: 
      break;
    }
  }
}
