/*
 * Feeds the multi-add diary list from the static parallel lists on MultiAddDiaryDialog, one row
 * per entry in points. Each getView builds a fresh row, fills a FavouriteRowHolder, and wires the
 * plus, minus and checkbox listeners with the row position and the views they update. The row
 * colour comes from categoryIds and modes, and the name, points, checked state and portions come
 * from the same position in the other lists.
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

final class MultiAddDiaryAdapter
  extends BaseAdapter
{
  private LayoutInflater inflater;
  
  public MultiAddDiaryAdapter(Context paramContext)
  {
    this.inflater = LayoutInflater.from(paramContext);
  }
  
  @Override
  public final int getCount()
  {
    // The count follows the points list, and a null list gives 0 rows; the other lists must hold
    // at least as many entries, or getView fails on its index lookups.
    return MultiAddDiaryDialog.points == null ? 0 : MultiAddDiaryDialog.points.size();
  }
  
  @Override
  public final Object getItem(int paramInt)
  {
    // The item is only the boxed position; the adapter holds no data of its own.
    return Integer.valueOf(paramInt);
  }
  
  @Override
  public final long getItemId(int paramInt)
  {
    return paramInt;
  }
  
  @Override
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    // The recycled paramView is ignored, so every call builds a new row and new listeners.
    View row = this.inflater.inflate(R.layout.row_add_multi_favourites, null);
    FavouriteRowHolder localFavouriteRowHolder = new FavouriteRowHolder();
    localFavouriteRowHolder.nameView = ((TextView)row.findViewById(R.id.row_favourites_item1));
    TextView valueView = (TextView)row.findViewById(R.id.row_favourites_item2);
    localFavouriteRowHolder.valueView = valueView;
    TextView localTextView = (TextView)row.findViewById(R.id.add_to_points_num_portions);
    localFavouriteRowHolder.portionsView = localTextView;
    localFavouriteRowHolder.plusButton = ((Button)row.findViewById(R.id.btn_add_to_points_portions_plus));
    localFavouriteRowHolder.plusButton.setOnClickListener(new PointsPlusClickListener(this, paramInt, localTextView, valueView));
    localFavouriteRowHolder.minusButton = ((Button)row.findViewById(R.id.btn_add_to_points_portions_minus));
    localFavouriteRowHolder.minusButton.setOnClickListener(new PointsMinusClickListener(this, paramInt, localTextView, valueView));
    CheckBox checkBox = (CheckBox)row.findViewById(R.id.row_favourites_chkbox);
    localFavouriteRowHolder.checkBox = checkBox;
    checkBox.setOnClickListener(new SelectionCheckListener(this, checkBox, paramInt));
    row.setTag(localFavouriteRowHolder);
    // Category 1 wins over mode 1; a row with neither gets colour 0, which is transparent.
    if (MultiAddDiaryDialog.categoryIds.get(paramInt) == 1) {
      row.setBackgroundColor(-1442801408);
    } else if (MultiAddDiaryDialog.modes.get(paramInt) == 1) {
      row.setBackgroundColor(-1438366652);
    } else {
      row.setBackgroundColor(0);
    }
    localFavouriteRowHolder.nameView.setText(MultiAddDiaryDialog.names.get(paramInt));
    localFavouriteRowHolder.valueView.setText(MultiAddDiaryDialog.appContext.getString(R.string.pdiary_points) + " " + Float.toString(MultiAddDiaryDialog.points.get(paramInt)));
    localFavouriteRowHolder.checkBox.setChecked(MultiAddDiaryDialog.selectedFlags.get(paramInt));
    // The portions text shows the entry from scales at this position.
    localFavouriteRowHolder.portionsView.setText(Float.toString(MultiAddDiaryDialog.scales.get(paramInt)));
    return row;
  }
}
