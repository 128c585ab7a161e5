package com.lansatec.pointcalculatorplus;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;

/**
 * Dialog button handler that records acceptance of the diet prompt under the "eula.important" key.
 */
final class EulaAcceptListener implements DialogInterface.OnClickListener {
    private final SharedPreferences preferences;
    private final Activity activity;

    EulaAcceptListener(SharedPreferences preferences, Activity activity) {
        this.preferences = preferences;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        preferences.edit().putBoolean("eula.important", true).commit();
    }
}
