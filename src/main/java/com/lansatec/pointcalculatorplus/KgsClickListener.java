/*
 * Click listener that hands every click to Form_ActivityCalc_Kgs.handleButtonClick with the form
 * it was built for; the clicked view is ignored.
 */
package com.lansatec.pointcalculatorplus;

import android.view.View;

final class KgsClickListener implements View.OnClickListener {
    private Form_ActivityCalc_Kgs activity;
    
    KgsClickListener(Form_ActivityCalc_Kgs ks) {
        this.activity = ks;
    }

    @Override
    public final void onClick(View v) {
        Form_ActivityCalc_Kgs.handleButtonClick(this.activity);
    }
}
