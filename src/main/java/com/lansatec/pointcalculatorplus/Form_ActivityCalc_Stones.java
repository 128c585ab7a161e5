/*
 * Stones-and-pounds version of the activity points calculator on MyApplication session 3. onCreate
 * binds three fields (stones, pounds, duration) and the intensity radios and attaches watchers and
 * listeners; recalc validates the fields, folds stones and pounds into a weight in pounds and
 * shows ActivityEntryDialog.calculatePoints. Unlike the other two forms, recalc is an instance
 * method reading this form's fields.
 */
package com.lansatec.pointcalculatorplus;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

/**
 * Activity points calculator with the body weight in stones and pounds, shown inside
 * Tab_Activity_Group.
 */
public class Form_ActivityCalc_Stones extends Activity {

	MyApplication application;
	Activity activity;
	Activity anchorView;
	/** Stones, pounds and duration. */
	EditText firstField;
	EditText secondField;
	EditText thirdField;
	/**
	 * stonesEdit, poundsEdit and weightEdit are the same three fields in order; weightEdit is the
	 * duration.
	 */
	EditText stonesEdit;
	EditText poundsEdit;
	/** The duration, saved with an activity favourite. */
	EditText weightEdit;
	/** The duration and the result, passed to the add-to-activity dialog. */
	TextView valueView;
	TextView minutesView;
	/** Low and medium intensity; neither checked means high. */
	RadioButton firstChoiceButton;
	RadioButton secondChoiceButton;
	RadioButton stonesRadio;
	/**
	 * stonesRadio and poundsRadio are the low and medium intensity radios, not unit choices.
	 */
	RadioButton poundsRadio;
	TextView resultView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		anchorView = this;
		application = (MyApplication) getApplication();
		// Session 3 must be open before recalc, which reads sessions[3].generalDb.
		application.startSession(3, this, this);
		setContentView(R.layout.activity_calc_stones);

		firstField = (EditText) findViewById(R.id.act_stones_stones);
		secondField = (EditText) findViewById(R.id.act_stones_pounds);
		thirdField = (EditText) findViewById(R.id.act_stones_duration);
		stonesEdit = firstField;
		poundsEdit = secondField;
		weightEdit = thirdField;
		valueView = thirdField;
		firstChoiceButton = (RadioButton) findViewById(R.id.act_stones_low);
		secondChoiceButton = (RadioButton) findViewById(R.id.act_stones_medium);
		stonesRadio = firstChoiceButton;
		poundsRadio = secondChoiceButton;
		resultView = (TextView) findViewById(R.id.act_stones_result);
		minutesView = resultView;

		// Each field gets its own watcher instance.
		firstField.addTextChangedListener(new StonesTextWatcher(this));
		secondField.addTextChangedListener(new StonesTextWatcher(this));
		thirdField.addTextChangedListener(new StonesTextWatcher(this));
		// One listener instance is shared by all three radios.
		StonesCalcClickListener radioListener = new StonesCalcClickListener(this);
		firstChoiceButton.setOnClickListener(radioListener);
		secondChoiceButton.setOnClickListener(radioListener);
		findViewById(R.id.act_stones_high).setOnClickListener(radioListener);
		((Button) findViewById(R.id.act_stones_clear)).setOnClickListener(new ClearFieldsListener(this));
		((Button) findViewById(R.id.act_stones_favourites)).setOnClickListener(new StonesAddFavouriteClickListener(this));
		((Button) findViewById(R.id.act_stones_addtoactivity)).setOnClickListener(new StonesCalculateClickListener(this));
	}

	/** Shows the activity points for the entered weight, duration and intensity. */
	void recalc() {
		String stones = firstField.getText().toString();
		String pounds = secondField.getText().toString();
		String duration = thirdField.getText().toString();
		// Stones must be above zero and pounds from 0 up to but not including 14, so 10 st 14 lb
		// is rejected instead of rolled into 11 st; duration must be above zero.
		if (!PointCalcUtils.isNumeric(stones) || !PointCalcUtils.isNumeric(pounds) || !PointCalcUtils.isNumeric(duration)
				|| PointCalcUtils.parseFloatOrZero(stones) <= 0 || PointCalcUtils.parseFloatOrZero(pounds) < 0
				|| PointCalcUtils.parseFloatOrZero(pounds) >= 14 || PointCalcUtils.parseFloatOrZero(duration) <= 0) {
			resultView.setText(R.string.activity_error_input);
			return;
		}
		// Total weight in pounds at 14 per stone, e.g. 11 st 4 lb gives 158.
		float weight = PointCalcUtils.parseFloatOrZero(stones) * 14 + PointCalcUtils.parseFloatOrZero(pounds);
		int intensity = firstChoiceButton.isChecked() ? 0 : secondChoiceButton.isChecked() ? 1 : 2;
		// rateOption is 1 when the country code exceeds COUNTRY_OZ_POINTS, otherwise 0.
		int rateOption = application.sessions[3].generalDb.getCountry() > PointCalcUtils.COUNTRY_OZ_POINTS ? 1 : 0;
		resultView.setText(Float.toString(ActivityEntryDialog.calculatePoints(PointCalcUtils.parseFloatOrZero(duration), weight, intensity, rateOption)));
	}

	@Override
	protected void onResume() {
		super.onResume();
		application = (MyApplication) getApplication();
		application.startSession(3, this, this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Ends session 3, which onResume opens again.
		application.endSession(3);
	}
}
