package com.lansatec.pointcalculatorplus;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

/**
 * The preferences the rest of the app reads (res/xml/preferences.xml, all stored as strings in the
 * default preferences). Leaving the screen stores the daily allowance and the measurement unit in
 * the general settings and marks the diary for a full recalculation, which it runs when next shown.
 */
public class Form_Preferences extends PreferenceActivity {

	Activity activity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		addPreferencesFromResource(R.xml.preferences);
		findPreference("manageDatabases").setOnPreferenceClickListener(new ManageDatabasesPreferenceClickListener(this));
	}

	@Override
	protected void onPause() {
		super.onPause();
		android.content.SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		GeneralSettings general = new GeneralSettings(this, this).initialize();
		general.setDaily(PointCalcUtils.parseIntOrZero(prefs.getString("dailyPoints", "0")));
		general.setMeasurement(PointCalcUtils.parseIntOrZero(prefs.getString("measurementSelected", "0")));
		general.close();
		Form_PointsDiary.markDirtyForced();
	}
}
