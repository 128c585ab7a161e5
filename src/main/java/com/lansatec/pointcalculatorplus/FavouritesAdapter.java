/*
 * List adapter over the static item lists held by MultiSelectMealDialog. Each row shows, by
 * position, an item's label, its points, its portion multiplier and its checkbox state. The plus,
 * minus and checkbox listeners each receive this adapter, the row position and the views they
 * update. The label, checked-flag and multiplier lists must be at least as long as itemPoints,
 * because getCount uses only that list's size.
 */
package com.lansatec.pointcalculatorplus;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

final class FavouritesAdapter extends BaseAdapter 
{
	private LayoutInflater inflater;
	
	public FavouritesAdapter(Context context) 
	{
	        super();
	        inflater = LayoutInflater.from(context);	
	}
    
	public int getCount() 
	{	
		// A null itemPoints list gives an empty list instead of an exception.
		return MultiSelectMealDialog.itemPoints==null ? 0 : MultiSelectMealDialog.itemPoints.size();
	}	
	
	public Object getItem(int position) 
	{	
		// Items have no separate object, so the position serves as both the item and its id.
		return position;	
	}
	
	public long getItemId(int position) 
	{	
		return position;	
	}
	
	public View getView(int position, View convertView, ViewGroup parent) 
	{		
		// The recycled convertView is ignored, so every call inflates a fresh row and wires new
		// listeners to it.
		convertView =  inflater.inflate(R.layout.row_add_multi_favourites, null);
		MultiFavouriteRowHolder holder=new MultiFavouriteRowHolder();
		holder.titleView=(TextView) convertView.findViewById(R.id.row_favourites_item1);
		holder.pointsView=(TextView) convertView.findViewById(R.id.row_favourites_item2);
		holder.portionsView=(TextView) convertView.findViewById(R.id.add_to_points_num_portions);
		holder.plusButton=((Button)convertView.findViewById(R.id.btn_add_to_points_portions_plus));
		holder.plusButton.setOnClickListener(new PointsIncrementListener(this,position,holder.portionsView,holder.pointsView));
		holder.minusButton=((Button)convertView.findViewById(R.id.btn_add_to_points_portions_minus));
		holder.minusButton.setOnClickListener(new PointsDecrementListener(this,position,holder.portionsView,holder.pointsView));
		holder.selectedCheckBox=(CheckBox)convertView.findViewById(R.id.row_favourites_chkbox);		
		holder.selectedCheckBox.setOnClickListener(new CheckBoxStateListener(this,holder.selectedCheckBox,position));
		convertView.setTag(holder);
				
		holder.titleView.setText((CharSequence)MultiSelectMealDialog.itemLabels.get(position));
	       String data = MultiSelectMealDialog.appContext.getString(R.string.pdiary_points) + " "  + Float.toString((Float)MultiSelectMealDialog.itemPoints.get(position));
	       holder.pointsView.setText(data);               
	       holder.selectedCheckBox.setChecked((Boolean)MultiSelectMealDialog.checkedFlags.get(position));
	       holder.portionsView.setText(Float.toString((Float)MultiSelectMealDialog.multipliers.get(position)));
	
		return convertView;	
	}
}
