/*
 * Supplies the rows of a list view from static parallel lists kept on Form_Manage_Meal_Create,
 * whose filteredNames sets the row count. getView builds each row afresh, colours it from
 * pointValues and extraValuesCopy, fills its text from the filtered lists and binds its tick box
 * to selectedCopy and, through filteredIds, to selected. Every list read by position must hold at
 * least getCount entries.
 */
package com.lansatec.pointcalculatorplus;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

/**
 * Favourites list of the meal creation screen: name, details and a tick box per row, read from
 * the filtered lists of Form_Manage_Meal_Create.
 */
final class MealFavouritesAdapter extends BaseAdapter {
    private LayoutInflater inflater;

    MealFavouritesAdapter(Form_Manage_Meal_Create create) {
        inflater = LayoutInflater.from(create);
    }

    @Override
    public final int getCount() {
        // A null filteredNames gives an empty list instead of failing.
        return Form_Manage_Meal_Create.filteredNames == null ? 0 : Form_Manage_Meal_Create.filteredNames.size();
    }

    @Override
    public final Object getItem(int position) {
        // The item is just the position, so callers look data up in the static lists themselves.
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is ignored and a new row is inflated on each call, so each click listener
        // holds the current position.
        convertView = inflater.inflate(R.layout.row_multi_favourites, null);
        CheckRowHolder holder = new CheckRowHolder();
        holder.labelView = convertView.findViewById(R.id.row_favourites_item1);
        holder.detailView = convertView.findViewById(R.id.row_favourites_item2);
        holder.checkBox = convertView.findViewById(R.id.row_favourites_chkbox);
        convertView.setTag(holder);
        final CheckBox checkBox = holder.checkBox;
        // A tick is kept in the filtered list and, through filteredIds, in the full list, so the
        // row stays ticked when the search changes.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Form_Manage_Meal_Create.selectedCopy.set(position, checkBox.isChecked());
                // filteredIds maps a filtered row to its index in the full list, e.g. filtered row
                // 0 with id 5 sets selected[5].
                Form_Manage_Meal_Create.selected.set(Form_Manage_Meal_Create.filteredIds.get(position), checkBox.isChecked());
            }
        });
        // A pointValues of 1 wins over extraValuesCopy; other rows get a fully transparent
        // background.
        if (Form_Manage_Meal_Create.pointValues.get(position) == 1)
            convertView.setBackgroundColor((int) 0xAA009900);
        else if (Form_Manage_Meal_Create.extraValuesCopy.get(position) == 1)
            convertView.setBackgroundColor((int) 0xAA444444);
        else
            convertView.setBackgroundColor((int) 0x00000000);
        holder.labelView.setText(Form_Manage_Meal_Create.filteredNames.get(position));
        holder.detailView.setText(Form_Manage_Meal_Create.filteredDetails.get(position));
        // setChecked does not fire the click listener, so restoring the tick does not rewrite the
        // flags.
        checkBox.setChecked(Form_Manage_Meal_Create.selectedCopy.get(position));
        return convertView;
    }
}
