/*
 * Kilogram version of the activity points calculator. onCreate opens MyApplication session 1,
 * binds the weight and duration fields and the intensity radios, and attaches watchers and
 * listeners; recalculate turns the inputs into a result. Session 1 is reopened in onResume and
 * ended in onPause.
 */
package com.lansatec.pointcalculatorplus;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

/**
 * Activity points calculator with the body weight in kilograms, shown inside Tab_Activity_Group.
 */
public class Form_ActivityCalc_Kgs extends Activity {

	MyApplication app;
	Activity host;
	Activity activity;
	/**
	 * host, activity and anchorView are all this form, so listeners can reach it by any of the
	 * three names.
	 */
	Activity anchorView;
	EditText weightInput;
	EditText durationInput;
	/** The duration field, read as a TextView by the listeners. */
	TextView durationView;
	TextView kgsEdit;
	/** Low and medium intensity; neither checked means high. */
	RadioButton firstOptionButton;
	RadioButton secondOptionButton;
	RadioButton kgRadio;
	RadioButton lbRadio;
	TextView resultView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		host = this;
		activity = this;
		anchorView = this;
		app = (MyApplication) getApplication();
		// Session 1 must be open before recalculate runs, because it reads sessions[1].generalDb.
		app.startSession(1, this, this);
		setContentView(R.layout.activity_calc_kgs);

		weightInput = (EditText) findViewById(R.id.act_kgs_weight);
		durationInput = (EditText) findViewById(R.id.act_kgs_duration);
		durationView = durationInput;
		// durationView and kgsEdit both hold the duration field, not the weight field.
		kgsEdit = durationInput;
		firstOptionButton = (RadioButton) findViewById(R.id.act_kgs_low);
		secondOptionButton = (RadioButton) findViewById(R.id.act_kgs_medium);
		kgRadio = firstOptionButton;
		// kgRadio and lbRadio are the low and medium intensity radios again, not unit choices.
		lbRadio = secondOptionButton;
		resultView = (TextView) findViewById(R.id.act_kgs_result);

		weightInput.addTextChangedListener(new KgsTextWatcher(this));
		durationInput.addTextChangedListener(new KgsTextWatcher(this));
		KgsClickListener radioListener = new KgsClickListener(this);
		firstOptionButton.setOnClickListener(radioListener);
		secondOptionButton.setOnClickListener(radioListener);
		// The high radio only gets the listener; its state is not read, since high is taken when
		// low and medium are both unchecked.
		findViewById(R.id.act_kgs_high).setOnClickListener(radioListener);
		((Button) findViewById(R.id.act_kgs_clear)).setOnClickListener(new KgsClearListener(this));
		((Button) findViewById(R.id.act_kgs_favourites)).setOnClickListener(new KgsCalcClickListener(this));
		((Button) findViewById(R.id.act_kgs_addtoactivity)).setOnClickListener(new KgsCalculateClickListener(this));
	}

	/** An intensity radio was clicked. */
	static void handleButtonClick(Form_ActivityCalc_Kgs form) {
		recalculate(form);
	}

	/** Shows the activity points for the entered weight, duration and intensity. */
	static void recalculate(Form_ActivityCalc_Kgs form) {
		String weight = form.weightInput.getText().toString();
		String duration = form.durationInput.getText().toString();
		// Non-numeric text, or zero or less in either field, shows the error text and skips the
		// calculation.
		if (!PointCalcUtils.isNumeric(weight) || !PointCalcUtils.isNumeric(duration) || PointCalcUtils.parseFloatOrZero(weight) <= 0
				|| PointCalcUtils.parseFloatOrZero(duration) <= 0) {
			form.resultView.setText(R.string.activity_error_input);
			return;
		}
		// calculatePoints takes pounds, as the Lbs form passes them: kilograms times 2.2, rounded
		// to hundredths, e.g. 70 kg gives 154.0.
		float pounds = PointCalcUtils.roundToHundredths(PointCalcUtils.parseFloatOrZero(weight) * 2.2f);
		int intensity = form.firstOptionButton.isChecked() ? 0 : form.secondOptionButton.isChecked() ? 1 : 2;
		// rateOption is 1 for a stored country code above COUNTRY_OZ_POINTS and 0 otherwise.
		int rateOption = form.app.sessions[1].generalDb.getCountry() > PointCalcUtils.COUNTRY_OZ_POINTS ? 1 : 0;
		form.resultView.setText(Float.toString(ActivityEntryDialog.calculatePoints(PointCalcUtils.parseFloatOrZero(duration), pounds, intensity, rateOption)));
	}

	@Override
	protected void onResume() {
		super.onResume();
		app = (MyApplication) getApplication();
		app.startSession(1, this, this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		app.endSession(1);
	}
}
