/*
 * Shows a dialog for adding or editing a dated goal weight record in one of three units, chosen by
 * unitType. The constructor used sets addMode, and the edit constructor also reads the record's
 * points. onCreate picks a layout by unit: one field for ACTIVITY_OPTION_0 or ACTIVITY_OPTION_1,
 * two fields for any other. It then sets the keypad from preferences, attaches the text watchers
 * and date listener, and wires OK and cancel. In edit mode it fills the fields and date from the
 * stored record, converting its weight to the current unit.
 */
package com.lansatec.pointcalculatorplus;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class GoalWeightDialog extends Dialog {
	ResultCallback dataSource;
	DatabaseSet pointsDb;
	Activity activity;
	Context context;

	/**
	 * True for a new record; it decides the title and whether onCreate loads a stored record.
	 */
	boolean addMode = false;

	Button okButton;
	EditText primaryWeightField;
	EditText secondaryWeightField;

	private TextView unitPrompt;
	
	CheckBox calcPointsCheck;

	static String unitName;
	/**
	 * Id of the record being edited; it stays 0 in add mode.
	 */
	private int entryId;

	int unitType;

	private int day, month, year;
	Calendar calendar;
	DatePicker datePicker;
	boolean dateChanged = false;
	private Button cancelButton;

	/**
	 * These listeners are built by field initializers after super(context) and before the rest of
	 * either constructor, each holding this dialog.
	 */
	private DatePicker.OnDateChangedListener dateChangedListener = new GoalDateChangedListener(this);

	private TextWatcher weightWatcher = new StonesWeightWatcher(this);

	private TextWatcher kgWatcher = new SingleUnitWeightWatcher(this);
	/**
	 * Read from column 0 of the goal record by the edit constructor; it stays 0 in add mode.
	 */
	int points;

	/** Creates the dialog for adding a new goal weight record. */
	public GoalWeightDialog(Context context, int unitType,
			ResultCallback dataSource, DatabaseSet pointsDb, Activity activity) {
		super(context);
		this.dataSource = dataSource;
		this.context = context;
		this.activity = activity;
		this.pointsDb = pointsDb;
		this.addMode = true;
		this.unitType = unitType;

	}

	/** Creates the dialog for editing an existing goal weight record. */
	public GoalWeightDialog(Context context, ResultCallback dataSource,
			int entryId, int unitType, DatabaseSet pointsDb, Activity activity) {
		super(context);
		this.dataSource = dataSource;
		this.context = context;
		this.activity = activity;
		this.pointsDb = pointsDb;
		this.entryId = entryId;
		this.points = this.pointsDb.dailyDb.getGoalInt(entryId, 0);

		this.unitType = unitType;
		this.addMode = false;

	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (unitType == PointCalcUtils.ACTIVITY_OPTION_0
				|| unitType == PointCalcUtils.ACTIVITY_OPTION_1) {
			setContentView(R.layout.dialog_addedit_goalweight_kgslbs);
		} else {
			setContentView(R.layout.dialog_addedit_goalweight_stones);
		}
		this.setTitle(addMode ? context.getString(R.string.goal_weight_addentry)
				: context.getString(R.string.goal_weight_editentry));

		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		int keyboardType;
		int keypadPref;

		// A stored "0", also the default when the preference is unset, selects the phone keypad;
		// any other parsed value selects a decimal number keypad.
		keypadPref = PointCalcUtils.parseIntOrZero(prefs.getString(
				"keyboardPreference", "0"));
		if (keypadPref == 0) {
			keyboardType = InputType.TYPE_CLASS_PHONE;
		} else {
			keyboardType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
		}

		if (unitType == PointCalcUtils.ACTIVITY_OPTION_0
				|| unitType == PointCalcUtils.ACTIVITY_OPTION_1) {
			this.primaryWeightField = (EditText) this
					.findViewById(R.id.addedit_goalweight_weight_lbskgs);

			primaryWeightField.setInputType(keyboardType);

			// Single-unit layouts have no second field, so anything using secondaryWeightField has
			// to check the unit type first.
			secondaryWeightField = null;

			primaryWeightField.addTextChangedListener(kgWatcher);
			unitPrompt = (TextView) this
					.findViewById(R.id.addedit_goalweight_weight_lbskgs_prompt_value);
			if (unitType == PointCalcUtils.ACTIVITY_OPTION_0) {
				primaryWeightField.setHint(R.string.activity_weight_kgs);
				unitPrompt.setText(R.string.activity_weight_kgs);
			} else {
				primaryWeightField.setHint(R.string.activity_weight_lbs);
				unitPrompt.setText(R.string.activity_weight_lbs);
			}
		} else {
			this.primaryWeightField = (EditText) this
					.findViewById(R.id.addedit_goalweight_weight_stones);
			this.secondaryWeightField = (EditText) this
					.findViewById(R.id.addedit_goalweight_weight_lbs);

			primaryWeightField.setInputType(keyboardType);
			secondaryWeightField.setInputType(keyboardType);

			primaryWeightField.addTextChangedListener(weightWatcher);
			secondaryWeightField.addTextChangedListener(weightWatcher);
		}

		this.calendar = Calendar.getInstance();
		calendar.setFirstDayOfWeek(Calendar.SUNDAY);
		this.datePicker = (DatePicker) this
				.findViewById(R.id.add_favs_to_points_datepicker);

		// The picker starts at today's date, and edit mode moves it to the record's date further
		// down.
		datePicker.init(calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE),
				dateChangedListener);

		// Reset after init so the dialog always starts with dateChanged false.
		this.dateChanged = false;

		this.okButton = (Button) this.findViewById(R.id.addedit_goalweight_okbtn);
		okButton.setOnClickListener(new GoalWeightSaveListener(this));
		okButton.setEnabled(false);

		this.cancelButton = (Button) this
				.findViewById(R.id.addedit_goalweight_cancelbtn);
		cancelButton.setOnClickListener(new GoalWeightCancelClickListener(this));

		this.calcPointsCheck = (CheckBox) this
		.findViewById(R.id.addedit_goalweight_calcpoints_chk);

		if (!addMode) {
			// Unit the record was stored in.
			int recordUnit = pointsDb.dailyDb.getGoalInt(entryId, 3);
			
			// Convert the stored weight when its unit differs from the current one.
			float baseWeight = pointsDb.dailyDb.getGoalValue(entryId);
			String baseDate = pointsDb.dailyDb.getGoalEntryDate(entryId);

			// A record stored under ACTIVITY_OPTION_0 is multiplied by 2.204 when shown in unit 1
			// or 2, and one stored under 1 or 2 is multiplied by 0.453 when shown in unit 0;
			// records moving between 1 and 2 are not converted. For example, 70 stored under unit
			// 0 and shown in unit 1 becomes 70 × 2.204 = 154.28 before roundToNearestTenth.
			if (((unitType == PointCalcUtils.ACTIVITY_OPTION_2) || (unitType == PointCalcUtils.ACTIVITY_OPTION_1)) && (recordUnit == PointCalcUtils.ACTIVITY_OPTION_0)) {
				baseWeight = PointCalcUtils.roundToNearestTenth(baseWeight * 2.204f);
			}
			if ((unitType == PointCalcUtils.ACTIVITY_OPTION_0) &&
					((recordUnit == PointCalcUtils.ACTIVITY_OPTION_2) || (recordUnit == PointCalcUtils.ACTIVITY_OPTION_1))) {
				baseWeight = PointCalcUtils.roundToNearestTenth(baseWeight * 0.453f);
			}

			float stoneWeight = 0;
			float lbWeight = 0;

			// The two-field layout splits the weight into whole multiples of 14 and a remainder;
			// the cast binds before the division, so it is integer division. For example, 154.3
			// gives 154 / 14 = 11 and 154.3 − 154.0 = 0.3 before rounding, and below 14 the first
			// field stays 0.
			if (!((unitType == PointCalcUtils.ACTIVITY_OPTION_0) || (unitType == PointCalcUtils.ACTIVITY_OPTION_1))) {
				if (baseWeight >= 14f) {
					stoneWeight = (int) baseWeight / 14;
					lbWeight = PointCalcUtils.roundToNearestTenth(baseWeight
							- ((float) stoneWeight * 14f));
				} else {
					lbWeight = PointCalcUtils.roundToNearestTenth(baseWeight);
				}

				stoneWeight = PointCalcUtils.roundToNearestTenth(stoneWeight);
				lbWeight = PointCalcUtils.roundToNearestTenth(lbWeight);

				primaryWeightField.setText(Float.toString(stoneWeight));

				secondaryWeightField.setText(Float.toString(lbWeight));
			} else {
				// Looks up the same single-unit field id used earlier in onCreate before setting
				// its text.
				this.primaryWeightField = (EditText) this
				.findViewById(R.id.addedit_goalweight_weight_lbskgs);
				primaryWeightField.setText(Float.toString(baseWeight));
			}

			Date bDate;

			// Stored dates are read as yyyy-MM-dd, and a string that fails to parse falls back to
			// the current date instead of aborting the dialog.
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
			try {
				bDate = dateFormat.parse(baseDate);
			} catch (ParseException e) {
				bDate = new Date();
			}

			// Date.getMonth is zero-based like DatePicker's month, so only the year needs the 1900
			// offset added back.
			day = bDate.getDate();
			month = bDate.getMonth();
			year = bDate.getYear() + 1900;

			datePicker.updateDate(year,
					month, day);

		}
	}
}
