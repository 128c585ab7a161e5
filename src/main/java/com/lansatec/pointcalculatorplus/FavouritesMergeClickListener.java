/*
 * Collects the checked favourites and opens a dialog to add them all to the diary together, for
 * the form's day, month, year and time of day. The checked flags and ids come from static lists on
 * Form_Manage_Favourites. If none is checked, a toast asks for more and no dialog opens. After the
 * diary dialog is shown, the diet prompt is also shown if it has not been accepted.
 */
package com.lansatec.pointcalculatorplus;

import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

final class FavouritesMergeClickListener implements View.OnClickListener {
    private Form_Manage_Favourites favourites;

    FavouritesMergeClickListener(Form_Manage_Favourites favourites) {
        this.favourites = favourites;
    }

    @Override
    public final void onClick(View view) {
        // Checked rows are collected by index. selectedCopy and filteredIds must stay the same
        // length and order.
        ArrayList<Integer> selectedIds = new ArrayList<>();
        // count ends equal to selectedIds.size(); e.g. flags [true, false, true] with ids [4, 7,
        // 9] give count 2 and ids [4, 9].
        int count = 0;
        for (int i = 0; i < Form_Manage_Favourites.selectedCopy.size(); i++) {
            if (((Boolean) Form_Manage_Favourites.selectedCopy.get(i)).booleanValue()) {
                count++;
                selectedIds.add((Integer) Form_Manage_Favourites.filteredIds.get(i));
            }
        }
        if (count <= 0) {
            Toast.makeText(Form_Manage_Favourites.context, R.string.manager_checkmore, 1)
                    .show();
            return;
        }
        MultiAddDiaryDialog diaryDialog = new MultiAddDiaryDialog(this.favourites.activity,
                Form_Manage_Favourites.context, new FavouritesMultiAddCallback(this.favourites), selectedIds, this.favourites.app.sessions[13], this.favourites.day,
                this.favourites.month, this.favourites.year, this.favourites.timeOfDay);
        // Feature 1 is Window.FEATURE_NO_TITLE, requested before show.
        diaryDialog.requestWindowFeature(1);
        diaryDialog.show();
        // The return value is ignored, so the diary dialog stays open whether or not the prompt
        // was accepted.
        DietEulaDialog.showEulaIfNeeded(this.favourites.activity);
    }
}
