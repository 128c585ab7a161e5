/*
 * Opens the barcode upload screen with the scanned UPC, the meal and a product name as extras. It
 * then flags the scan screen for a reset on resume and closes it.
 */
package com.lansatec.pointcalculatorplus;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class ScanOpenUploadClickListener implements View.OnClickListener {
    private Form_Scanbarcode form;

    ScanOpenUploadClickListener(Form_Scanbarcode form) {
        this.form = form;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(this.form.activity.getBaseContext(), Form_Uploadbarcode.class);
        Bundle bundle = new Bundle();
        bundle.putString("upc", this.form.upc);
        bundle.putInt("timeofday", this.form.timeOfDay);
        // The name extra is always present: it is empty unless there is a names list and the
        // selected row is past the first.
        if (Form_Scanbarcode.names != null) {
            if (this.form.selectedIndex > 0) {
                bundle.putString("name", (String) Form_Scanbarcode.names.get(0));
            } else {
                bundle.putString("name", "");
            }
        } else {
            bundle.putString("name", "");
        }
        intent.putExtras(bundle);
        this.form.activity.startActivity(intent);
        // Set before finish, so that when the scan screen next resumes it sees the flag.
        Form_Scanbarcode.setResetOnResume(true);
        this.form.activity.finish();
    }
}
