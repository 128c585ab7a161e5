/*
 * Dialog button handler that commits true under the "eula.important2b" preferences key, the
 * sibling of the "eula.important" flag; commit writes the change synchronously.
 */
package com.lansatec.pointcalculatorplus;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;

final class DatabaseEulaAcceptListener implements DialogInterface.OnClickListener {
    private final SharedPreferences preferences;
    private final Activity activity;

    DatabaseEulaAcceptListener(SharedPreferences preferences, Activity activity) {
        this.preferences = preferences;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        preferences.edit().putBoolean("eula.important2b", true).commit();
    }
}
