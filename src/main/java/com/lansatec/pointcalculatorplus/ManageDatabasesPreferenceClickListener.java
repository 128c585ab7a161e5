/*
 * Preference click handler that starts Form_Manage_Databases from the preference screen's
 * activity, returning false so the click is not reported as consumed.
 */
package com.lansatec.pointcalculatorplus;

import android.content.Intent;
import android.preference.Preference;

final class ManageDatabasesPreferenceClickListener implements Preference.OnPreferenceClickListener {

	private Form_Preferences preferences;
	
	ManageDatabasesPreferenceClickListener(Form_Preferences preferences) {
		this.preferences = preferences;
	}
	
	
	@Override
	public final boolean onPreferenceClick(Preference preference) {
		Intent myIntent = new Intent();
		myIntent.setClass(preferences.activity.getBaseContext(),
				Form_Manage_Databases.class);
		preferences.activity.startActivity(myIntent);
		return false;
	}

}
