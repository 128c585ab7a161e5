/*
 * Runs the calories, fat and fibre calculator form. calculate(form) checks five inputs, computes
 * points with PointCalcUtils.calcPointsPerServing, shows them or an error in resultView and stores
 * the outcome in inputsValid. Clear, favourites and add-to-points share one
 * StdUsaCalcPointsClickListener built around this form, which can read its package-private fields.
 * Session 8 is started in onCreate and onResume and ended in onPause.
 */
package com.lansatec.pointcalculatorplus;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

/**
 * USA points calculator (calories, total fat and fibre), shown inside Tab_Calculator_Group.
 */
public class Form_CalcPoints_StdUSA extends Activity {

	MyApplication app;
	/**
	 * host, activity and context all refer to this activity.
	 */
	Activity host;
	Activity activity;
	Context context;
	Button clearButton;
	/** Opens the save-as-favourite dialog. */
	Button calculateButton;
	Button addToPointsButton;
	/**
	 * valueOne, valueTwo and valueThree are bound in onCreate to the calories, fat and fibre
	 * fields, in that order.
	 */
	EditText valueOne;
	EditText valueTwo;
	EditText valueThree;
	/** Per amount and portion eaten. */
	EditText valueFour;
	EditText valueFive;
	Spinner unitSpinner;
	TextView resultView;
	/**
	 * False until calculate succeeds, and set back to false by a failed calculate.
	 */
	boolean inputsValid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		host = this;
		activity = this;
		context = this;
		app = (MyApplication) getApplication();
		app.startSession(8, this, this);
		setContentView(R.layout.calc_points_usa);

		valueOne = (EditText) findViewById(R.id.calc_usa_calories);
		valueTwo = (EditText) findViewById(R.id.calc_usa_fat);
		valueThree = (EditText) findViewById(R.id.calc_usa_fibre);
		valueFour = (EditText) findViewById(R.id.calc_usa_per);
		valueFive = (EditText) findViewById(R.id.calc_usa_portion);
		resultView = (TextView) findViewById(R.id.calc_usa_result);
		unitSpinner = (Spinner) findViewById(R.id.calc_usa_unit_spinner);
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.measurement_array_grams, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		unitSpinner.setAdapter(adapter);

		EditText[] inputs = { valueOne, valueTwo, valueThree, valueFour, valueFive };
		for (EditText input : inputs) {
			// Each of the five inputs gets its own watcher instance bound to this form.
			input.addTextChangedListener(new StdUsaColorResetWatcher(this));
		}

		((Button) findViewById(R.id.calc_usa_calculate)).setOnClickListener(new StdUsaButtonListener(this));
		StdUsaCalcPointsClickListener listener = new StdUsaCalcPointsClickListener(this);
		clearButton = (Button) findViewById(R.id.calc_usa_clear);
		calculateButton = (Button) findViewById(R.id.calc_usa_favourites);
		addToPointsButton = (Button) findViewById(R.id.calc_usa_addtopoints);
		clearButton.setOnClickListener(listener);
		calculateButton.setOnClickListener(listener);
		addToPointsButton.setOnClickListener(listener);
		inputsValid = false;
	}

	/** Shows the points for the entered values, or the input error when a value is missing. */
	static void calculate(Form_CalcPoints_StdUSA form) {
		String per = form.valueFour.getText().toString();
		String portion = form.valueFive.getText().toString();
		// valueOne to valueThree must each pass isNumeric. Per and portion are tested only when
		// non-empty, so blank optional fields still reach calcPointsPerServing, while "abc" in
		// either shows the input error.
		if (!PointCalcUtils.isNumeric(form.valueOne.getText().toString()) || !PointCalcUtils.isNumeric(form.valueTwo.getText().toString())
				|| !PointCalcUtils.isNumeric(form.valueThree.getText().toString())
				|| (per.length() > 0 && !PointCalcUtils.isNumeric(per)) || (portion.length() > 0 && !PointCalcUtils.isNumeric(portion))) {
			form.resultView.setText(R.string.calc_error_input);
			form.resultView.setTextColor(Color.RED);
			form.inputsValid = false;
			return;
		}
		float points = PointCalcUtils.calcPointsPerServing(PointCalcUtils.parseFloatText(form.valueOne), PointCalcUtils.parseFloatText(form.valueTwo),
				PointCalcUtils.parseFloatText(form.valueThree), PointCalcUtils.parseFloatText(form.valueFour), PointCalcUtils.parseFloatText(form.valueFive));
		// The result is plain Float.toString text, so a value such as 2.0 shows as "2.0".
		form.resultView.setText(Float.toString(points));
		form.resultView.setTextColor(Color.GREEN);
		form.inputsValid = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		app = (MyApplication) getApplication();
		// Also runs right after onCreate, so startSession(8) is called twice on first display;
		// after a pause it pairs with endSession(8) in onPause.
		app.startSession(8, this, this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		app.endSession(8);
	}
}
