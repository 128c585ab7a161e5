/*
 * When a preferences dialog is cancelled through back or an outside tap, this calls
 * PreferencesHelper.disablePreference on the stored preferences.
 */
package com.lansatec.pointcalculatorplus;

import android.content.DialogInterface;
import android.content.SharedPreferences;

final class PreferencesCancelListener implements DialogInterface.OnCancelListener {
    private final SharedPreferences preferences;

    PreferencesCancelListener(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        PreferencesHelper.disablePreference(this.preferences);
    }
}
