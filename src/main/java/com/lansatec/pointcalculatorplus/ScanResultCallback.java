/*
 * Shows a message from the barcode scanner form as a long toast, then finishes the scanner's
 * activity so that screen closes.
 */
package com.lansatec.pointcalculatorplus;

import android.widget.Toast;

final class ScanResultCallback implements ToastCallback {
    private Form_Scanbarcode scanner;

    ScanResultCallback(Form_Scanbarcode form_Scanbarcode) {
        this.scanner = form_Scanbarcode;
    }

    @Override
    public final void showMessageAndFinish(String message) {
        Toast.makeText(this.scanner.activity, message, 1).show();
        this.scanner.activity.finish();
    }
}
