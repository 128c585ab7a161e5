/*
 * List adapter that shows each entry of the static Form_Manage_Meals.mealNames list as one row,
 * with the name as title and an empty subtitle. The count, the rows and the ids are all read from
 * that shared list and the position on every call.
 */
package com.lansatec.pointcalculatorplus;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

final class ManageMealsAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	
	public ManageMealsAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	@Override
	public final int getCount() {
		// A null list counts as zero rows.
		return Form_Manage_Meals.mealNames == null ? 0: Form_Manage_Meals.mealNames.size();
	}

	@Override
	public final Object getItem(int position) {
		// Returns the position itself, not the name at that position.
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a new row on every call and ignores convertView. The holder is stored as
			// the tag but is not read back in this method.
			View thisView = inflater.inflate(R.layout.row_favourites, null);
		
			TwoLabelViewHolder holder = new TwoLabelViewHolder();
			
			holder.title = (TextView) thisView.findViewById(R.id.row_favourites_item1);
			holder.subtitle = (TextView) thisView.findViewById(R.id.row_favourites_item2);
			
			thisView.setTag(holder);
			
			// Casts the list element to CharSequence, so position must be below getCount().
			holder.title.setText((CharSequence) Form_Manage_Meals.mealNames.get(position));
			holder.subtitle.setText("");
						
			return thisView;
		}	

}
