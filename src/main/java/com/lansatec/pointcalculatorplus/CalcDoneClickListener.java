package com.lansatec.pointcalculatorplus;

import android.view.View;
import android.widget.Toast;

/**
 * Saves via saveAllowance and closes the host only when the calculation is current. Otherwise it
 * shows a toast and stays open.
 */
final class CalcDoneClickListener implements View.OnClickListener {
    private Form_CalcDailyAllowance activity;

    CalcDoneClickListener(Form_CalcDailyAllowance activity) {
        this(activity, (byte) 0);
    }

    private CalcDoneClickListener(Form_CalcDailyAllowance activity, byte b) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        if(this.activity.calcUpToDate) {
            Form_CalcDailyAllowance.saveAllowance(this.activity);
            this.activity.hostActivity.finish();
            return;
        }
        Toast.makeText(Form_CalcDailyAllowance.appContext, Form_CalcDailyAllowance.appContext.getString(R.string.message_dailyoutofdatecalc), Toast.LENGTH_LONG).show();
    }
}
