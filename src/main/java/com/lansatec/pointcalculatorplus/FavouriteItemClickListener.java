package com.lansatec.pointcalculatorplus;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

final class FavouriteItemClickListener implements AdapterView.OnItemClickListener
{
	final Form_Manage_Favourites favourites;
	
	FavouriteItemClickListener(final Form_Manage_Favourites x)
	{
		favourites=x;
	}
	
	/**
	 * Records the clicked index before showing the menu so the chosen option's listener can read
	 * it. quickMode picks the option list and the listener.
	 */
	public void onItemClick(AdapterView parent, View row,int index,long selId)
	{
	    AlertDialog.Builder builder;		
		if (favourites.fromStart) 
		{				
			favourites.selectedIndex=index;
			builder=new AlertDialog.Builder(favourites.context);
			builder.setTitle(Form_Manage_Favourites.context.getString(R.string.general_select));
			builder.setItems(R.array.manageQuickFavouriteOptions,new FavouritesActionListener(this));
			builder.create().show();			
		}		
		else
		{	
				favourites.selectedIndex=index;	
				builder=new AlertDialog.Builder(favourites.context);
				builder.setTitle(Form_Manage_Favourites.context.getString(R.string.general_select));
	      		builder.setItems(R.array.manageFavouriteOptions,new FavouritesSecondaryActionListener(this));
				builder.create().show();
			   				
		}			
	}
	
}
