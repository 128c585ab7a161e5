package com.lansatec.pointcalculatorplus;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

/**
 * Quick points entry: a name, the points of one portion, the number of portions, the meal and the
 * filling flag. It adds a diary row (optionally also a favourite), edits a diary row, or adds a
 * favourite only. DiaryEntryClickListener saves, CancelDialogListener cancels, and the listeners
 * read and write the package-private fields directly. points holds the portion count.
 */
public final class PointsEntryDialog extends Dialog {

	/** The last message sent to the callback. */
	static String addedFavouriteName;

	Activity activity;
	Context context;
	TextCallback callback;
	DatabaseSet dataHolder;
	EditText nameEdit;
	EditText pointsEdit;
	EditText portionsEdit;
	CheckBox fillingCheckBox;
	CheckBox favCheckBox;
	Spinner timeOfDaySpinner;
	Button okButton;
	private Button cancelButton;
	private Button plusButton;
	private Button minusButton;
	private TextView totalText;
	boolean adding;
	boolean favouriteOnly;
	int year;
	int month;
	int day;
	int entryId;
	private int timeOfDay;
	float points = 1.0f;

	/** Edits the diary row entryId. */
	public PointsEntryDialog(Activity activity, Context context, TextCallback callback, DatabaseSet dataHolder, int entryId) {
		super(context);
		this.activity = activity;
		this.context = context;
		this.callback = callback;
		this.dataHolder = dataHolder;
		this.entryId = entryId;
		this.adding = false;
	}

	/** Adds a diary row for the date (month zero-based) and meal. */
	public PointsEntryDialog(Activity activity, Context context, TextCallback callback, DatabaseSet dataHolder, int day,
			int month, int year, int timeOfDay) {
		super(context);
		this.activity = activity;
		this.context = context;
		this.callback = callback;
		this.dataHolder = dataHolder;
		this.day = day;
		this.month = month;
		this.year = year;
		this.timeOfDay = timeOfDay;
		this.adding = true;
	}

	/** Adds a favourite only. */
	public PointsEntryDialog(Activity activity, Context context, TextCallback callback, DatabaseSet dataHolder) {
		super(context);
		this.activity = activity;
		this.context = context;
		this.callback = callback;
		this.dataHolder = dataHolder;
		this.adding = true;
		this.favouriteOnly = true;
	}

	/** Copies the diary row entryId into the favourites at once; no views are shown. */
	public PointsEntryDialog(Activity activity, Context context, TextCallback callback, int entryId, DatabaseSet dataHolder) {
		super(context);
		this.activity = activity;
		this.context = context;
		this.callback = callback;
		this.dataHolder = dataHolder;
		this.entryId = entryId;
		String name = dataHolder.pointsDiaryDb.getItemDescription(entryId);
		float rowPoints = dataHolder.pointsDiaryDb.getItemFloat(entryId, 5);
		int filling = dataHolder.pointsDiaryDb.getItemInt(entryId, 20).intValue();
		dataHolder.favouritesDb.insertFavourite(name, rowPoints, filling);
		addedFavouriteName = name + " " + context.getString(R.string.message_addedtofavs);
		callback.notifyText(addedFavouriteName);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.pdiary_pointsentry);
		initViews();
		if (!adding) {
			nameEdit.setText(dataHolder.pointsDiaryDb.getItemDescription(entryId));
			pointsEdit.setText(Float.toString(dataHolder.pointsDiaryDb.getItemFloat(entryId, 5)));
			points = dataHolder.pointsDiaryDb.getItemFloat(entryId, 19);
			timeOfDay = dataHolder.pointsDiaryDb.getItemInt(entryId, 2).intValue();
			fillingCheckBox.setChecked(dataHolder.pointsDiaryDb.getItemInt(entryId, 20).intValue() == 1);
		}
		portionsEdit.setText(Float.toString(points));
		if (timeOfDay >= 0 && timeOfDay < timeOfDaySpinner.getCount()) {
			timeOfDaySpinner.setSelection(timeOfDay);
		}
		okButton.setEnabled(nameEdit.length() > 0);
	}

	private void initViews() {
		setContentView(R.layout.dialog_points_entry);
		nameEdit = (EditText) findViewById(R.id.points_entry_name);
		pointsEdit = (EditText) findViewById(R.id.points_entry_points);
		portionsEdit = (EditText) findViewById(R.id.points_entry_portions);
		totalText = (TextView) findViewById(R.id.points_entry_total);
		timeOfDaySpinner = (Spinner) findViewById(R.id.points_entry_timeofday);
		fillingCheckBox = (CheckBox) findViewById(R.id.points_entry_filling);
		favCheckBox = (CheckBox) findViewById(R.id.points_entry_favourite);
		okButton = (Button) findViewById(R.id.points_entry_ok);
		cancelButton = (Button) findViewById(R.id.points_entry_cancel);
		plusButton = (Button) findViewById(R.id.points_entry_plus);
		minusButton = (Button) findViewById(R.id.points_entry_minus);
		ArrayAdapter<CharSequence> timeAdapter = ArrayAdapter.createFromResource(context,
				R.array.spinner_text_timeofday, android.R.layout.simple_spinner_item);
		timeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		timeOfDaySpinner.setAdapter(timeAdapter);
		nameEdit.addTextChangedListener(new NameEnableTextWatcher(this));
		portionsEdit.addTextChangedListener(new QuantityTextWatcher(this));
		pointsEdit.addTextChangedListener(new QuantityTextWatcher(this));
		plusButton.setOnClickListener(new IncrementClickListener(this));
		minusButton.setOnClickListener(new DecrementClickListener(this));
		okButton.setOnClickListener(new DiaryEntryClickListener(this));
		cancelButton.setOnClickListener(new CancelDialogListener(this));
		// A favourite has no meal or portions, and an edited row is never copied to favourites.
		if (favouriteOnly) {
			portionsEdit.setVisibility(View.GONE);
			plusButton.setVisibility(View.GONE);
			minusButton.setVisibility(View.GONE);
			totalText.setVisibility(View.GONE);
			timeOfDaySpinner.setVisibility(View.GONE);
		}
		if (favouriteOnly || !adding) {
			favCheckBox.setVisibility(View.GONE);
		}
	}

	/** Shows the points of the given number of portions, rounded as the points system rounds. */
	final void calculatePoints(float portions) {
		float portionPoints = PointCalcUtils.parseFloatText(pointsEdit);
		float total = PointCalcUtils.roundPointsMode(dataHolder.generalDb.getCountry(), portionPoints, portions);
		totalText.setText(context.getString(R.string.general_points_cap) + ": " + total);
	}

	/** Rebuilds the views after a configuration change, keeping what was typed. */
	final void refreshViews() {
		String name = nameEdit.getText().toString();
		String pointsText = pointsEdit.getText().toString();
		String portionsText = portionsEdit.getText().toString();
		int meal = timeOfDaySpinner.getSelectedItemPosition();
		boolean filling = fillingCheckBox.isChecked();
		boolean favourite = favCheckBox.isChecked();
		initViews();
		nameEdit.setText(name);
		pointsEdit.setText(pointsText);
		portionsEdit.setText(portionsText);
		timeOfDaySpinner.setSelection(meal);
		fillingCheckBox.setChecked(filling);
		favCheckBox.setChecked(favourite);
		okButton.setEnabled(nameEdit.length() > 0);
	}
}
