/*
 * Cancel listener that calls WhatsNewHelper.clearAcceptance with the preferences it was built with
 * whenever its dialog is cancelled, for example by the back key.
 */
package com.lansatec.pointcalculatorplus;

import android.content.DialogInterface;
import android.content.SharedPreferences;

final class CancelPrefsResetListener implements DialogInterface.OnCancelListener {

    private final SharedPreferences preferences;

    CancelPrefsResetListener(SharedPreferences gPreferences) {
        preferences = gPreferences;
    }

    @Override
    public void onCancel(DialogInterface dlgInterface) {
        WhatsNewHelper.clearAcceptance(preferences);
    }
}
