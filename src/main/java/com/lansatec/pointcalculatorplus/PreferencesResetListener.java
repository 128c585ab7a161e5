/*
 * When a dialog button is clicked, this asks DatabaseEulaDialog to clear the stored EULA
 * acceptance in the given preferences.
 */
package com.lansatec.pointcalculatorplus;

import android.content.DialogInterface;
import android.content.SharedPreferences;

final class PreferencesResetListener implements DialogInterface.OnClickListener {
    private final SharedPreferences preferences;

    PreferencesResetListener(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        DatabaseEulaDialog.clearAcceptance(preferences);
    }
}
