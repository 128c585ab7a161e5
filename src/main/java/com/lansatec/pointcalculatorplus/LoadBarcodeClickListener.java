/*
 * Starts a barcode scan from the scan form and keeps the dialog that initiateScan returns.
 */
package com.lansatec.pointcalculatorplus;

import android.view.View;

final class LoadBarcodeClickListener implements View.OnClickListener {
    private Form_Scanbarcode form;

    LoadBarcodeClickListener(Form_Scanbarcode form) {
        this.form = form;
    }

    @Override
    public final void onClick(View v) {
        this.form.alertDialog = null;
        this.form.alertDialog = BarcodeReader.initiateScan(this.form.activity);
    }
}
