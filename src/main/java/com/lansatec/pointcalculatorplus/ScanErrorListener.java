/*
 * Result callback for Form_Scanbarcode. It refreshes the form's app field from its activity and
 * shows the result text as a long toast.
 */
package com.lansatec.pointcalculatorplus;

import android.widget.Toast;

final class ScanErrorListener implements CalcPointsResultCallback {

    private Form_Scanbarcode form;

    ScanErrorListener(Form_Scanbarcode gForm) {
        form = gForm;
    }

    @Override
    public void onResult(String result) {
        form.app = (MyApplication) form.activity.getApplication();
        Toast toast = Toast.makeText(form.activity, result, Toast.LENGTH_LONG);
        toast.show();
    }
}
