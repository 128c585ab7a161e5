package com.lansatec.pointcalculatorplus;

import android.content.DialogInterface;
import android.content.SharedPreferences;

/**
 * Cancelling the diet prompt ends like refusing it: the prompt shows again next time.
 */
final class PrefsCancelListener implements DialogInterface.OnCancelListener {

    private final SharedPreferences preferences;

    PrefsCancelListener(SharedPreferences gPreferences) {
        preferences = gPreferences;
    }

    @Override
    public void onCancel(DialogInterface dlgInterface) {
        DietEulaDialog.clearAcceptance(preferences);
    }
}
