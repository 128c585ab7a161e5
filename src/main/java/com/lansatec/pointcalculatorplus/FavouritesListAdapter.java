package com.lansatec.pointcalculatorplus;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * 
 * FavouritesListAdapter.java
 * 
 * Adapter for the favourites list.
 * 
 * Methods:
 * 
 * FavouritesListAdapter - public - initial setup.
 * 
 * Functionality:
 * 
 * getCount - public - return the number of favourites.
 * 
 * getItem - public - get the index reference.
 * 
 * getItemId - public - get the index reference.
 * 
 * getView - public - view row factory.
 * 
 *
 */
final class FavouritesListAdapter extends BaseAdapter
{	
	/**
	 * 
	 * Reference to local components.
	 * 
	 */
	private LayoutInflater inflater;
	
	/**
	 * 
	 * FavouritesListAdapter method.
	 * 
	 * @param context the current context.
	 * 
	 */
	public FavouritesListAdapter(Context context) 
	{
		/**
		 * Assign the local object references.
		 */
		this.inflater = LayoutInflater.from(context);
		
	}
	
	/**
	 * 
	 * getCount method.
	 *  
	 * @return the count of records in the favourites list.
	 * 
	 */
	public final int getCount() 
	{
        // The count follows rowTitles. rowSubtitles is read at the same positions and must be at
        // least as long. A null rowTitles gives an empty list.
        return (Form_Manage_Activity_Favourites.rowTitles == null) ? 0 : 
        	Form_Manage_Activity_Favourites.rowTitles.size();
		
    }
	
	/**
	 * 
	 * getItem method.
	 * 
	 * @param position the current item position to retrieve.
	 * 
	 * @return the original position.
	 * 
	 */
	public final Object getItem(int position) 
	{
        return position;
		
    }

	/**
	 * 
	 * getItemId method.
	 * 
	 * @param position the current item position to retrieve.
	 * 
	 * @return the original position.
	 * 
	 */
	public final long getItemId(int position) 
	{
        return position;
		
    }
	
	/**
	 * 
	 * getView method.
	 * 
	 * @param position the current item position to retrieve.
	 * @param v the view to populate.
	 * @param p this is ignored.
	 * 
	 * @return the view we have populated.
	 * 
	 */
	public final View getView(int position, View v, ViewGroup p) 
	{
		/**
		 * 
		 * Check if the row needs to be created.
		 * 
		 */
		if (v == null) 
		{
			/**
			 * Create the row.
			 */
			v = inflater.inflate(R.layout.row_favourites, 
					null);
			
			/**
	    	 * Create the reference to the layout object.
	    	 */
			TwoTextRowHolder holder = new TwoTextRowHolder();
            
            /**
    		 * Find the views of the row.
    		 */
			holder.titleView = (TextView) v.findViewById(R.id.row_favourites_item1);
			holder.subtitleView = (TextView) v.findViewById(R.id.row_favourites_item2);
			
			// The holder is attached only when a row is first inflated. A recycled row passed back
			// in as v keeps its TwoTextRowHolder tag, and the getTag cast below depends on that.
			v.setTag(holder);
			
        }
		
		/**
    	 * Retrieve the reference to the layout object.
    	 */
		TwoTextRowHolder holder = (TwoTextRowHolder) v.getTag();
		
		/**
		 * Populate the titles of the row.
		 */
		holder.titleView.setText(Form_Manage_Activity_Favourites.rowTitles.
        		get(position));
		// Both texts are set on every call, so a recycled row never keeps the previous position's
		// text.
		holder.subtitleView.setText(Form_Manage_Activity_Favourites.rowSubtitles.
        		get(position));
        
        return v;
	
	}
	
}
;
