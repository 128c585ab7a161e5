/*
 * Daily allowance form. onCreate opens MyApplication session 4, builds five spinners from string
 * arrays, seeds the weight units from the stored setting and the height units at centimetres, and
 * attaches watchers and listeners to every input. refresh marks the shown allowance out of date in
 * red; saveToDatabase marks it current in green once the calculate listener has produced it;
 * saveAllowance writes dailyAllowance to the database and the dailyPoints preference. context and
 * appContext are static handles to the live form.
 */
package com.lansatec.pointcalculatorplus;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

/**
 * Daily allowance calculator, opened from the Extras page. Calculate shows the allowance; Done
 * stores it as the daily points target; Close leaves without storing.
 */
public class Form_CalcDailyAllowance extends Activity {

	static Context appContext;
	/**
	 * Both statics point to the current form; onDestroy clears them only if they still point to
	 * the instance being destroyed.
	 */
	static Context context;

	MyApplication application;
	Activity activity;
	Activity hostActivity;
	/**
	 * True only between a completed calculation and the next input change.
	 */
	boolean calcUpToDate;

	/** Weight units (0 kg, 1 lb, 2 st and lb) and height units (0 ft and in, 1 cm). */
	Spinner primarySpinner;
	Spinner secondarySpinner;
	int primarySelection;
	int secondarySelection;
	/** Sex, lose or maintain, and the nursing phase. */
	Spinner sexSpinner;
	Spinner goalSpinner;
	Spinner nursingSpinner;

	EditText heightInput;
	EditText heightInchesInput;
	EditText weightInput;
	EditText weightPoundsInput;
	EditText ageInput;
	/**
	 * These five fields are the same EditTexts as the inputs above.
	 */
	EditText heightPrimaryEdit;
	EditText heightInchesEdit;
	EditText weightPrimaryEdit;
	EditText weightPoundsEdit;
	EditText ageEdit;
	Button calculateButton;
	CheckBox weeklyBoostCheckBox;
	TextView allowanceText;

	float heightPrimary;
	float heightInches;
	float weightPrimary;
	float weightPounds;
	int sexSelection;
	int goalSelection;
	int age;
	int heightUnits;
	int weightUnits;
	/**
	 * Value stored by Done; saveAllowance writes it as it stands, whether or not calcUpToDate is
	 * true.
	 */
	int dailyAllowance;
	boolean usesWeeklyBoost;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		hostActivity = this;
		appContext = this;
		context = this;
		application = (MyApplication) getApplication();
		application.startSession(4, this, this);
		setContentView(R.layout.activity_calc_dailyallowance);

		heightInput = (EditText) findViewById(R.id.daily_height);
		heightInchesInput = (EditText) findViewById(R.id.daily_height_inches);
		weightInput = (EditText) findViewById(R.id.daily_weight);
		weightPoundsInput = (EditText) findViewById(R.id.daily_weight_pounds);
		ageInput = (EditText) findViewById(R.id.daily_age);
		heightPrimaryEdit = heightInput;
		heightInchesEdit = heightInchesInput;
		weightPrimaryEdit = weightInput;
		weightPoundsEdit = weightPoundsInput;
		ageEdit = ageInput;
		weeklyBoostCheckBox = (CheckBox) findViewById(R.id.daily_boost_checkbox);
		allowanceText = (TextView) findViewById(R.id.daily_result);
		calculateButton = (Button) findViewById(R.id.daily_calculate);
		calculateButton.setEnabled(false);

		primarySpinner = spinner(R.id.daily_weight_units, R.array.weightSettingArray);
		secondarySpinner = spinner(R.id.daily_height_units, R.array.heightMeasureArray);
		sexSpinner = spinner(R.id.daily_sex, R.array.dailySexArray);
		goalSpinner = spinner(R.id.daily_goal, R.array.dailyGoalArray);
		nursingSpinner = spinner(R.id.daily_phase, R.array.nursingMotherOptions);

		// Start in the user's weight units and in centimetres; hidden inches and pounds hold 0.
		heightInchesInput.setText("0");
		weightPoundsInput.setText("0");
		// A stored weight setting outside 0 to 2 falls back to 0, kilograms; e.g. 5 becomes 0.
		primarySelection = application.sessions[4].generalDb.getWeight();
		if (primarySelection < 0 || primarySelection > 2) {
			primarySelection = 0;
		}
		primarySpinner.setSelection(primarySelection);
		// SPEED_OPTION_1 is the centimetre entry of the height spinner, as refresh treats any
		// other value as feet and inches.
		secondarySelection = PointCalcUtils.SPEED_OPTION_1;
		secondarySpinner.setSelection(secondarySelection);
		// Runs before the watchers are attached, so its setText calls do not trigger them.
		applyPrimarySelection();

