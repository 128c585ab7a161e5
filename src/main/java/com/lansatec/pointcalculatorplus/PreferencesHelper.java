package com.lansatec.pointcalculatorplus;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Shows the meal prompt read from the asset "MEALPROMPT" until accepted. Uses the same "eula"
 * preferences as the other prompts, under its own key "eula.important2a".
 */
final class PreferencesHelper {
    /**
     * Returns true if the meal prompt was already accepted. Otherwise it shows the dialog and
     * returns false.
     */
    static boolean apply(Activity activity) {
        SharedPreferences preferences = activity.getSharedPreferences("eula", 0);
        if (preferences.getBoolean("eula.important2a", false)) {
            return true;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.important_info);
        builder.setCancelable(true);
        builder.setPositiveButton(R.string.whatsnew_accept, new EulaAcceptSecondListener(preferences, activity));
        builder.setNegativeButton(R.string.whatsnew_refuse, new PreferencesOkListener(preferences));
        builder.setOnCancelListener(new PreferencesCancelListener(preferences));
        builder.setMessage(readMealPrompt(activity));
        builder.create().show();
        return false;
    }

    // Clears the accepted flag so the prompt is shown again.
    static void disablePreference(SharedPreferences preferences) {
        preferences.edit().putBoolean("eula.important2a", false).commit();
    }

    /**
     * Each line gets a '\n' appended. Any read failure gives an empty message.
     */
    private static CharSequence readMealPrompt(Activity activity) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(activity.getAssets().open("MEALPROMPT")));
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line).append('\n');
            }
            return builder;
        } catch (IOException e) {
            return "";
        } finally {
            closeQuietly(reader);
        }
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
            }
        }
    }
}
