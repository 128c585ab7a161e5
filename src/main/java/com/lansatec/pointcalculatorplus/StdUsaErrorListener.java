/*
 * Result callback for Form_CalcPoints_StdUSA. It refreshes the form's app field and shows the
 * result as a long toast, using the activity's parent as the context.
 */
package com.lansatec.pointcalculatorplus;

import android.widget.Toast;

final class StdUsaErrorListener implements CalcPointsResultCallback {

    private Form_CalcPoints_StdUSA form;

    StdUsaErrorListener(Form_CalcPoints_StdUSA gForm) {
        form = gForm;
    }

    @Override
    public void onResult(String result) {
        form.app = (MyApplication) form.activity.getApplication();
        Toast toast = Toast.makeText(form.activity.getParent(), result, Toast.LENGTH_LONG);
        toast.show();
    }

}
