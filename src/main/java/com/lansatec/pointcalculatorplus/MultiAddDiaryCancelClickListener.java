/*
 * Cancel button of the multi-add diary dialog: stores the cancelled text in the static label,
 * passes it to the dialog's callback, then closes the dialog.
 */
package com.lansatec.pointcalculatorplus;

import android.view.View;

final class MultiAddDiaryCancelClickListener implements View.OnClickListener {
    private MultiAddDiaryDialog dialog;

    MultiAddDiaryCancelClickListener(MultiAddDiaryDialog dialog2) {
        this.dialog = dialog2;
    }

    @Override
    public final void onClick(View v) {
        MultiAddDiaryDialog.label = MultiAddDiaryDialog.appContext.getString(R.string.general_cancelled);
        this.dialog.callback.onTextResult(MultiAddDiaryDialog.label);
        this.dialog.dismiss();
    }
}
