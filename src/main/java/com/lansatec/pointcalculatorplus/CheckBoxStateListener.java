/*
 * Copies one favourite row's checkbox state into MultiSelectMealDialog's shared checkedFlags list
 * at the row's index. It then asks that dialog to recompute its total, so the flags and the total
 * stay in step after each click.
 */
package com.lansatec.pointcalculatorplus;

import android.view.View;
import android.widget.CheckBox;

final class CheckBoxStateListener implements View.OnClickListener {
    private final int index;
    private final CheckBox checkBox;
    @SuppressWarnings("unused")
	private FavouritesAdapter parent;

    CheckBoxStateListener(FavouritesAdapter fatherClass, CheckBox checkbox, int favouriteIndex) {
    	parent = fatherClass;
        checkBox = checkbox;
        index = favouriteIndex;
    }

    @Override
    public final void onClick(View view) {
        if (checkBox.isChecked()) {
            MultiSelectMealDialog.checkedFlags.set(index, true);
        } else {
            MultiSelectMealDialog.checkedFlags.set(index, false);
        }
        MultiSelectMealDialog.updateTotal();
    }
}
