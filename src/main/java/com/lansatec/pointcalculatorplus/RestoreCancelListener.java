/*
 * Shows the same short restore-cancelled toast as RestoreCancelClickListener when the dialog is
 * cancelled, so cancelling and refusing give the same feedback.
 */
package com.lansatec.pointcalculatorplus;

import android.content.DialogInterface;
import android.widget.Toast;

final class RestoreCancelListener implements DialogInterface.OnCancelListener {
    private RestoreDatabaseClickListener restore;

    RestoreCancelListener(RestoreDatabaseClickListener restoreDatabaseClickListener) {
        this.restore = restoreDatabaseClickListener;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        Toast.makeText(this.restore.form.activity, this.restore.form.context.getString(R.string.manage_database_restorecancelled), 0)
                .show();
    }
}
