/*
 * Runs the kilojoule and total fat calculator form. calculate(form) checks four inputs, computes
 * points with PointCalcUtils.calcPointsFromEnergy, shows them or an error in resultView and
 * records the outcome in hasCalculated. Clear, favourites and add-to-points share one
 * CalcPointsClickListener built around this form, which can read these package-private fields.
 * Session 6 is started in onCreate and onResume and ended in onPause.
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
 * Australian points calculator (kilojoules and total fat), shown inside Tab_Calculator_Group.
 */
public class Form_CalcPoints_StdOz extends Activity {

	/**
	 * app and application hold the same MyApplication after onCreate, but onResume refreshes only
	 * app.
	 */
	MyApplication app;
	MyApplication application;
	/**
	 * anchorView, activity and context all refer to this activity.
	 */
	Activity anchorView;
	Activity activity;
	Context context;
	Button clearButton;
	/** Opens the save-as-favourite dialog. */
	Button calcPointsButton;
	Button addToPointsButton;
	/** Kilojoules, total fat, per amount and portion eaten. */
	EditText inputA;
	EditText inputB;
	EditText inputC;
	EditText inputD;
	Spinner spinner;
	TextView resultView;
	/**
	 * False until calculate succeeds, and set back to false by a failed calculate.
	 */
	boolean hasCalculated;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		anchorView = this;
		activity = this;
		context = this;
		app = (MyApplication) getApplication();
		application = app;
		app.startSession(6, this, this);
		setContentView(R.layout.calc_points_oz);

		inputA = (EditText) findViewById(R.id.calc_oz_kilojoules);
		inputB = (EditText) findViewById(R.id.calc_oz_fat);
		inputC = (EditText) findViewById(R.id.calc_oz_per);
		inputD = (EditText) findViewById(R.id.calc_oz_portion);
		resultView = (TextView) findViewById(R.id.calc_oz_result);
		spinner = (Spinner) findViewById(R.id.calc_oz_unit_spinner);
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.measurement_array_grams, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);

		EditText[] inputs = { inputA, inputB, inputC, inputD };
		for (EditText input : inputs) {
			input.addTextChangedListener(new CalcPointsStdOzTextWatcher(this));
		}

		((Button) findViewById(R.id.calc_oz_calculate)).setOnClickListener(new StdOzCalculateClickListener(this));
		CalcPointsClickListener listener = new CalcPointsClickListener(this);
		clearButton = (Button) findViewById(R.id.calc_oz_clear);
		calcPointsButton = (Button) findViewById(R.id.calc_oz_favourites);
		addToPointsButton = (Button) findViewById(R.id.calc_oz_addtopoints);
		clearButton.setOnClickListener(listener);
		calcPointsButton.setOnClickListener(listener);
		addToPointsButton.setOnClickListener(listener);
		hasCalculated = false;
	}

	/** Shows the points for the entered values, or the input error when a value is missing. */
	static void calculate(Form_CalcPoints_StdOz form) {
		String per = form.inputC.getText().toString();
		String portion = form.inputD.getText().toString();
		// Kilojoules and fat must each pass isNumeric. Per and portion are checked only when
		// filled, so two blank optional fields still reach calcPointsFromEnergy.
		if (!PointCalcUtils.isNumeric(form.inputA.getText().toString()) || !PointCalcUtils.isNumeric(form.inputB.getText().toString())
				|| (per.length() > 0 && !PointCalcUtils.isNumeric(per)) || (portion.length() > 0 && !PointCalcUtils.isNumeric(portion))) {
			form.resultView.setText(R.string.calc_error_input);
			form.resultView.setTextColor(Color.RED);
			form.hasCalculated = false;
			return;
		}
		float points = PointCalcUtils.calcPointsFromEnergy(PointCalcUtils.parseFloatText(form.inputA), PointCalcUtils.parseFloatText(form.inputB),
				PointCalcUtils.parseFloatText(form.inputC), PointCalcUtils.parseFloatText(form.inputD));
		// Green text with hasCalculated true marks a current result; the red error path above sets
		// it false.
		form.resultView.setText(Float.toString(points));
		form.resultView.setTextColor(Color.GREEN);
		form.hasCalculated = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		app = (MyApplication) getApplication();
		// Also runs right after onCreate, so startSession(6) is called twice on first display;
		// after a pause it pairs with endSession(6) in onPause.
		app.startSession(6, this, this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		app.endSession(6);
	}
}
