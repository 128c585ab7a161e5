/*
 * Pound version of the activity points calculator, built like the kilogram form but on
 * MyApplication session 2. onCreate binds the weight and duration fields and the intensity radios;
 * the radios call recalculate directly, which validates, picks intensity and rate option, and
 * shows ActivityEntryDialog.calculatePoints with the weight as entered.
 */
package com.lansatec.pointcalculatorplus;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Activity points calculator with the body weight in pounds, shown inside Tab_Activity_Group.
 */
public class Form_ActivityCalc_Lbs extends Activity {

	MyApplication app;
	/**
	 * application and app hold the same MyApplication object.
	 */
	MyApplication application;
	Activity activity;
	Activity hostActivity;
	Activity currentActivity;
	EditText weightInput;
	/** The weight and duration fields, emptied by Clear. */
	EditText lbsEdit;
	/**
	 * ozEdit is the duration field; durationView and pointsResult refer to it too.
	 */
	EditText ozEdit;
	TextView durationView;
	/** The duration, saved with an activity favourite. */
	TextView pointsResult;
	/** Low and medium intensity; neither checked means high. */
	CompoundButton firstOptionButton;
	CompoundButton secondOptionButton;
	CompoundButton firstTypeButton;
	CompoundButton secondTypeButton;
	TextView resultView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		hostActivity = this;
		currentActivity = this;
		app = (MyApplication) getApplication();
		application = app;
		app.startSession(2, this, this);
		setContentView(R.layout.activity_calc_lbs);

		weightInput = (EditText) findViewById(R.id.act_lbs_weight);
		lbsEdit = weightInput;
		ozEdit = (EditText) findViewById(R.id.act_lbs_duration);
		durationView = ozEdit;
		pointsResult = ozEdit;
		firstOptionButton = (CompoundButton) findViewById(R.id.act_lbs_low);
		secondOptionButton = (CompoundButton) findViewById(R.id.act_lbs_medium);
		firstTypeButton = firstOptionButton;
		// firstTypeButton and secondTypeButton are the low and medium radios under other names.
		secondTypeButton = secondOptionButton;
		resultView = (TextView) findViewById(R.id.act_lbs_result);

		weightInput.addTextChangedListener(new LbsTextWatcher(this));
		ozEdit.addTextChangedListener(new LbsTextWatcher(this));
		// One anonymous listener serves all three radios and recalculates at once, so the result
		// tracks the intensity choice.
		View.OnClickListener radioListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				recalculate(Form_ActivityCalc_Lbs.this);
			}
		};
		firstOptionButton.setOnClickListener(radioListener);
		secondOptionButton.setOnClickListener(radioListener);
		findViewById(R.id.act_lbs_high).setOnClickListener(radioListener);
		((Button) findViewById(R.id.act_lbs_clear)).setOnClickListener(new ClearClickListener(this));
		((Button) findViewById(R.id.act_lbs_favourites)).setOnClickListener(new LbsClickListener(this));
		((Button) findViewById(R.id.act_lbs_addtoactivity)).setOnClickListener(new LbsCalculateClickListener(this));
	}

	/** Shows the activity points for the entered weight, duration and intensity. */
	static void recalculate(Form_ActivityCalc_Lbs form) {
		String weight = form.weightInput.getText().toString();
		String duration = form.ozEdit.getText().toString();
		// Both fields must be numeric and above zero; otherwise the error text replaces the
		// result.
		if (!PointCalcUtils.isNumeric(weight) || !PointCalcUtils.isNumeric(duration) || PointCalcUtils.parseFloatOrZero(weight) <= 0
				|| PointCalcUtils.parseFloatOrZero(duration) <= 0) {
			form.resultView.setText(R.string.activity_error_input);
			return;
		}
		// 0 low, 1 medium, 2 high; high when neither of the other radios is checked.
		int intensity = form.firstOptionButton.isChecked() ? 0 : form.secondOptionButton.isChecked() ? 1 : 2;
		int rateOption = form.app.sessions[2].generalDb.getCountry() > PointCalcUtils.COUNTRY_OZ_POINTS ? 1 : 0;
		// The weight is passed as entered because it is already in pounds, e.g. 154 lb goes in
		// with no conversion.
		form.resultView.setText(Float.toString(ActivityEntryDialog.calculatePoints(PointCalcUtils.parseFloatOrZero(duration),
				PointCalcUtils.parseFloatOrZero(weight), intensity, rateOption)));
	}

	@Override
	protected void onResume() {
		super.onResume();
		app = (MyApplication) getApplication();
		app.startSession(2, this, this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Ends session 2, which the next onResume opens again.
		app.endSession(2);
	}
}
