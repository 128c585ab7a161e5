/*
 * Submit handler for Form_Uploadbarcode. It checks the lengths of the name and portion fields and
 * then the pointsCalculated flag, and shows a long toast if a check fails. Otherwise it schedules
 * the form's uploadRunnable after a short delay and shows a progress dialog.
 */
package com.lansatec.pointcalculatorplus;

import android.app.ProgressDialog;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

final class SubmitItemClickListener implements View.OnClickListener {

    private Form_Uploadbarcode form;

    SubmitItemClickListener(Form_Uploadbarcode gForm) {
        form = gForm;
    }

    @Override
    public void onClick(View arg0) {
        // Both fields need at least two characters, so a one-letter name fails even when the
        // portion is valid.
        if(form.nameEdit.length() < 2 || form.portionEdit.length() < 2) {
            Toast toast = Toast.makeText(Form_Uploadbarcode.context, R.string.scan_errornotenoughchars, Toast.LENGTH_LONG);
            toast.show();
        }
        else if (!form.pointsCalculated) {
            Toast toast = Toast.makeText(Form_Uploadbarcode.context, R.string.message_outofdatecalc, Toast.LENGTH_LONG);
            toast.show();
        } else {
            // The handler is created on the first accepted submit and is bound to the thread
            // running this click.
            if (form.handler == null) {
                form.handler = new Handler();
            }
            if (form.handler != null) {
                // Removing any pending post first means that taps repeated within the 700 ms delay
                // reschedule one upload rather than queue several.
                form.handler.removeCallbacks(form.uploadRunnable);
                form.handler.postDelayed(form.uploadRunnable, 700L);
                form.progressDialog = new ProgressDialog(form);
                form.progressDialog.setMessage("Submitting Item ...");
                // Style 0 is the spinner style of ProgressDialog.
                form.progressDialog.setProgressStyle(0);
                form.progressDialog.show();
            }
        }
    }
}
