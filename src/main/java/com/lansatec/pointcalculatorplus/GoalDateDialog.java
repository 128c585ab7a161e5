package com.lansatec.pointcalculatorplus;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Add/edit dialog for a body measurement record (every goal type but the weight). The value is
 * entered in the current measure unit, MEASURE_CM or MEASURE_INCH, and stored with that unit.
 */
public final class GoalDateDialog extends Dialog {
	StatusListener listener;
	DatabaseSet form;
	Context context;

	boolean isNew = false;

	Button okButton;
	EditText amountEdit;
	private Button cancelButton;

	/** Text of the last message sent to the listener. */
	static String message;
	/** Row id of the edited record. */
	int entryId;
	private int position;
	/** Goal type of the record. */
	int profileId;
	/** Measure unit the value is entered and stored in. */
	int weight;

	Calendar calendar;
	DatePicker datePicker;
	boolean dateInFuture = false;

	/** Creates the dialog for adding a new measurement record. */
	public GoalDateDialog(Context context, int measureUnit, int goalType,
			StatusListener listener, DatabaseSet form) {
		super(context);
		this.context = context;
		this.weight = measureUnit;
		this.profileId = goalType;
		this.listener = listener;
		this.form = form;
		this.isNew = true;
	}

	/** Creates the dialog for editing the record at position of the loaded goal list. */
	public GoalDateDialog(Context context, StatusListener listener, int position,
			int measureUnit, int goalType, DatabaseSet form) {
		super(context);
		this.context = context;
		this.listener = listener;
		this.position = position;
		this.weight = measureUnit;
		this.profileId = goalType;
		this.form = form;
		this.entryId = form.dailyDb.getGoalInt(position, 0);
		this.isNew = false;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_addedit_goalmeasure);
		setTitle(isNew ? context.getString(R.string.goal_measure_addentry)
				: context.getString(R.string.goal_measure_editentry));

		// A preference of 0 selects the phone keypad, as in the weight dialog.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		int keyboardType;
		if (PointCalcUtils.parseIntOrZero(prefs.getString("keyboardPreference", "0")) == 0) {
			keyboardType = InputType.TYPE_CLASS_PHONE;
		} else {
			keyboardType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
		}

		amountEdit = (EditText) findViewById(R.id.addedit_goalmeasure_amount);
		amountEdit.setInputType(keyboardType);
		TextView unitPrompt = (TextView) findViewById(R.id.addedit_goalmeasure_prompt_value);
		if (weight == PointCalcUtils.MEASURE_CM) {
			amountEdit.setHint(R.string.firstime_calc_cms);
			unitPrompt.setText(R.string.firstime_calc_cms);
		} else {
			amountEdit.setHint(R.string.firstime_calc_inch);
			unitPrompt.setText(R.string.firstime_calc_inch);
		}

		okButton = (Button) findViewById(R.id.addedit_goalmeasure_okbtn);
		okButton.setOnClickListener(new GoalDateSaveClickListener(this));
		okButton.setEnabled(false);
		amountEdit.addTextChangedListener(new PositiveInputWatcher(this));

		cancelButton = (Button) findViewById(R.id.addedit_goalmeasure_cancelbtn);
		cancelButton.setOnClickListener(new GoalDateCancelClickListener(this));

		calendar = Calendar.getInstance();
		datePicker = (DatePicker) findViewById(R.id.add_favs_to_points_datepicker);
		datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DATE), new FutureDateChangedListener(this));
		dateInFuture = false;

		// Edit mode fills the fields from the stored record, converted when it was stored in the
		// other unit (cm x 0.3937 = inch, inch x 2.54 = cm, as the tracker's list shows them).
		if (!isNew) {
			int recordUnit = form.dailyDb.getGoalInt(position, 3);
			float value = form.dailyDb.getGoalValue(position);
			if (weight == PointCalcUtils.MEASURE_CM && recordUnit == PointCalcUtils.MEASURE_INCH) {
				value = PointCalcUtils.roundToNearestTenth(value * 2.54f);
			} else if (weight == PointCalcUtils.MEASURE_INCH && recordUnit == PointCalcUtils.MEASURE_CM) {
				value = PointCalcUtils.roundToNearestTenth(value * 0.3937f);
			}
			amountEdit.setText(Float.toString(value));

			Date storedDate;
			try {
				storedDate = new SimpleDateFormat("yyyy-MM-dd").parse(form.dailyDb.getGoalEntryDate(position));
			} catch (ParseException e) {
				storedDate = new Date();
			}
			Calendar stored = Calendar.getInstance();
			stored.setTime(storedDate);
			datePicker.updateDate(stored.get(Calendar.YEAR), stored.get(Calendar.MONTH),
					stored.get(Calendar.DATE));
		}
	}
}
