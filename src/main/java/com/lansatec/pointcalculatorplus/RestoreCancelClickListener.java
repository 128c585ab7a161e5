/*
 * Shows a short toast saying the database restore was cancelled when the dialog button it is
 * attached to is pressed; nothing else changes.
 */
package com.lansatec.pointcalculatorplus;

import android.content.DialogInterface;
import android.widget.Toast;

final class RestoreCancelClickListener implements DialogInterface.OnClickListener {
    private RestoreDatabaseClickListener restore;

    RestoreCancelClickListener(RestoreDatabaseClickListener restoreDatabaseClickListener) {
        this.restore = restoreDatabaseClickListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Duration 0 is Toast.LENGTH_SHORT, and the text is resolved through the form's context.
        Toast.makeText(this.restore.form.activity, this.restore.form.context.getString(R.string.manage_database_restorecancelled), 0).show();
    }
}
