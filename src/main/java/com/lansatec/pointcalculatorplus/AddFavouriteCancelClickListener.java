/*
 * Cancel button of AddFavouriteDialog: puts the cancelled text in the static cancelMessage shared
 * by every such dialog, passes it to the dialog's callback, then dismisses the dialog.
 */
package com.lansatec.pointcalculatorplus;

import android.view.View;

final class AddFavouriteCancelClickListener
  implements View.OnClickListener
{
  private AddFavouriteDialog owner;
  
  AddFavouriteCancelClickListener(AddFavouriteDialog paramAddFavouriteDialog)
  {
    this.owner = paramAddFavouriteDialog;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    AddFavouriteDialog.cancelMessage = this.owner.context.getString(R.string.general_cancelled);
    this.owner.callback.onMessage(AddFavouriteDialog.cancelMessage);
    this.owner.dismiss();
  }
}
