/*
 * Shows a one-time prompt, read from the MULTIPLE asset, until the user accepts it, keeping the
 * answer under the eula.important flag of the "eula" shared preferences. That file is the same one
 * DatabaseEulaDialog uses, with a separate key, so accepting one prompt does not accept the other.
 * showEulaIfNeeded returns at once when accepted, and otherwise shows a cancellable dialog whose
 * three handlers share the preferences object; clearAcceptance lets the prompt appear again.
 */
package com.lansatec.pointcalculatorplus;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;

final class DietEulaDialog {
    /**
     * A false result means the dialog is now showing and the user has not answered yet.
     */
    static boolean showEulaIfNeeded(Activity activity) {
        SharedPreferences preferences = activity.getSharedPreferences("eula", 0);
        if (preferences.getBoolean("eula.important", false)) {
            return true;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.important_info);
        builder.setCancelable(true);
        builder.setPositiveButton(R.string.whatsnew_accept, new EulaAcceptListener(preferences, activity));
        builder.setNegativeButton(R.string.whatsnew_refuse, new PrefsOkClickListener(preferences));
        builder.setOnCancelListener(new PrefsCancelListener(preferences));
        builder.setMessage(readDietPrompt(activity));
        builder.create().show();
        return false;
    }

    // Clears the accepted flag so the prompt is shown again.
    static void clearAcceptance(SharedPreferences preferences) {
        preferences.edit().putBoolean("eula.important", false).commit();
    }

    /**
     * Each line is appended with a newline, e.g. lines "x" and "y" give "x\ny\n"; an IOException
     * yields an empty message.
     */
    private static CharSequence readDietPrompt(Activity activity) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(activity.getAssets().open("MULTIPLE")));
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
            // reader is null when the asset could not be opened, and closeQuietly skips it then.
            closeQuietly(reader);
        }
    }

    /**
     * Close failures are ignored so that the text or empty string already chosen is still
     * returned.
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
