/*
 * Runs the calories and saturated fat calculator form. processPoints checks four inputs, computes
 * points with PointCalcUtils.calcPointsAlt, shows them in resultView and records success in
 * pointsCalculated. onClick relies on that flag and on the result text. Clear zeroes the form and
 * marks it valid. Favourites and add-to-points refuse to open while the flag is false; otherwise
 * they open a dialog with the parsed values and app.sessions[5]. Session 5 is started in onCreate
 * and onResume and ended in onPause.
 */
package com.lansatec.pointcalculatorplus;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

/**
 * UK points calculator (calories and saturated fat), shown inside Tab_Calculator_Group.
 */
public class Form_CalcPoints_StdUK extends Activity implements View.OnClickListener {

	MyApplication app;
	/**
	 * Same object as app after onCreate; only app is refreshed in onResume.
	 */
	MyApplication application;
	Activity activity;
	TextView resultView;
	/**
	 * False until processPoints succeeds or clear runs; onClick blocks both dialogs while it is
	 * false.
	 */
	boolean pointsCalculated;

	private EditText caloriesInput;
	private EditText satFatInput;
	private EditText perInput;
	private EditText portionInput;
	private Spinner unitSpinner;
	private Button clearButton;
	private Button favouritesButton;
	private Button addToPointsButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		app = (MyApplication) getApplication();
		application = app;
		app.startSession(5, this, this);
		setContentView(R.layout.calc_points_uk);

		caloriesInput = (EditText) findViewById(R.id.calc_uk_calories);
		satFatInput = (EditText) findViewById(R.id.calc_uk_satfat);
		perInput = (EditText) findViewById(R.id.calc_uk_per);
		portionInput = (EditText) findViewById(R.id.calc_uk_portion);
		resultView = (TextView) findViewById(R.id.calc_uk_result);
		unitSpinner = (Spinner) findViewById(R.id.calc_uk_unit_spinner);
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.measurement_array_grams, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		unitSpinner.setAdapter(adapter);

		// Each input gets its own ErrorColorTextWatcher instance bound to this form.
		caloriesInput.addTextChangedListener(new ErrorColorTextWatcher(this));
		satFatInput.addTextChangedListener(new ErrorColorTextWatcher(this));
		perInput.addTextChangedListener(new ErrorColorTextWatcher(this));
		portionInput.addTextChangedListener(new ErrorColorTextWatcher(this));

		((Button) findViewById(R.id.calc_uk_calculate)).setOnClickListener(new StdUkClickListener(this));
		clearButton = (Button) findViewById(R.id.calc_uk_clear);
		favouritesButton = (Button) findViewById(R.id.calc_uk_favourites);
		addToPointsButton = (Button) findViewById(R.id.calc_uk_addtopoints);
		clearButton.setOnClickListener(this);
		favouritesButton.setOnClickListener(this);
		addToPointsButton.setOnClickListener(this);
		pointsCalculated = false;
	}

	/** Shows the points for the entered values, or the input error when a value is missing. */
	void processPoints() {
		String per = perInput.getText().toString();
		String portion = portionInput.getText().toString();
		// Calories and saturated fat must each pass isNumeric, while per and portion are tested
		// only when non-empty. So a blank per passes, but "12a" shows the input error.
		if (!PointCalcUtils.isNumeric(caloriesInput.getText().toString()) || !PointCalcUtils.isNumeric(satFatInput.getText().toString())
				|| (per.length() > 0 && !PointCalcUtils.isNumeric(per)) || (portion.length() > 0 && !PointCalcUtils.isNumeric(portion))) {
			resultView.setText(R.string.calc_error_input);
			resultView.setTextColor(Color.RED);
			pointsCalculated = false;
			return;
		}
		float points = PointCalcUtils.calcPointsAlt(PointCalcUtils.parseFloatText(caloriesInput), PointCalcUtils.parseFloatText(satFatInput),
				PointCalcUtils.parseFloatText(perInput), PointCalcUtils.parseFloatText(portionInput));
		// onClick parses the points back out of this text with parseFloatView.
		resultView.setText(Float.toString(points));
		resultView.setTextColor(Color.GREEN);
		pointsCalculated = true;
	}

	/** Clear, add to favourites and add to points. */
	@Override
	public void onClick(View v) {
		if (clearButton.equals(v)) {
			caloriesInput.setText("");
			satFatInput.setText("");
			perInput.setText("");
			portionInput.setText("");
			// Clear leaves a zero result that counts as valid, so the dialogs open without
			// recalculating.
			resultView.setText(R.string.general_zero_value);
			resultView.setTextColor(Color.GREEN);
			pointsCalculated = true;
			return;
		}
		if (!pointsCalculated) {
			// The toast is anchored to getParent(), the activity this form is embedded in.
			Toast.makeText(activity.getParent(), getString(R.string.message_outofdatecalc), Toast.LENGTH_LONG).show();
			return;
		}
		float points = PointCalcUtils.parseFloatView(resultView);
		float calories = PointCalcUtils.parseFloatText(caloriesInput);
		float satFat = PointCalcUtils.parseFloatText(satFatInput);
		float per = PointCalcUtils.parseFloatText(perInput);
		float portion = PointCalcUtils.parseFloatText(portionInput);
		// ArrayAdapter row ids equal positions, so the first unit is sent as 0f and the second as
		// 1f.
		float unit = unitSpinner.getSelectedItemId();
		if (favouritesButton.equals(v)) {
			// Favourite-dialog messages go to UkCalcMessageListener, since this class implements
			// no result callback of its own.
			new CalcPointsDialog(activity.getParent(), activity, new UkCalcMessageListener(this), points, calories, satFat, per, portion, unit,
					app.sessions[5]).show();
		}
		if (addToPointsButton.equals(v)) {
			new AddToPointsDialog(activity.getParent(), activity, new StdUkToastCallback(this), points, calories, satFat, per, portion, unit,
					app.sessions[5]).show();
			DietEulaDialog.showEulaIfNeeded(activity.getParent());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		app = (MyApplication) getApplication();
		// Also runs right after onCreate, so startSession(5) is called twice on first display;
		// after a pause it pairs with endSession(5) in onPause.
		app.startSession(5, this, this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		app.endSession(5);
	}
}
