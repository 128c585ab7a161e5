/*
 * Runs Form_PointsDiary.recalculateDays off the UI thread behind a progress dialog shown in
 * onPreExecute; onPostExecute then dismisses the dialog and reloads the diary's entries. The work
 * reads Form_PointsDiary's static forceRefresh, activeActivity and activeContext, so those must be
 * set before execute.
 */
package com.lansatec.pointcalculatorplus;

import android.app.ProgressDialog;
import android.os.AsyncTask;

final class RefreshDatabaseTask extends AsyncTask<Object, Object, Object> {
    private final ProgressDialog progress;
    private Form_PointsDiary diary;

    RefreshDatabaseTask(Form_PointsDiary fatherClass) {
    	diary = fatherClass;
        progress = new ProgressDialog(diary);
    }

    @Override
    protected final Object doInBackground(final Object... values) {
    	Form_PointsDiary.recalculateDays(Form_PointsDiary.forceRefresh, Form_PointsDiary.activeActivity, Form_PointsDiary.activeContext);
        return null;
    }

    @Override
    protected final void onPostExecute(final Object result) {
        // The diary's entries are reloaded only if the progress dialog is still showing.
        if (progress.isShowing()) {
            progress.dismiss();
            Form_PointsDiary.reloadEntries(diary); // Update display
        }
    }

    @Override
    protected final void onPreExecute() {
        progress.setMessage("Refreshing database...");
        progress.show();
    }
}
