/*
 * Runs the ProPoints calculator form. Four nutrient inputs, plus an optional per amount and
 * portion, feed PointCalcUtils.calcPointsTotal in handleClick, which writes the points or an error
 * into resultView and sets resultValid. onClick relies on that flag and on the result text. Clear
 * zeroes the form. Favourites and add-to-points refuse to open while resultValid is false;
 * otherwise they open a dialog with the parsed values and app.sessions[7]. Session 7 is started in
 * onCreate and onResume and ended in onPause.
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
 * ProPoints calculator (protein, carbohydrate, fat and fibre), shown inside Tab_Calculator_Group.
 */
public class Form_CalcPoints_ProPoints extends Activity implements View.OnClickListener, CalcPointsResultCallback {

	MyApplication app;
	Activity activity;
	TextView resultView;
	/**
	 * True only after handleClick succeeds or clear zeroes the form; handleClick sets it false on
	 * bad input, and onClick opens neither dialog while it is false.
	 */
	boolean resultValid;

	private EditText proteinInput;
	private EditText carbsInput;
	private EditText fatInput;
	private EditText fibreInput;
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
		// Started before setContentView; the index 7 must match endSession(7) in onPause and the
		// app.sessions[7] handed to the dialogs.
		app.startSession(7, this, this);
		setContentView(R.layout.calc_points_pro);

		proteinInput = (EditText) findViewById(R.id.calc_pro_protein);
		carbsInput = (EditText) findViewById(R.id.calc_pro_carbs);
		fatInput = (EditText) findViewById(R.id.calc_pro_fat);
		fibreInput = (EditText) findViewById(R.id.calc_pro_fibre);
		perInput = (EditText) findViewById(R.id.calc_pro_per);
		portionInput = (EditText) findViewById(R.id.calc_pro_portion);
		resultView = (TextView) findViewById(R.id.calc_pro_result);
		unitSpinner = (Spinner) findViewById(R.id.calc_pro_unit_spinner);
		// The unit choices come from the grams measurement array; onClick sends the picked row id
		// as the unit value.
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.measurement_array_grams, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		unitSpinner.setAdapter(adapter);

		EditText[] inputs = { proteinInput, carbsInput, fatInput, fibreInput, perInput, portionInput };
		for (EditText input : inputs) {
			input.addTextChangedListener(new CalcPointsProTextWatcher(this));
		}

		((Button) findViewById(R.id.calc_pro_calculate)).setOnClickListener(new ProPointsClickListener(this));
		clearButton = (Button) findViewById(R.id.calc_pro_clear);
		favouritesButton = (Button) findViewById(R.id.calc_pro_favourites);
		addToPointsButton = (Button) findViewById(R.id.calc_pro_addtopoints);
		clearButton.setOnClickListener(this);
		favouritesButton.setOnClickListener(this);
		addToPointsButton.setOnClickListener(this);
		resultValid = false;
	}

	/** Shows the points for the entered values, or the input error when a value is missing. */
	static void handleClick(Form_CalcPoints_ProPoints form) {
		String per = form.perInput.getText().toString();
		String portion = form.portionInput.getText().toString();
		// The four nutrient fields must each pass isNumeric, while per and portion are tested only
		// when non-empty. For example, per "" with portion "50" gets through, but per "abc" shows
		// the input error instead.
		if (!PointCalcUtils.isNumeric(form.proteinInput.getText().toString()) || !PointCalcUtils.isNumeric(form.carbsInput.getText().toString())
				|| !PointCalcUtils.isNumeric(form.fatInput.getText().toString()) || !PointCalcUtils.isNumeric(form.fibreInput.getText().toString())
				|| (per.length() > 0 && !PointCalcUtils.isNumeric(per)) || (portion.length() > 0 && !PointCalcUtils.isNumeric(portion))) {
			form.resultView.setText(R.string.calc_error_input);
			form.resultView.setTextColor(Color.RED);
			form.resultValid = false;
			return;
		}
		float points = PointCalcUtils.calcPointsTotal(PointCalcUtils.parseFloatText(form.proteinInput), PointCalcUtils.parseFloatText(form.carbsInput),
				PointCalcUtils.parseFloatText(form.fatInput), PointCalcUtils.parseFloatText(form.fibreInput),
				PointCalcUtils.parseFloatText(form.perInput), PointCalcUtils.parseFloatText(form.portionInput));
		// onClick reads the points back from this text with parseFloatView, so the value shown
		// here is the one handed to the dialogs.
		form.resultView.setText(Float.toString(points));
		form.resultView.setTextColor(Color.GREEN);
		form.resultValid = true;
	}

	/** Clear, add to favourites and add to points. */
	@Override
	public void onClick(View v) {
		if (clearButton.equals(v)) {
			EditText[] inputs = { proteinInput, carbsInput, fatInput, fibreInput, perInput, portionInput };
			for (EditText input : inputs) {
				input.setText("");
			}
			// Clearing counts as a valid result of zero, so favourites and add-to-points work
			// straight after clear without another calculate.
			resultView.setText(R.string.general_zero_value);
			resultView.setTextColor(Color.GREEN);
			resultValid = true;
			return;
		}
		if (!resultValid) {
			// Toasts and dialogs take getParent(), the activity this form is embedded in, as their
			// context.
			Toast.makeText(activity.getParent(), getString(R.string.message_outofdatecalc), Toast.LENGTH_LONG).show();
			return;
		}
		float points = PointCalcUtils.parseFloatView(resultView);
		float protein = PointCalcUtils.parseFloatText(proteinInput);
		float carbs = PointCalcUtils.parseFloatText(carbsInput);
		float fat = PointCalcUtils.parseFloatText(fatInput);
		float fibre = PointCalcUtils.parseFloatText(fibreInput);
		float per = PointCalcUtils.parseFloatText(perInput);
		float portion = PointCalcUtils.parseFloatText(portionInput);
		// An ArrayAdapter's row id equals the position, so the first unit is sent as 0f, the
		// second as 1f, and so on.
		float unit = unitSpinner.getSelectedItemId();
		if (favouritesButton.equals(v)) {
			// The activity itself is the result callback, so the dialog's message arrives in
			// onResult.
			new CalcPointsDialog(activity.getParent(), activity, this, "", points, protein, carbs, fat, fibre, per, portion, unit,
					PointCalcUtils.VARIANT_CALCULATED, app.sessions[7]).show();
		}
		if (addToPointsButton.equals(v)) {
			new AddToPointsDialog(activity.getParent(), activity, new ProPointsToastCallback(this), "", points, protein, carbs, fat, fibre, per,
					portion, unit, PointCalcUtils.VARIANT_CALCULATED, app.sessions[7]).show();
			DietEulaDialog.showEulaIfNeeded(activity.getParent());
		}
	}

	/** Message of the save-as-favourite dialog. */
	@Override
	public void onResult(String result) {
		Toast.makeText(activity.getParent(), result, Toast.LENGTH_LONG).show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		app = (MyApplication) getApplication();
		// onResume also runs right after onCreate, so startSession(7) is called twice on first
		// display; after a pause it pairs with endSession(7) in onPause.
		app.startSession(7, this, this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		app.endSession(7);
	}
}
