/*
 * When a preferences dialog's button is clicked, this calls PreferencesHelper.disablePreference,
 * the same action PreferencesCancelListener takes on cancel.
 */
package com.lansatec.pointcalculatorplus;

import android.content.DialogInterface;
import android.content.SharedPreferences;

final class PreferencesOkListener implements DialogInterface.OnClickListener {
    private final SharedPreferences preferences;

    PreferencesOkListener(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        PreferencesHelper.disablePreference(this.preferences);
    }
}
