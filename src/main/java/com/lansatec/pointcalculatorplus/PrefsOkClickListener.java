package com.lansatec.pointcalculatorplus;

import android.content.DialogInterface;
import android.content.SharedPreferences;

/**
 * Refuse button of the diet prompt: clears the acceptance, so the prompt shows again next time.
 */
final class PrefsOkClickListener implements DialogInterface.OnClickListener {

    private final SharedPreferences preferences;

    PrefsOkClickListener(SharedPreferences gPreferences) {
        preferences = gPreferences;
    }

    @Override
    public void onClick(DialogInterface dlgInterface, int i) {
        DietEulaDialog.clearAcceptance(preferences);
    }
}
