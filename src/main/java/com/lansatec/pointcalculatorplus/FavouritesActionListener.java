/*
 * Routes a choice from a favourites action list to the matching static Form_Manage_Favourites
 * dialog method. The favourites form passed to that method is taken from the
 * FavouriteItemClickListener held here.
 */
package com.lansatec.pointcalculatorplus;

import android.content.DialogInterface;

final class FavouritesActionListener
  implements DialogInterface.OnClickListener
{
  private FavouriteItemClickListener favouritesHolder;
  
  FavouritesActionListener(FavouriteItemClickListener favouriteitemclicklistener)
  {
    this.favouritesHolder = favouriteitemclicklistener;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    // The tapped item's position selects the action, so the case order must match the order of the
    // items shown in the dialog.
    switch (which)
    {
    case 0: 
      Form_Manage_Favourites.createAddDialog(this.favouritesHolder.favourites);
      return;
    case 1: 
      Form_Manage_Favourites.showAddDialog(this.favouritesHolder.favourites);
      return;
    case 2: 
      Form_Manage_Favourites.showEditDialog(this.favouritesHolder.favourites);
      return;
    case 3: 
      Form_Manage_Favourites.showOptionsDialog(this.favouritesHolder.favourites);
      return;
    // Positions outside 0 to 3 are ignored.
    default: 
      return;
    }
  }
}
