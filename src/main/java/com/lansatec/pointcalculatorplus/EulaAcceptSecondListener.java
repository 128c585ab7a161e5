/*
 * Records in shared preferences that the second EULA notice was accepted, using the boolean key
 * shown below.
 */
package com.lansatec.pointcalculatorplus;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;

final class EulaAcceptSecondListener implements DialogInterface.OnClickListener {
    private final SharedPreferences preferences;
    private final Activity activity;

    EulaAcceptSecondListener(SharedPreferences preferences, Activity activity) {
        this.preferences = preferences;
        this.activity = activity;
    }

    /**
     * The button index is ignored, so any dialog button wired to this listener sets the flag to
     * true.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // commit() writes synchronously. This uses a different key from DatabaseEulaAcceptListener.
        preferences.edit().putBoolean("eula.important2a", true).commit();
    }
}
