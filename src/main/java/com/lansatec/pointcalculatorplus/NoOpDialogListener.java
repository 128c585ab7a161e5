/*
 * Dialog click handler with an empty body, so a click on whatever it is attached to runs no code
 * of its own.
 */
package com.lansatec.pointcalculatorplus;

import android.content.DialogInterface;

final class NoOpDialogListener implements android.content.DialogInterface.OnClickListener {
    private Form_PointsDiary diary;
	
	NoOpDialogListener(Form_PointsDiary pointsDiary) {
        this.diary = pointsDiary;
    }
	
    @Override
	public final void onClick(DialogInterface dInterface, int i) {}
}