		AllowanceInputWatcher watcher = new AllowanceInputWatcher(this);
		EditText[] inputs = { heightInput, heightInchesInput, weightInput, weightPoundsInput, ageInput };
		// One watcher is shared by all five text fields.
		for (EditText input : inputs) {
			input.addTextChangedListener(watcher);
		}
		primarySpinner.setOnItemSelectedListener(new AllowanceDropdownSelectListener(this));
		secondarySpinner.setOnItemSelectedListener(new AllowanceSpinnerSelectListener(this));
		sexSpinner.setOnItemSelectedListener(new AllowanceRefreshSelectListener(this));
		goalSpinner.setOnItemSelectedListener(new AllowanceRefreshSelectListener(this));
		nursingSpinner.setOnItemSelectedListener(new AllowanceRefreshSelectListener(this));
		weeklyBoostCheckBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				refresh(Form_CalcDailyAllowance.this);
			}
		});

		calculateButton.setOnClickListener(new DailyAllowanceCalcListener(this));
		((Button) findViewById(R.id.daily_done)).setOnClickListener(new CalcDoneClickListener(this));
		((Button) findViewById(R.id.daily_close)).setOnClickListener(new AllowanceCloseListener(this));
		// Sets the inches field and nursing spinner for the initial selections and paints the
		// result red.
		refresh(this);
	}

	private Spinner spinner(int id, int array) {
		Spinner spinner = (Spinner) findViewById(id);
		// Each spinner gets its own adapter built from the given string array, with the platform's
		// simple item layouts.
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, array, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		return spinner;
	}

	/** Takes the weight units; the pounds field shows only for stones and pounds. */
	void applyPrimarySelection() {
		weightUnits = primarySelection;
		weightPoundsInput.setVisibility(weightUnits == PointCalcUtils.ACTIVITY_OPTION_2.intValue() ? View.VISIBLE : View.GONE);
		// Leaving stones and pounds resets the hidden pounds field to 0, so no earlier value stays
		// in it.
		if (weightUnits != PointCalcUtils.ACTIVITY_OPTION_2.intValue()) {
			weightPoundsInput.setText("0");
		}
	}

	/** Any change of input: takes the height units and marks the shown allowance out of date. */
	static void refresh(Form_CalcDailyAllowance form) {
		form.heightUnits = form.secondarySelection;
		// Any height unit other than SPEED_OPTION_1 means feet and inches, which shows the inches
		// field.
		boolean feet = form.heightUnits != PointCalcUtils.SPEED_OPTION_1.intValue();
		form.heightInchesInput.setVisibility(feet ? View.VISIBLE : View.GONE);
		// For centimetres the hidden inches field is set to 0 only when empty, so an entered value
		// stays.
		if (!feet && form.heightInchesInput.length() == 0) {
			form.heightInchesInput.setText("0");
		}
		// The nursing spinner is usable only when the sex spinner position differs from SEX_MALE.
		form.nursingSpinner.setEnabled(form.sexSpinner.getSelectedItemPosition() != PointCalcUtils.SEX_MALE.intValue());
		form.calcUpToDate = false;
		form.allowanceText.setTextColor(Color.RED);
	}

	/** Called by the calculate listener once the allowance is shown: it is now current. */
	void saveToDatabase() {
		// Writes nothing; it only records that the shown allowance is current.
		calcUpToDate = true;
		allowanceText.setTextColor(Color.GREEN);
	}

	/** Done: stores the allowance as the daily points target, in the database and the preference. */
	static void saveAllowance(Form_CalcDailyAllowance form) {
		// Opens session 4 before writing, as generalDb is reached through it.
		form.application.startSession(4, form, form);
		form.application.sessions[4].generalDb.setDaily(form.dailyAllowance);
		// Stores the allowance as a string under dailyPoints; commit writes it synchronously.
		PreferenceManager.getDefaultSharedPreferences(form).edit().putString("dailyPoints", Integer.toString(form.dailyAllowance)).commit();
		Form_PointsDiary.markDirtyForced();
	}

	@Override
	protected void onResume() {
		super.onResume();
		appContext = this;
		context = this;
		application = (MyApplication) getApplication();
		application.startSession(4, this, this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		application.endSession(4);
	}

	@Override
	protected void onDestroy() {
		// Another instance may have replaced the statics in its onCreate or onResume; only this
		// form's own reference is cleared.
		if (appContext == this) {
			appContext = null;
		}
		if (context == this) {
			context = null;
		}
		super.onDestroy();
	}
}
