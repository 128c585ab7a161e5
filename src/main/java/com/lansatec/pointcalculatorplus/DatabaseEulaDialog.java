/*
 * Shows a one-time prompt, read from the DBASEPROMPT asset, until the user accepts it, keeping the
 * answer in the "eula" shared preferences under the eula.important2b flag. showEulaIfNeeded
 * returns at once when the flag is set, and otherwise builds and shows a cancellable dialog whose
 * accept, refuse and cancel handlers all receive the same preferences object. clearAcceptance
 * resets the flag, so the next call shows the prompt again.
 */
package com.lansatec.pointcalculatorplus;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;

final class DatabaseEulaDialog {
    /**
     * Returns true only when acceptance was already stored; false means the dialog has just been
     * shown and no answer exists yet.
     */
    static boolean showEulaIfNeeded(Activity activity) {
        // Mode 0 is the private mode, so only this app reads the file.
        SharedPreferences preferences = activity.getSharedPreferences("eula", 0);
        if (preferences.getBoolean("eula.important2b", false)) {
            return true;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.important_info);
        builder.setCancelable(true);
        builder.setPositiveButton(R.string.whatsnew_accept, new DatabaseEulaAcceptListener(preferences, activity));
        builder.setNegativeButton(R.string.whatsnew_refuse, new PreferencesResetListener(preferences));
        builder.setOnCancelListener(new CancelPrefsListener(preferences));
        builder.setMessage(readDatabasePrompt(activity));
        builder.create().show();
        return false;
    }

    // Clears the accepted flag so the prompt is shown again.
    static void clearAcceptance(SharedPreferences preferences) {
        preferences.edit().putBoolean("eula.important2b", false).commit();
    }

    private static CharSequence readDatabasePrompt(Activity activity) {
        BufferedReader reader = null;
        try {
            // Each line gets a trailing newline, so an asset with lines "a" and "b" yields
            // "a\nb\n"; an IOException gives an empty message rather than an error.
            reader = new BufferedReader(new InputStreamReader(activity.getAssets().open("DBASEPROMPT")));
            StringBuilder builder = new StringBuilder();
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }
                builder.append(line).append('\n');
            }
            return builder;
        } catch (IOException e) {
            return "";
        } finally {
            // Runs on success and failure alike; reader stays null if open threw, which
            // closeQuietly skips.
            closeQuietly(reader);
        }
    }

    /**
     * Close errors are swallowed so they cannot replace the value being returned.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
            }
        }
    }
}
