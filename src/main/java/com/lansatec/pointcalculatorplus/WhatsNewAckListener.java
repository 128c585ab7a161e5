/*
 * Dialog button listener that, on any button, stores true under the preference key
 * "eula.whatsnew340a".
 */
package com.lansatec.pointcalculatorplus;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;

final class WhatsNewAckListener implements DialogInterface.OnClickListener {

    private final SharedPreferences preferences;
    private final Activity activity;

    WhatsNewAckListener(SharedPreferences gPreferences, Activity activity) {
        preferences = gPreferences;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dlgInterface, int i) {
        // commit writes the value synchronously before onClick returns.
        preferences.edit().putBoolean("eula.whatsnew340a", true).commit();
    }

}
