/*
 * Shows a message for the pounds activity calculator as a long toast in the parent activity, after
 * refreshing the form's app reference.
 */
package com.lansatec.pointcalculatorplus;

import android.widget.Toast;

final class LbsCallback implements AddFavouriteCallback {
    private Form_ActivityCalc_Lbs form;

    LbsCallback(Form_ActivityCalc_Lbs form2) {
        this.form = form2;
    }

    @Override
    public final void onMessage(String message) {
        this.form.app = (MyApplication) this.form.activity.getApplication();
        Toast.makeText(this.form.activity.getParent(), message, 1).show();
    }
}
