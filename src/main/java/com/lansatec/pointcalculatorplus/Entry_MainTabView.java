package com.lansatec.pointcalculatorplus;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

import com.android.vending.licensing.LicenseChecker;

/**
 * The main tab view: one tab per area of the app. It runs the licence check when it is created;
 * the diary reads the result from licenceValid.
 */
public class Entry_MainTabView extends TabActivity {

	/** Cleared by LicenseCallback when the licence check refuses. */
	static boolean licenceValid = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		TabHost tabHost = getTabHost();
		addTab(tabHost, "diary", R.string.tab_diary, Form_PointsDiary.class);
		addTab(tabHost, "calculator", R.string.tab_calculator, Tab_Calculator_Group.class);
		addTab(tabHost, "database", R.string.tab_database, Form_DataBase.class);
		addTab(tabHost, "activity", R.string.tab_activity, Tab_Activity_Group.class);
		addTab(tabHost, "goals", R.string.tab_goals, Form_GoalTracker.class);
		addTab(tabHost, "extras", R.string.tab_extras, Form_ExtrasPage.class);
		tabHost.setCurrentTab(0);

		new LicenseChecker().checkAccess(new LicenseCallback(this));
	}

	private void addTab(TabHost tabHost, String tag, int label, Class<? extends Activity> content) {
		tabHost.addTab(tabHost.newTabSpec(tag).setIndicator(getString(label))
				.setContent(new Intent(this, content)));
	}
}
