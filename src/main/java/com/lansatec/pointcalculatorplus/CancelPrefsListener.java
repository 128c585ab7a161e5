/*
 * Cancel listener that passes the preferences it was built with to
 * DatabaseEulaDialog.clearAcceptance whenever its dialog is cancelled, for example by the back
 * key.
 */
package com.lansatec.pointcalculatorplus;

import android.content.DialogInterface;
import android.content.SharedPreferences;

final class CancelPrefsListener implements DialogInterface.OnCancelListener {

    private final SharedPreferences preferences;

    CancelPrefsListener(SharedPreferences gPreferences) {
        preferences = gPreferences;
    }

    @Override
    public void onCancel(DialogInterface dlgInterface) {
        // Cancelling passes the preferences to DatabaseEulaDialog.clearAcceptance.
        DatabaseEulaDialog.clearAcceptance(preferences);
    }
}
