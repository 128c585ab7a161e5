package com.lansatec.pointcalculatorplus;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Adapter over the static result lists in Form_Scanbarcode. names sets the count, and
 * userCreatedFlags, servingSizes and labels are read at the same position, so they must be
 * at least as long.
 */
final class ScanEntryAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	
	public ScanEntryAdapter(Context context) {
	    inflater = LayoutInflater.from(context);
	}
	 
    @Override
	public final int getCount() {
		if (Form_Scanbarcode.names == null) {
			return 0;
		} else {
			return Form_Scanbarcode.names.size();
		}
	}

    @Override
	public final Object getItem(int position) {
		return position;
	}

    @Override
	public final long getItemId(int position) {
		return position;
	}

	/**
	 * A fresh row is inflated on each call. Null is returned when names is null or when
	 * position is beyond its size.
	 */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		 ImageRowHolder holder;
		 View v = null;
		 
		 if (Form_Scanbarcode.names == null) {
				
		 } else {
		 
			 if (position < Form_Scanbarcode.names.size()) {
			     v = inflater.inflate(R.layout.row_scan_entry, null);	 
			     holder = new ImageRowHolder();
			     holder.iconView = (ImageView)v.findViewById(R.id.row_scan_star);	
			     holder.labelView = (TextView)v.findViewById(R.id.row_scan_item1);
			     holder.detailView = (TextView)v.findViewById(R.id.row_scan_item2);
			     holder.extraView = (TextView)v.findViewById(R.id.row_scan_item3);
			     v.setTag(holder);
			     final int fav = ((Integer)Form_Scanbarcode.userCreatedFlags.get(position)).intValue();
			     // Any positive favourite value shows the star. Zero or less uses INVISIBLE rather
			     // than GONE, so the row keeps the icon's space.
			     if (fav > 0) {
			    	 holder.iconView.setVisibility(View.VISIBLE);
			     } else {
			    	 holder.iconView.setVisibility(View.INVISIBLE);
			     }
			     holder.labelView.setText((CharSequence) Form_Scanbarcode.names.get(position));
			     holder.detailView.setText((CharSequence) Form_Scanbarcode.servingSizes.get(position));
			     holder.extraView.setText((CharSequence) Form_Scanbarcode.labels.get(position));
			 }
		 }
	
		 return v;
	}


}
