/*
 * Loads one activity favourite row in the constructor, together with the user's stored weight,
 * weight unit and country, from the DatabaseSet. onCreate copies these values into the form and
 * hooks the intensity and unit spinners, the plus and minus buttons and two text watchers, all of
 * which are given this dialog. Shared mutable fields such as points, quantity, unitIndex,
 * selectedOption and entryData connect the dialog and its listeners. updatePoints turns the
 * current values into entryData, which is what the form displays.
 */
package com.lansatec.pointcalculatorplus;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

/**
 * Uses an activity favourite (the actfavs row at a list position): adds it to the activity diary
 * on the picked date, or with editingFavourite saves the changed name, duration and intensity back
 * to the favourite. points holds the duration in minutes; entryData the activity points.
 * A favourite stored with override 1 (customEntry) carries fixed points instead.
 */
public final class AddFavouriteToPointsDialog extends Dialog {
    static String favouriteTitleText;
    Context context;
    Activity parentActivity;
    DatabaseSet database;
    TextCallback callback;
    String itemName;
    EditText nameEdit;
    EditText pointsEdit;
    EditText quantityEdit;
    TextView pointsView;
    private TextView resultView;
    Spinner optionSpinner;
    Spinner unitSpinner;
    DatePicker datePicker;
    float points;
    /**
     * Weight in the unit selected by unitIndex; updatePoints stores the same weight converted to
     * lbs in amount.
     */
    float quantity;
    float entryData;
    float amount;
    int selectedOption;
    int unitIndex;
    int entryType;
    int favouriteId;
    boolean editingFavourite;
    boolean customEntry;
    /**
     * Date to preset on the picker, applied only when yearValue is above 0. The month goes
     * straight to DatePicker.updateDate, which counts months from 0.
     */
    private int dayValue;
    private int monthValue;
    private int yearValue;

    public AddFavouriteToPointsDialog(Activity activity, Context context, TextCallback callback, int position,
            DatabaseSet database, boolean editing, int day, int month, int year) {
        super(context);
        this.parentActivity = activity;
        this.context = context;
        this.callback = callback;
        this.database = database;
        this.editingFavourite = editing;
        this.dayValue = day;
        this.monthValue = month;
        this.yearValue = year;
        // Reads the row at list position position: column 0 becomes favouriteId, 2 the duration, 3
        // the intensity, 4 the override flag and 5 the stored points; the description has its own
        // getter.
        this.favouriteId = database.favouritesDb.getActivityInt(position, 0);
        this.itemName = database.favouritesDb.getActivityDescription(position);
        this.points = database.favouritesDb.getActivityFloat(position, 2);
        this.selectedOption = database.favouritesDb.getActivityInt(position, 3);
        this.customEntry = database.favouritesDb.getActivityInt(position, 4) == 1;
        this.entryData = database.favouritesDb.getActivityFloat(position, 5);
        // Activity points use the classic rates for countries 0-2, the newer ones otherwise.
        this.entryType = database.generalDb.getCountry() > PointCalcUtils.COUNTRY_OZ_POINTS ? 1 : 0;
        // The user's weight and its unit (0 kg, else lbs), as ActivityEntryDialog reads them.
        this.quantity = database.sharedDb.getFloat(2);
        // Any stored unit other than ACTIVITY_OPTION_0 selects index 1.
        this.unitIndex = database.sharedDb.getFloat(3) == PointCalcUtils.ACTIVITY_OPTION_0 ? 0 : 1;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_add_favourite_activity);
        // The resource text is joined to the name with no separator added.
        setTitle(this.context.getString(this.editingFavourite ? R.string.edit_favourite : R.string.add_to_diary) + this.itemName);
        this.nameEdit = (EditText) findViewById(R.id.fav_activity_name);
        this.nameEdit.setText(this.itemName);
        this.pointsEdit = (EditText) findViewById(R.id.fav_activity_duration);
        this.pointsView = this.pointsEdit;
        // Float.toString shows a whole duration with a decimal, so 30 minutes appears as "30.0".
        this.pointsEdit.setText(Float.toString(this.points));
        this.quantityEdit = (EditText) findViewById(R.id.fav_activity_weight);
        this.quantityEdit.setText(Float.toString(this.quantity));
        this.resultView = (TextView) findViewById(R.id.fav_activity_points);
        this.optionSpinner = (Spinner) findViewById(R.id.fav_activity_intensity);
        ArrayAdapter intensityAdapter = ArrayAdapter.createFromResource(this.context, R.array.activityIntensityOptions, android.R.layout.simple_spinner_item);
        intensityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.optionSpinner.setAdapter(intensityAdapter);
        // A stored intensity outside the adapter's range is not applied to the spinner;
        // selectedOption itself is left unchanged here.
        if (this.selectedOption >= 0 && this.selectedOption < intensityAdapter.getCount()) {
            this.optionSpinner.setSelection(this.selectedOption);
        }
        this.optionSpinner.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(android.widget.AdapterView<?> parent, android.view.View view, int position, long id) {
                // Picking an intensity stores its position and recomputes without re-reading the
                // duration field, so points keeps the last value read.
                selectedOption = position;
                updatePoints(false);
            }

