/*
 * List adapter for the multi-favourites rows, reading every row's data from
 * FavouritesMealAddDialog's static parallel lists indexed by position. The row count comes from
 * itemPoints, so the names, codes, flags and factors lists must hold at least as many entries.
 * Each row gets plus and minus listeners for its portion factor and a checkbox listener for
 * selection. Each listener captures the row position and, where it needs them, the row's views.
 */
package com.lansatec.pointcalculatorplus;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class MultiFavouritesAdapter extends BaseAdapter {
    private LayoutInflater inflater;

    public MultiFavouritesAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    public final int getCount() {
        // A null itemPoints list yields an empty list rather than an error.
        return FavouritesMealAddDialog.itemPoints == null ? 0 : FavouritesMealAddDialog.itemPoints.size();
    }

    /**
     * Both getItem and getItemId return the position itself.
     */
    public final Object getItem(int pos) {
        return pos;
    }

    public final long getItemId(int pos) {
        return pos;
    }

    public final View getView(int pos, View view, ViewGroup parent) {
        DetailViewHolder holder;
        // A fresh row is inflated on every call and the passed view is not reused, so the holder
        // set as tag is not read back here.
        view = this.inflater.inflate(R.layout.row_add_multi_favourites, null);
        RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.row_diary_multientry);
        holder = new DetailViewHolder();
        holder.titleView = (TextView) view.findViewById(R.id.row_favourites_item1);
        TextView subtitleView = (TextView) view.findViewById(R.id.row_favourites_item2);
        holder.subtitleView = subtitleView;
        TextView portionsView = (TextView) view.findViewById(R.id.add_to_points_num_portions);
        holder.portionsView = portionsView;
        // The editButton field holds the plus button, and deleteButton holds the minus button.
        holder.editButton = (Button) view.findViewById(R.id.btn_add_to_points_portions_plus);
        holder.editButton.setOnClickListener(new MealItemPortionIncrementListener(this, pos, portionsView, subtitleView));
        holder.deleteButton = (Button) view.findViewById(R.id.btn_add_to_points_portions_minus);
        holder.deleteButton.setOnClickListener(new MealItemPortionDecrementListener(this, pos, portionsView, subtitleView));
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.row_favourites_chkbox);
        holder.checkBox = checkBox;
        checkBox.setOnClickListener(new MealItemCheckListener(this, checkBox, pos));
        view.setTag(holder);

        // Background priority: type code 1 wins, then flag code 1, else 0, which is transparent.
        if(FavouritesMealAddDialog.itemTypeCodes.get(pos) == 1) { layout.setBackgroundColor(-1442801408); }
        else if(FavouritesMealAddDialog.itemFlagCodes.get(pos) == 1) { layout.setBackgroundColor(-1438366652); }
        else { layout.setBackgroundColor(0); }

        holder.titleView.setText(FavouritesMealAddDialog.itemNames.get(pos));
        // The subtitle is the points label, a space, then the row's points, for example label + "
        // 2.5".
        holder.subtitleView.setText(new StringBuilder(String.valueOf(FavouritesMealAddDialog.appContext.getString(R.string.pdiary_points))).append(" ").append(Float.toString(FavouritesMealAddDialog.itemPoints.get(pos))).toString());
        holder.checkBox.setChecked(FavouritesMealAddDialog.selectedFlags.get(pos));
        holder.portionsView.setText(Float.toString(FavouritesMealAddDialog.portionFactors.get(pos)));
        return view;
    }
}
