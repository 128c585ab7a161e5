/*
 * Asks the user to confirm before a database restore, using a cancelable alert built on the form's
 * activity.
 */
package com.lansatec.pointcalculatorplus;

import android.app.AlertDialog;
import android.view.View;

final class RestoreDatabaseClickListener implements View.OnClickListener {
    final Form_Manage_Databases form;

    RestoreDatabaseClickListener(Form_Manage_Databases form) {
        this.form = form;
    }

    @Override
    public final void onClick(View v) {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this.form.activity);
        alertBuilder.setTitle(R.string.manage_database_areyousure);
        // Each way out has its own listener: Yes goes to the confirm listener, No to the
        // click-cancel listener, and back or an outside tap to the cancel listener.
        alertBuilder.setCancelable(true);
        alertBuilder.setPositiveButton(R.string.manage_database_yes, new RestoreConfirmListener(this));
        alertBuilder.setNegativeButton(R.string.manage_database_no, new RestoreCancelClickListener(this));
        alertBuilder.setOnCancelListener(new RestoreCancelListener(this));
        alertBuilder.setMessage(R.string.manage_database_restoresure);
        alertBuilder.create().show();
    }
}
