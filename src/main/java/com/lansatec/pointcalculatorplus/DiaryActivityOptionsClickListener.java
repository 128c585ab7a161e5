/*
 * Handles a pick in the diary's activity options list: item 0 opens
 * Form_Manage_Activity_Favourites for the diary's selected date, items 1 and 2 start an activity
 * entry on the owner's diary, and any other index does nothing.
 */
package com.lansatec.pointcalculatorplus;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

final class DiaryActivityOptionsClickListener implements DialogInterface.OnClickListener {
    private AddActionClickListener owner;

    DiaryActivityOptionsClickListener(AddActionClickListener owner) {
        this.owner = owner;
    }

    public final void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                Intent intent = new Intent();
                // The intent is built from Form_PointsDiary.activeActivity, so that static must be
                // set before item 0 is picked.
                intent.setClass(Form_PointsDiary.activeActivity.getBaseContext(), Form_Manage_Activity_Favourites.class);
                Bundle bundle = new Bundle();
                // The date goes as three ints from the diary's selectedYear, selectedMonth and
                // selectedDay statics, under the dateValue keys, with startOption set to true.
                bundle.putBoolean("startOption", true);
                bundle.putInt("dateValueYear", Form_PointsDiary.selectedYear);
                bundle.putInt("dateValueMonth", Form_PointsDiary.selectedMonth);
                bundle.putInt("dateValueDay", Form_PointsDiary.selectedDay);
                intent.putExtras(bundle);
                Form_PointsDiary.activeActivity.startActivity(intent);
                return;
            case 1:
                // Options 1 and 2 call the same addActivityEntry and differ only in the second
                // argument, 0 or 1.
                Form_PointsDiary.addActivityEntry(this.owner.diary, 0);
                return;
            case 2:
                Form_PointsDiary.addActivityEntry(this.owner.diary, 1);
                return;
            default:
                return;
        }
    }
}
