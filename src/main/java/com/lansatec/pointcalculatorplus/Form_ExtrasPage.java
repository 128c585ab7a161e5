/*
 * Builds the extras tab from the activity_extras layout. Each button is looked up by id, keeps its
 * own field and gets the same click listener; the listener is built with this activity, so it can
 * reach those fields. A search request goes to the hosting tab activity when there is one.
 */
package com.lansatec.pointcalculatorplus;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

/**
 * The extras tab: a page of buttons that open the other screens of the app, the about box and
 * the support links. ExtrasPageClickListener routes every button.
 */
public class Form_ExtrasPage extends Activity {

	Activity activity;
	Context context;

	View manageMealsButton;
	View rateButton;
	View calcDailyAllowanceButton;
	View favouritesButton;
	View helpButton;
	View preferencesButton;
	View setupButton;
	View aboutButton;
	View emailButton;
	View websiteButton;
	View reportButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		context = this;
		setContentView(R.layout.activity_extras);

		// A single listener instance serves all eleven buttons.
		ExtrasPageClickListener listener = new ExtrasPageClickListener(this);
		manageMealsButton = bind(R.id.extras_btn_managemeals, listener);
		rateButton = bind(R.id.extras_btn_rate, listener);
		calcDailyAllowanceButton = bind(R.id.extras_btn_dailyallowance, listener);
		favouritesButton = bind(R.id.extras_btn_favourites, listener);
		helpButton = bind(R.id.extras_btn_help, listener);
		preferencesButton = bind(R.id.extras_btn_preferences, listener);
		setupButton = bind(R.id.extras_btn_setup, listener);
		aboutButton = bind(R.id.extras_btn_about, listener);
		emailButton = bind(R.id.extras_btn_email, listener);
		websiteButton = bind(R.id.extras_btn_website, listener);
		reportButton = bind(R.id.extras_btn_report, listener);
	}

	/**
	 * findViewById returns null for an id that is not in the inflated layout, and
	 * setOnClickListener on null would then throw, so every id passed here must exist in
	 * activity_extras.
	 */
	private View bind(int id, View.OnClickListener listener) {
		View view = findViewById(id);
		view.setOnClickListener(listener);
		return view;
	}

	@Override
	public boolean onSearchRequested() {
		// Inside a tab host, the parent's result is returned. Standing alone, the Activity default
		// runs.
		if (getParent() instanceof TabActivity)
			return getParent().onSearchRequested();
		else
			return super.onSearchRequested();
	}
}
