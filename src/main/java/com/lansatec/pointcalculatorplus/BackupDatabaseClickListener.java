/*
 * Asks the user to confirm before a database backup starts, using a cancelable alert built on the
 * form's activity.
 */
package com.lansatec.pointcalculatorplus;

import android.app.AlertDialog;
import android.view.View;

final class BackupDatabaseClickListener implements View.OnClickListener {
    final Form_Manage_Databases form;

    BackupDatabaseClickListener(Form_Manage_Databases form) {
        this.form = form;
    }

    @Override
    public final void onClick(View v) {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this.form.activity);
        alertBuilder.setTitle(R.string.manage_database_areyousure);
        // Each way out of the dialog has its own listener: Yes goes to the confirm listener, No to
        // the cancel listener, and back or an outside tap to the dismiss listener.
        alertBuilder.setCancelable(true);
        alertBuilder.setPositiveButton(R.string.manage_database_yes, new BackupConfirmListener(this));
        alertBuilder.setNegativeButton(R.string.manage_database_no, new BackupCancelListener(this));
        alertBuilder.setOnCancelListener(new BackupDismissListener(this));
        alertBuilder.setMessage(R.string.manage_database_backupsure);
        alertBuilder.create().show();
    }
}
