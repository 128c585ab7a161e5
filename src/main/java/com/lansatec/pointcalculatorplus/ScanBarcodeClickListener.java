/*
 * Checks a UPC typed into the scan form and, when it passes every check, starts a fresh lookup for
 * it.
 */
package com.lansatec.pointcalculatorplus;

import android.view.View;
import android.widget.Toast;

final class ScanBarcodeClickListener implements View.OnClickListener {
    private Form_Scanbarcode form;

    ScanBarcodeClickListener(Form_Scanbarcode form) {
        this.form = form;
    }

    @Override
    public final void onClick(View v) {
        String upc = PointCalcUtils.getTextOrEmpty(this.form.upcEdit);
        // The checks run in order: fewer than 2 characters, then non-numeric, then a value below
        // 1. For example, "00" passes the first two checks but fails the third because 0 < 1.
        if (upc.length() < 2) {
            Toast.makeText(this.form.context, R.string.scan_upc_length_error, 1).show();
        } else if (!PointCalcUtils.isNumeric(upc)) {
            Toast.makeText(this.form.context, R.string.scan_upc_numeric_error, 1).show();
        } else if (Double.valueOf(upc).doubleValue() < 1.0d) {
            Toast.makeText(this.form.context, R.string.scan_upc_value_error, 1).show();
        } else {
            // The search, refresh and data-ready flags are cleared and reset-on-resume is turned
            // off before refreshList, so the list is loaded again for the new code.
            this.form.upc = upc;
            Form_Scanbarcode.setResetOnResume(false);
            this.form.searchStarted = false;
            this.form.refreshing = false;
            this.form.dataReady = false;
            this.form.refreshList();
        }
    }
}
