/*
 * Records the tapped row's position in the meals form's selectedIndex, then shows a list dialog of
 * the manageMealOptions choices handled by MealOptionsClickListener.
 */
package com.lansatec.pointcalculatorplus;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

final class MealItemClickListener
  implements AdapterView.OnItemClickListener
{
  final Form_Manage_Meals mealsForm;
  
  MealItemClickListener(Form_Manage_Meals paramForm_Manage_Meals)
  {
    this.mealsForm = paramForm_Manage_Meals;
  }
  
  @Override
  public final void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // The index is stored before the dialog appears, so it is already set when any option is
    // picked.
    this.mealsForm.selectedIndex = paramInt;
    AlertDialog.Builder builder = new AlertDialog.Builder(this.mealsForm.activity);
    builder.setTitle(Form_Manage_Meals.context.getString(R.string.general_select));
    builder.setItems(R.array.manageMealOptions, new MealOptionsClickListener(this));
    builder.create().show();
  }
}