            @Override
            public void onNothingSelected(android.widget.AdapterView<?> parent) {
            }
        });
        this.unitSpinner = (Spinner) findViewById(R.id.fav_activity_weight_unit);
        ArrayAdapter unitAdapter = ArrayAdapter.createFromResource(this.context, R.array.fav_activity_weight_units, android.R.layout.simple_spinner_item);
        unitAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.unitSpinner.setAdapter(unitAdapter);
        // The constructor only ever sets unitIndex to 0 or 1.
        this.unitSpinner.setSelection(this.unitIndex);
        this.unitSpinner.setOnItemSelectedListener(new UnitSpinnerListener(this));
        ((Button) findViewById(R.id.fav_activity_plus)).setOnClickListener(new FivePlusClickListener(this));
        ((Button) findViewById(R.id.fav_activity_minus)).setOnClickListener(new FavPortionsMinusListener(this));
        this.pointsEdit.addTextChangedListener(new RecalculateTextWatcher(this));
        this.quantityEdit.addTextChangedListener(new FoodSearchTextWatcher(this));
        this.datePicker = (DatePicker) findViewById(R.id.fav_activity_datepicker);
        // A year of 0 or less leaves the picker on its own default date.
        if (this.yearValue > 0) {
            this.datePicker.updateDate(this.yearValue, this.monthValue, this.dayValue);
        }
        // 8 is View.GONE. When editing, the date picker is hidden; when adding, the name field is
        // locked, so only an edit lets the name change.
        if (this.editingFavourite) {
            this.datePicker.setVisibility(8);
        } else {
            this.nameEdit.setEnabled(false);
        }
        ((Button) findViewById(R.id.fav_activity_okbtn)).setOnClickListener(new SaveEntryListener(this));
        ((Button) findViewById(R.id.fav_activity_cancelbtn)).setOnClickListener(new CancelDialogClickListener(this));
        // The first calculation uses the duration loaded from the database rather than the field's
        // text.
        updatePoints(false);
    }

    /**
     * Recomputes the activity points from duration, intensity and weight (in lbs). With
     * readDuration the duration is first read back from its field.
     */
    final void updatePoints(boolean readDuration) {
        // Only callers passing true re-read the duration; otherwise the last stored value is
        // reused.
        if (readDuration) {
            this.points = PointCalcUtils.parseFloatText(this.pointsEdit);
        }
        // Kilograms are converted to lbs with a factor of 2.2 and passed through
        // roundToHundredths. For example, 70 kg gives about 154.0, while a lbs weight is used as
        // it stands.
        this.amount = this.unitIndex == 0 ? PointCalcUtils.roundToHundredths(this.quantity * 2.2f) : this.quantity;
        // For an override favourite, entryData keeps the fixed points read from column 5 and no
        // calculation runs.
        if (!this.customEntry) {
            this.entryData = ActivityEntryDialog.calculatePoints(this.points, this.amount, this.selectedOption, this.entryType);
        }
        // resultView is null if this runs before onCreate has found it; entryData is still updated
        // in that case.
        if (this.resultView != null) {
            this.resultView.setText(this.context.getString(R.string.pdiary_points) + Float.toString(this.entryData));
        }
    }
}
