/*
 * Dialog button listener that calls WhatsNewHelper.clearAcceptance with its stored preferences on
 * any button press, whatever button index it is given.
 */
package com.lansatec.pointcalculatorplus;

import android.content.DialogInterface;
import android.content.SharedPreferences;

final class OkPrefsResetListener implements DialogInterface.OnClickListener {

    private final SharedPreferences preferences;

    OkPrefsResetListener(SharedPreferences gPreferences) {
        preferences = gPreferences;
    }

    @Override
    public void onClick(DialogInterface dlgInterface, int i) {
        WhatsNewHelper.clearAcceptance(preferences);
    }
}
