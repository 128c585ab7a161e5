package com.lansatec.pointcalculatorplus;

import android.content.DialogInterface;

/**
 * This list has no equivalent of FavouritesActionListener's option 0. Each index here is one less
 * than the matching index there; for example, 0 maps to access$1500.
 */
final class FavouritesSecondaryActionListener
  implements DialogInterface.OnClickListener
{
  private FavouriteItemClickListener favouritesHolder;
  
  FavouritesSecondaryActionListener(FavouriteItemClickListener favouriteitemclicklistener)
  {
    this.favouritesHolder = favouriteitemclicklistener;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    switch (which)
    {
    case 0: 
      Form_Manage_Favourites.showAddDialog(this.favouritesHolder.favourites);
      return;
    case 1: 
      Form_Manage_Favourites.showEditDialog(this.favouritesHolder.favourites);
      return;
    case 2: 
      Form_Manage_Favourites.showOptionsDialog(this.favouritesHolder.favourites);
      return;
    default: 
      return;
    }
  }
}
