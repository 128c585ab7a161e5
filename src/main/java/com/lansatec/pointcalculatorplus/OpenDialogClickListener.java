/*
 * Opens the diary's managed dialog with id 1 through Activity.showDialog, which gets the dialog
 * from the activity's onCreateDialog.
 */
package com.lansatec.pointcalculatorplus;

import android.view.View;

final class OpenDialogClickListener implements View.OnClickListener {
    private Form_PointsDiary diary;

    OpenDialogClickListener(Form_PointsDiary diary) {
        this(diary, (byte) 0);
    }

    private OpenDialogClickListener(Form_PointsDiary diary, byte b) {
        this.diary = diary;
    }

    @Override
    public final void onClick(View view) {
        this.diary.showDialog(1);
    }
}
