package com.lansatec.pointcalculatorplus;

import android.view.View;

/**
 * Forwards clicks to recalc on the stored form.
 */
final class StonesCalcClickListener implements View.OnClickListener {
    private Form_ActivityCalc_Stones stones;

    StonesCalcClickListener(Form_ActivityCalc_Stones stones2) {
        this.stones = stones2;
    }

    @Override
    public final void onClick(View view) {
        this.stones.recalc();
    }
}
