/*
 * Dialog button handler that starts Form_Preferences with an explicit intent built on the base
 * context of the static activeActivity, whichever button id it receives.
 */
package com.lansatec.pointcalculatorplus;

import android.content.DialogInterface;
import android.content.Intent;

final class OpenPreferencesClickListener implements DialogInterface.OnClickListener 
{
  	  private Form_PointsDiary diary;

      OpenPreferencesClickListener(final Form_PointsDiary parentForm)
      {
    	  diary = parentForm;
      }

      @Override
      public final void onClick(DialogInterface dialog, int id)
      {
      	Intent iPref = new Intent();
      	iPref.setClass(Form_PointsDiary.activeActivity.getBaseContext(), Form_Preferences.class);
      	Form_PointsDiary.activeActivity.startActivity(iPref);
      }
}
