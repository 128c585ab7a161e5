/*
 * Cancels the meal-add dialog: it stores the cancelled text in the shared static pendingLabel,
 * hands that text to the dialog's callback and then dismisses the dialog.
 */
package com.lansatec.pointcalculatorplus;

import android.view.View;

final class DialogCancelClickListener
  implements View.OnClickListener
{
  private FavouritesMealAddDialog dialog;
  
  DialogCancelClickListener(FavouritesMealAddDialog paramFavouritesMealAddDialog)
  {
    this.dialog = paramFavouritesMealAddDialog;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    FavouritesMealAddDialog.pendingLabel = FavouritesMealAddDialog.appContext.getString(R.string.general_cancelled);
    this.dialog.callback.onText(FavouritesMealAddDialog.pendingLabel);
    this.dialog.dismiss();
  }
}
