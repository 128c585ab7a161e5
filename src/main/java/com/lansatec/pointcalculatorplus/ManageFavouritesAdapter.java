/*
 * Supplies rows for a favourites list with checkboxes, reading each row's data from static lists
 * on Form_Manage_Favourites rather than from adapter state. Each row shows a name, a details line,
 * a checked state and a background tint. Checkbox clicks go to FavouriteCheckListener together
 * with the row position.
 */
package com.lansatec.pointcalculatorplus;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

/**
 * Rows read parallel lists in Form_Manage_Favourites by position. filteredNames sets the count,
 * so the other lists must be at least as long.
 */
final class ManageFavouritesAdapter extends BaseAdapter
{
    private LayoutInflater inflater;

    public ManageFavouritesAdapter(final Context context)
    {
    	inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getCount() {
        // A null name list counts as empty and gives no rows.
        return Form_Manage_Favourites.filteredNames==null?0:Form_Manage_Favourites.filteredNames.size();
    }

    @Override
    public final Object getItem(final int pos) {
        // Item and id are both the position itself, and callers index the static lists with it.
        return pos;
    }

    @Override
    public final long getItemId(final int pos) {
        return pos;
    }

    @Override
    public final View getView(final int position, View convertView, final ViewGroup parent)
    {
    	CheckRowHolder holder;
    	CheckBox chkBox;

		// A fresh row is inflated on every call, and the convertView passed in is overwritten.
		convertView = this.inflater.inflate(R.layout.row_multi_favourites, null);

		holder = new CheckRowHolder();

        holder.labelView = (TextView) convertView.findViewById(R.id.row_favourites_item1);
        holder.detailView = (TextView) convertView.findViewById(R.id.row_favourites_item2);
        chkBox = (CheckBox) convertView.findViewById(R.id.row_favourites_chkbox);
        holder.checkBox = chkBox;

  	  	// The Boolean is unboxed, so selectedCopy must hold a value at this position.
  	  	holder.checkBox.setChecked((Boolean) Form_Manage_Favourites.selectedCopy.get(position));
  	  	// Each row gets its own listener carrying the checkbox and position, so its click is tied
  	  	// to this row.
  	  	chkBox.setOnClickListener(new FavouriteCheckListener(this,chkBox,position));

   	  	convertView.setTag(holder);

   	  	// pointValues takes precedence over extraValues. Colours are ARGB with alpha 0xAA. With
   	  	// neither flag set, the row background is fully transparent.
   	  	if(Form_Manage_Favourites.pointValues.get(position) == 1)
   	  		convertView.setBackgroundColor((int)0xAA009900);
   	  	else if(Form_Manage_Favourites.extraValues.get(position) == 1)
   	  		convertView.setBackgroundColor((int)0xAA444444);
   	  	else
   	  		convertView.setBackgroundColor((int)0x00000000);

   	  	holder.labelView.setText(Form_Manage_Favourites.filteredNames.get(position));
   	  	holder.detailView.setText(Form_Manage_Favourites.filteredDetails.get(position));
   	  	holder.checkBox.setChecked(Form_Manage_Favourites.selectedCopy.get(position));

   	  	return convertView;
    }
}
