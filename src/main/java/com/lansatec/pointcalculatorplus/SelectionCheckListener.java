/*
 * Checkbox handler for one row of the multi-add diary list. It copies the checkbox's checked state
 * into the static selectedFlags at this row's index, then updates the total so it reflects the new
 * selection.
 */
package com.lansatec.pointcalculatorplus;

import android.view.View;
import android.widget.CheckBox;

final class SelectionCheckListener implements View.OnClickListener {
    private MultiAddDiaryAdapter owner;
    private final CheckBox checkBox;
    private final int index;

    SelectionCheckListener(MultiAddDiaryAdapter owner, CheckBox checkBox, int index) {
        this.owner = owner;
        this.checkBox = checkBox;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        if(this.checkBox.isChecked()) { MultiAddDiaryDialog.selectedFlags.set(this.index, true); }
        else { MultiAddDiaryDialog.selectedFlags.set(this.index, false); }
        MultiAddDiaryDialog.updateTotal();
    }
}
