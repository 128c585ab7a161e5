/*
 * Shows a form for adding or editing one diary activity entry, or, through the four-argument
 * constructor, copies a stored activity into favourites and dismisses at once. onCreate picks a
 * layout from the exercise mode and weight unit and binds only the inputs that layout contains. It
 * then prefills the weight from shared settings for a new entry, or loads the stored row for an
 * edit. AddActivityOkListener reads the bound fields, the flags and the static lastMessage
 * directly when OK is pressed, and it only saves once ready is true. calculatePoints turns
 * duration, weight and intensity into a whole number of points.
 */
package com.lansatec.pointcalculatorplus;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

public final class ActivityEntryDialog extends Dialog {

    /**
     * MODE_DEFAULT selects a layout with duration, intensity, weight and a calculate button;
     * MODE_EXERCISE selects a manual layout where only the name, favourite, points and buttons are
     * bound.
     */
    static final int MODE_DEFAULT = 0;
    final static int MODE_EXERCISE = 1;
    TextCallback callback;
    Context context;
    DatabaseSet dataStore;
    /**
     * Row id of the stored activity being edited or copied; the dated add constructor leaves it
     * unset.
     */
    int activityIndex;
    int activityCode;
    /**
     * 0 means kilograms and 1 pounds; any other value means stones with pounds. It decides both
     * the layout and which weight inputs are bound.
     */
    int weightUnit;
    /**
     * Set by the constructors, but onCreate may switch an edited entry to MODE_EXERCISE after
     * reading its row.
     */
    int exerciseMode;
    /**
     * True only from the dated add constructor; false hides the favourite checkbox and makes
     * onCreate load the stored row.
     */
    boolean isNew = false;
    /**
     * The day, month and year are passed unchanged to java.sql.Date by the OK listener, so the
     * month is zero-based.
     */
    int day;
    int month;
    int year;
    EditText activityNameInput;
    CheckBox favouriteCheckBox;
    Spinner intensitySpinner;
    private ArrayAdapter<CharSequence> intensityAdapter;
    EditText durationInput;
    /**
     * Only the weight inputs for the current unit are bound; the others stay null, and stones mode
     * binds both the stones and pounds inputs.
     */
    EditText weightStonesInput;
    EditText weightLbsInput;
    EditText weightKgsInput;
    EditText pointsInput;
    private Button calculateButton;
    Button okButton;
    private Button cancelButton;
    /**
     * Static so the OK listener can build and send each notification text through the same field.
     */
    static String lastMessage;
    /**
     * Chooses which favourites overload the OK listener calls when the checkbox is ticked.
     */
    boolean fromFavourites = false;
    /**
     * False until onCreate has finished; while it is false, the OK listener shows an out-of-date
     * message instead of saving.
     */
    boolean ready;
    private TextWatcher pointsWatcher = new ColorGreenOnEditWatcher(this);
    private TextWatcher measureWatcher = new ColorRedOnEditWatcher(this);
    private TextWatcher nameWatcher = new NextButtonEnableWatcher(this);

    /**
     * Add constructor for the given day; activityCode and weightUnit are kept as passed for the
     * insert, and exerciseMode picks the layout.
     */
    public ActivityEntryDialog(Context context, TextCallback callback,
                               DatabaseSet dataStore, int dayOfMonth,
                               int monthOfYear, int year, int activityCode, int weightUnit,
                               int exerciseMode) {

        super(context);

        this.callback = callback;
        this.context = context;
        this.dataStore = dataStore;
        isNew = true;
        day = dayOfMonth;
        month = monthOfYear;
        this.year = year;
        this.activityCode = activityCode;
        this.weightUnit = weightUnit;
        this.exerciseMode = exerciseMode;
    }

    /**
     * Edit constructor for row activityIndex; it starts in MODE_DEFAULT, which onCreate may change
     * after reading the row.
     */
    public ActivityEntryDialog(Context context, TextCallback callback,
                               DatabaseSet dataStore, int activityIndex, int activityCode,
                               int weightUnit) {

        super(context);

        this.callback = callback;
        this.context = context;
        this.dataStore = dataStore;
        this.activityIndex = activityIndex;
        isNew = false;

        this.activityCode = activityCode;
        this.weightUnit = weightUnit;
        exerciseMode = MODE_DEFAULT;
    }

