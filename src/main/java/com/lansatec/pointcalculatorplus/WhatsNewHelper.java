/*
 * Shows the WHATSNEW asset text in a dialog unless the "eula.whatsnew340a" flag in the "eula"
 * preferences is set. showWhatsNew returns at once, true when nothing was shown and false when the
 * dialog was just shown. The button and cancel listeners are given the preferences, and
 * clearAcceptance sets the flag back to false.
 */
package com.lansatec.pointcalculatorplus;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;

final class WhatsNewHelper {

	static boolean showWhatsNew(final Activity activity) {
		
		boolean eulaAccepted = true;
		
		SharedPreferences preferences;
		preferences = activity.getSharedPreferences("eula", Activity.MODE_PRIVATE);
		
		// Show the what's new text unless it has already been acknowledged.
		if(!preferences.getBoolean("eula.whatsnew340a", false)) {
			
			AlertDialog.Builder eula = new AlertDialog.Builder(activity);
			
			eula.setTitle(R.string.whatsnew_title);
			eula.setCancelable(true);
			eula.setPositiveButton(R.string.whatsnew_accept, new WhatsNewAckListener(preferences, activity));
			eula.setNegativeButton(R.string.whatsnew_refuse, new OkPrefsResetListener(preferences));
			eula.setOnCancelListener(new CancelPrefsResetListener(preferences));
			
			eula.setMessage(readWhatsNewText(activity));
			eula.create().show();
			
			eulaAccepted = false;
		}
		
		return eulaAccepted;
		
	}

	static void clearAcceptance(SharedPreferences preferences) {
		// commit writes synchronously, so the next showWhatsNew call sees false and shows the
		// dialog again.
		preferences.edit().putBoolean("eula.whatsnew340a", false).commit();
	}

	/**
	 * Read WHATSNEW from the assets folder.
	 */
	private static CharSequence readWhatsNewText(final Activity activity) {
		BufferedReader in = null;
		try {
			in = new BufferedReader(new InputStreamReader(activity.getAssets().open("WHATSNEW")));
			String line;
			StringBuilder whatsNew = new StringBuilder();
			while ((line = in.readLine()) != null) {
				// Every line, the last one included, gets a trailing newline.
				whatsNew.append(line).append('\n');
			}
			return whatsNew;
		} catch (IOException e) {
			// A missing or unreadable asset gives an empty message, and the dialog is still shown.
			return "";
		} finally {
			// Runs on both returns; in is still null if open threw, and closeQuietly skips a null.
			closeQuietly(in);
		}
	}
	
	/**
	 * Closes 'closeable', ignoring any checked exceptions. Does nothing if 'closeable' is null.
	 */
	private static void closeQuietly(Closeable closeable) {
		try {
			if (closeable != null) {
				closeable.close();
			}
		} catch (IOException e) {
			//suppress
		}
	}
		
}
