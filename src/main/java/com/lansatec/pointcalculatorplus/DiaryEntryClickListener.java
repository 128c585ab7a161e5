/*
 * Saves the points dialog's input when its button is clicked, then dismisses the dialog. In add
 * mode it writes a favourite, a diary entry, or both. In edit mode it updates the diary row with
 * the dialog's entryId. Each write is followed by a status text sent through the dialog's
 * callback, built in the static PointsEntryDialog.addedFavouriteName field.
 */
package com.lansatec.pointcalculatorplus;

import android.view.View;

import java.sql.Date;

final class DiaryEntryClickListener
  implements View.OnClickListener
{
  private PointsEntryDialog dialog;
  
  DiaryEntryClickListener(PointsEntryDialog paramDialog)
  {
    this.dialog = paramDialog;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    // The filling checkbox is stored as the int flag 1 when checked and 0 otherwise.
    float f = PointCalcUtils.parseFloatText(this.dialog.pointsEdit);
    int i;
    if (this.dialog.fillingCheckBox.isChecked()) {
      i = 1;
    } else {
      i = 0;
    }
    if (this.dialog.adding)
    {
      String name = String.valueOf(this.dialog.nameEdit.getText());
      // The spinner's position index is stored as the time of day, as a float.
      float timeOfDay = this.dialog.timeOfDaySpinner.getSelectedItemPosition();
      // Favourite-only mode saves the favourite and skips the diary and the date entirely.
      if (this.dialog.favouriteOnly)
      {
        this.dialog.dataHolder.favouritesDb.insertFavourite(name, f, i);
        PointsEntryDialog.addedFavouriteName = name;
        PointsEntryDialog.addedFavouriteName = PointsEntryDialog.addedFavouriteName + " " + this.dialog.context.getString(R.string.message_addedtofavs);
        this.dialog.callback.notifyText(PointsEntryDialog.addedFavouriteName);
      }
      else
      {
        // The deprecated java.sql.Date constructor takes the year as an offset from 1900, so the
        // dialog's full year is reduced by 1900 first.
        Date localDate = new Date(this.dialog.year - 1900, this.dialog.month, this.dialog.day);
        // When favourite and diary are both chosen, two status texts are sent, one after the
        // other.
        if (this.dialog.favCheckBox.isChecked())
        {
          this.dialog.dataHolder.favouritesDb.insertFavourite(name, f, i);
          PointsEntryDialog.addedFavouriteName = name;
          PointsEntryDialog.addedFavouriteName = PointsEntryDialog.addedFavouriteName + " " + this.dialog.context.getString(R.string.message_addedtofavs);
          this.dialog.callback.notifyText(PointsEntryDialog.addedFavouriteName);
        }
        this.dialog.dataHolder.pointsDiaryDb.insertBasicPoints(name, localDate, timeOfDay, f, this.dialog.points, i);
        PointsEntryDialog.addedFavouriteName = String.valueOf(this.dialog.nameEdit.getText());
        PointsEntryDialog.addedFavouriteName = PointsEntryDialog.addedFavouriteName + " " + this.dialog.context.getString(R.string.message_addedtodiary);
        this.dialog.callback.notifyText(PointsEntryDialog.addedFavouriteName);
      }
    }
    else
    {
      String name = String.valueOf(this.dialog.nameEdit.getText());
      float timeOfDay = this.dialog.timeOfDaySpinner.getSelectedItemPosition();
      this.dialog.dataHolder.pointsDiaryDb.updateBasicPoints(this.dialog.entryId, name, timeOfDay, f, this.dialog.points, i);
      PointsEntryDialog.addedFavouriteName = String.valueOf(this.dialog.nameEdit.getText());
      PointsEntryDialog.addedFavouriteName = PointsEntryDialog.addedFavouriteName + " " + this.dialog.context.getString(R.string.message_editedindiary);
      this.dialog.callback.notifyText(PointsEntryDialog.addedFavouriteName);
    }
    // The dialog closes on every path, after the database write and the message.
    this.dialog.dismiss();
  }
}