    /**
     * Prepares no form: it copies the stored row into favourites, reports this through the
     * callback and calls dismiss from the constructor itself.
     */
    public ActivityEntryDialog(Context context, TextCallback callback,
                               DatabaseSet dataStore, int activityIndex) {

        super(context);

        this.callback = callback;
        this.context = context;
        this.dataStore = dataStore;
        this.activityIndex = activityIndex;

        String description = this.dataStore.activityDb.getStringById(
                this.activityIndex, 1);

        int defaultCode = Math.round(this.dataStore.activityDb
                .getFloatById(this.activityIndex, 4));
        float defaultValue = this.dataStore.activityDb.getFloatById(
                this.activityIndex, 3);
        // A non-zero column 3 value is saved with its intensity code. A zero value uses the
        // overload that also stores the points from column 6.
        if (defaultValue != 0) {
            this.dataStore.favouritesDb.insertActivityFavourite(description,
                    defaultValue, defaultCode);
        } else {
            float runningPoints = this.dataStore.activityDb.getFloatById(
                    this.activityIndex, 6);
            this.dataStore.favouritesDb.insertActivityFavourite(description,
                    defaultValue, defaultCode, runningPoints);
        }

        lastMessage = description
                + " "
                + this.context
                .getString(R.string.message_addedtofavs);
        this.callback.notifyText(lastMessage);
        this.dismiss();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The keyboard preference is stored as a string and parsed to an int here.
        int keyboardStyle = PointCalcUtils.parseIntOrZero(PreferenceManager
                .getDefaultSharedPreferences(this.context).getString(
                        "keyboardPreference", "0"));

        // An edited row whose integer columns 3 and 4 are both zero is treated as a manual
        // exercise entry and opened in that layout.
        if (!isNew) {
            int chocFlag = dataStore.activityDb.getIntById(activityIndex, 3);
            int chocAmount = dataStore.activityDb.getIntById(activityIndex, 4);
            if ((chocFlag == 0) && (chocAmount == 0)) {
                exerciseMode = MODE_EXERCISE;
            }
        }

        // Unit 0 uses the kilogram layout and unit 1 the pound layout; any other value uses the
        // stones layout. Exercise mode ignores the unit.
        if (exerciseMode == MODE_DEFAULT) {
            switch (weightUnit) {
                case 0:
                    this.setContentView(R.layout.dialog_addedit_activity_kgs);
                    break;
                case 1:
                    this.setContentView(R.layout.dialog_addedit_activity_lbs);
                    break;
                default:
                    this.setContentView(R.layout.dialog_addedit_activity_stones);
                    break;
            }
        } else {
            this.setContentView(R.layout.dialog_addedit_manualexercise);
        }

        this.setTitle(isNew ? this.context
                .getString(R.string.pdiary_addactivityentry) : this.context
                .getString(R.string.pdiary_editactivityentry));

        int inputType;

        // Preference value 0 gives a phone keypad; any other value gives a decimal number pad. The
        // chosen type is applied to every numeric input.
        if (keyboardStyle == 0) {
            inputType = InputType.TYPE_CLASS_PHONE;
        } else {
            inputType = InputType.TYPE_CLASS_NUMBER
                    | InputType.TYPE_NUMBER_FLAG_DECIMAL;
        }

        activityNameInput = findViewById(R.id.add_activity_edttext);

        activityNameInput.addTextChangedListener(nameWatcher);

        favouriteCheckBox = findViewById(R.id.add_to_activity_fav_checkbox);

        // The favourite option is only offered when adding. It is made invisible rather than
        // removed, so the OK listener can still read it.
        if (!isNew) {
            favouriteCheckBox
                    .setVisibility(Button.INVISIBLE);
        }

        // Only the default layout has intensity, duration, weight and calculate controls. In
        // exercise mode these fields stay null.
        if (exerciseMode == MODE_DEFAULT) {
            intensitySpinner = findViewById(R.id.spinner_add_activity_intensity);

            intensityAdapter = ArrayAdapter.createFromResource(this.context,
                    R.array.activityIntensityOptions,
                    android.R.layout.simple_spinner_item);

            intensityAdapter
                    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            intensitySpinner.setAdapter(intensityAdapter);

            intensitySpinner.setOnItemSelectedListener(
                    new SpinnerSelectionListener(this));

            durationInput = findViewById(
                    R.id.input_activity_duration);
            durationInput.setInputType(inputType);
            durationInput.addTextChangedListener(measureWatcher);

            // Stones mode binds two inputs, the stones and the remaining pounds, which the OK
            // listener recombines as stones times 14 plus pounds.
            switch (weightUnit) {
                case 0:
                    weightKgsInput = findViewById(
                            R.id.input_activity_weight_kgs);
                    weightKgsInput.setInputType(inputType);
                    weightKgsInput.addTextChangedListener(measureWatcher);
                    break;
                case 1:
                    weightLbsInput = findViewById(
                            R.id.input_activity_weight_lbs);
                    weightLbsInput.setInputType(inputType);
                    weightLbsInput.addTextChangedListener(measureWatcher);
                    break;
                case 2:
                    weightStonesInput = findViewById(
                            R.id.input_activity_weight_stones);
                    weightStonesInput.setInputType(inputType);
                    weightStonesInput.addTextChangedListener(measureWatcher);
                    weightLbsInput = findViewById(
                            R.id.input_activity_weight_lbs);
                    weightLbsInput.setInputType(inputType);
                    weightLbsInput.addTextChangedListener(measureWatcher);
                    break;
                default:
                    break;
            }

            calculateButton = findViewById(
                    R.id.add_activity_calculate);
            calculateButton.setOnClickListener(new PointsCalcClickListener(
                    this));
        }

        pointsInput = findViewById(R.id.add_activity_txt_numpoints);
        pointsInput.setInputType(inputType);
        pointsInput.addTextChangedListener(pointsWatcher);

        okButton = findViewById(R.id.add_activity_okbtn);
        okButton.setOnClickListener(new AddActivityOkListener(this));
        okButton.setEnabled(false);

        cancelButton = findViewById(R.id.add_activity_cancelbtn);
        cancelButton.setOnClickListener(new ActivityEntryCancelClickListener(this));

        // New entries prefill the weight from shared settings, slot 2 holding the weight and slot
        // 3 its unit. A stored weight of zero leaves the inputs empty.
        if (isNew) {
            if (exerciseMode == MODE_DEFAULT) {
                float defaultWeight = dataStore.sharedDb
                        .getFloat(2);
                float defaultUnit = dataStore.sharedDb
                        .getFloat(3);
                if (defaultWeight != 0) {
                    switch (weightUnit) {
                        case 0:
                            // A weight stored in unit ACTIVITY_OPTION_0 is shown unchanged. Any
                            // other unit is taken as pounds and multiplied by 0.453 to give
                            // kilograms.
                            weightKgsInput
                                    .setText(Float.toString(defaultUnit != PointCalcUtils.ACTIVITY_OPTION_0 ? defaultWeight * 0.453f
                                            : defaultWeight));
                            break;
                        case 1:
                            // The reverse case: a weight in unit ACTIVITY_OPTION_0 is multiplied
                            // by 2.204 to give pounds, and other units are shown as they are.
                            weightLbsInput
                                    .setText(Float.toString(defaultUnit == PointCalcUtils.ACTIVITY_OPTION_0 ? defaultWeight * 2.204f
                                            : defaultWeight));
                            break;
                        case 2:
                            if (defaultUnit == PointCalcUtils.ACTIVITY_OPTION_0) {
                                defaultWeight = defaultWeight * 2.204f;
                            }
                            // Pounds are split by integer division, dropping any fraction: 160.7
                            // lb gives 160 / 14 = 11 stones and 160 - 154 = 6 lb.
                            float stonesPart = (int) defaultWeight / 14;
                            float lbsPart = ((int) defaultWeight)
                                    - (stonesPart * 14);
                            weightStonesInput.setText(Float.toString(stonesPart));
                            weightLbsInput.setText(Float.toString(lbsPart));
                            break;
                        default:
                            break;
                    }
                }
            }
        } else {
            // Edits load the row: column 1 holds the name, 3 the duration, 4 the intensity code, 6
            // the points, 7 the weight and 8 its unit.
            String description = dataStore.activityDb.getStringById(
                    activityIndex, 1);

            activityNameInput.setText(description);

            if (exerciseMode == MODE_DEFAULT) {
                int defaultCode = Math.round(dataStore.activityDb
                        .getFloatById(activityIndex, 4));
                // Codes outside ACTIVITY_OPTION_0..ACTIVITY_OPTION_2 leave the spinner at its first
                // item.
                if ((defaultCode >= PointCalcUtils.ACTIVITY_OPTION_0)
                        && (defaultCode <= PointCalcUtils.ACTIVITY_OPTION_2)) {
                    intensitySpinner.setSelection(defaultCode);
                }

                String defaultValue = dataStore.activityDb
                        .getStringById(activityIndex, 3);
                durationInput.setText(defaultValue);
            }

            description = dataStore.activityDb.getStringById(
                    activityIndex, 6);
            pointsInput.setText(description);

            // The stored weight is converted to the dialog's unit with the same factors as the
            // new-entry prefill. For stones, 70 kg becomes 154.28 lb, which is shown as 11 stones
            // and 0 lb.
            if (exerciseMode == MODE_DEFAULT) {
                int currentUnit = Math.round(dataStore.activityDb
                        .getFloatById(activityIndex, 8));
                Float currentWeight = dataStore.activityDb.getFloatById(
                        activityIndex, 7);

                switch (weightUnit) {
                    case 0:
                        weightKgsInput
                                .setText(Float.toString(currentUnit != PointCalcUtils.ACTIVITY_OPTION_0 ? currentWeight * 0.453f
                                        : currentWeight));
                        break;
                    case 1:
                        weightLbsInput
                                .setText(Float.toString(currentUnit == PointCalcUtils.ACTIVITY_OPTION_0 ? currentWeight * 2.204f
                                        : currentWeight));
                        break;
                    case 2:
                        float weightInLbs;
                        if (currentUnit == PointCalcUtils.ACTIVITY_OPTION_0) {
                            weightInLbs = currentWeight * 2.204f;
                        } else {
                            weightInLbs = currentWeight;
                        }
                        float stonesPart = (int) weightInLbs / 14;
                        float lbsPart = ((int) weightInLbs) - (stonesPart * 14);
                        weightStonesInput.setText(Float.toString(stonesPart));
                        weightLbsInput.setText(Float.toString(lbsPart));
                        break;
                    default:
                        break;
                }
            }
        }

        // Sets the points text to opaque dark green once any prefill is done.
        pointsInput.setTextColor(0xFF006400);

        // Set last, so the OK listener only saves after every input is bound and filled.
        ready = true;
    }

    /**
     * Multiplies the two values by a rate chosen from the two options and
     * rounds the result to the nearest whole number.
     */
    static float calculatePoints(float duration, float weight, int intensity, int rateOption) {
        // Each intensity has its own pair of rates: 0 and 1 each have one, and any other value
        // uses the highest pair. rateOption 0 takes the lower rate of each pair.
        float rate;
        if (intensity == 0) {
            rate = rateOption == 0 ? 0.0002332f : 0.000329f;
        } else if (intensity == 1) {
            rate = rateOption == 0 ? 0.000327f : 0.000457f;
        } else {
            rate = rateOption == 0 ? 0.0008077f : 0.001161f;
        }
        float points = rate * (duration * weight);
        float wholePoints = (float) Math.floor(points);
        // A fraction of exactly 0.5 rounds down. Duration 60 and weight 70 at intensity 0 with
        // option 0 give 0.0002332 * 4200 = 0.979, which rounds to 1; intensity 2 with option 1
        // gives 4.876, which rounds to 5.
        return (points - wholePoints > 0.5 ? 1.0f : 0.0f) + wholePoints;
    }

}
