/*
 * Shows a tabbed screen that lets the user pick one of eight body goals (weight or a body
 * measurement) and then lists that goal's recorded entries with the change since the previous
 * entry and since the first entry. refreshView swaps between the type-choice layout and the entry
 * layout based on showingTypeList, and the entry layout calls loadEntries, which reads rows from
 * the session's dailyDb into several index-aligned static lists that the list adapter is then told
 * to redraw. Weight rows are converted to the user's weight unit and get a BMI line; measurement
 * rows go through loadMeasureEntries instead. Session 12 is started on create and resume and ended
 * on pause and destroy, and every database access goes through app.sessions[12].
 */
package com.lansatec.pointcalculatorplus;

import static com.lansatec.pointcalculatorplus.PointCalcUtils.*;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class Form_GoalTracker extends Activity {

    /**
     * Parallel lists, one slot per displayed entry in the same order, so index x in each list
     * describes the same row; being public static they can be reached without an instance, and
     * onCreate replaces them with fresh lists.
     */
    public static ArrayList entryIds;
    public static ArrayList entryValues;
    public static ArrayList entryNotes;
    public static ArrayList entryBmiTexts;
    public static ArrayList entryTrends;
    public static ArrayList typeButtons;
    public static ArrayList typeCodes;
    /**
     * Display units read during updateUnitLabels and loadEntries; they are static, so the dialogs
     * opened by the static show methods see the same values the header was built with.
     */
    static int weightUnit;
    static int measureUnit;
    /**
     * Static code of the goal being shown; it starts as PAIR_OPTION_3 and keeps its value across
     * instances of this activity, so loadEntries and updateUnitLabels use whatever goal was chosen
     * last.
     */
    static int goalType = PAIR_OPTION_3;
    public static int oneMonthDays = 30;
    public static int twoMonthDays = 60;
    public static int threeMonthDays = 90;
    public static int sixMonthDays = 180;
    public static int oneYearDays = 365;
    public static int twoYearDays = 720;
    /**
     * Copied from twoMonthDays once, when the class loads, so it holds 60 even if twoMonthDays is
     * later reassigned.
     */
    public static int defaultPeriodDays = twoMonthDays;
    public static int currentPeriod = 0;
    /** What the chart plots: 0 lb (lb and st), 1 kg, 2 inch, 3 cm; set by GoalTrackerViewClickListener. */
    static int graphMode;
    /**
     * Height in centimetres, recomputed only when updateUnitLabels runs for the weight goal; 0
     * means no height, and loadEntries then shows the no-BMI text instead of a number.
     */
    private static float heightCm = 0;

    MyApplication app;

    /**
     * Position in the entry lists of the row the user picked; the static dialog methods below read
     * it to find the entry's id and notes.
     */
    int selectedIndex;
    private final int baseValue = SEX_OPTION_4;
    /**
     * Header figures; in stone mode the value holds whole stones and the remainder holds pounds,
     * and in every other mode the remainder is 0.
     */
    private float totalLostValue = 0;
    private float totalLostRemainder = 0;
    private float lastLostValue = 0;
    private float lastLostRemainder = 0;
    private final boolean isDirty = true;
    private final boolean isLoaded = false;
    Activity activity;
    Context context;
    /**
     * true shows the eight goal buttons, false shows the entries of goalType; onKeyDown and
     * refreshView rely on it to choose the layout.
     */
    boolean showingTypeList = true;

    private TextView goalTypeLabel;
    private TextView totalLostPrimary;
    private TextView totalLostPrimaryInfo;
    private TextView totalLostSecondary;
    private TextView totalLostSecondaryInfo;
    private TextView lastLostPrimary;
    private TextView lastLostPrimaryInfo;
    private TextView lastLostSecondary;
    private TextView lastLostSecondaryInfo;
    private ImageButton addEntryButton;
    private ImageButton drawChartButton;
    private ImageButton backButton;
    private ListView entryList;
    /**
     * Static, so it is replaced each time the entry layout is built; loadEntries calls
     * notifyDataSetChanged on whichever adapter was set last.
     */
    private static GoalTrackerAdapter goalAdapter;
    private ArrayList entrySecondaryIds;
    private ArrayList entryUnits;
    /**
     * One listener bound to this activity is created with the instance and reused every time the
     * entry layout is rebuilt.
     */
    private AdapterView.OnItemClickListener itemClickListener = new GoalItemClickListener(this);

    /* Called when the activity is first created */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The lists must exist before refreshView, because building the type layout clears
        // typeButtons and typeCodes and building the entry layout fills the entry lists.
        super.onCreate(savedInstanceState);
        context = this;
        activity = this;
        app = (MyApplication) getApplication();
        entryIds = new ArrayList();
        entrySecondaryIds = new ArrayList();
        entryUnits = new ArrayList();
        entryValues = new ArrayList();
        entryNotes = new ArrayList();
        entryTrends = new ArrayList();
        entryBmiTexts = new ArrayList();
        typeButtons = new ArrayList();
        typeCodes = new ArrayList();

        //current usage session
        app.startSession(12, activity, context);

        // On first launch onResume also runs right after this, so the layout is built again there.
        refreshView();
    }

    /**
     * Re-reads the application and restarts session 12, because onPause ended it.
     */
    protected void onResume() {
        super.onResume();
        activity = this;
        context = this;
        app = (MyApplication) getApplication();

        //current usage session
        app.startSession(12, activity, context);

        refreshView();

        //on resume, if showing entries, refresh the entries
        if (!showingTypeList) {
            // Refreshes heightCm and the unit labels before reloading, so a height or unit changed
            // in settings while this screen was hidden shows up in the list and BMI text.
            updateUnitLabels();
            loadEntries(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        //current usage session
        app = (MyApplication) activity.getApplication();
        // Pairs with startSession(12) from onCreate; the application object is fetched again
        // through the stored activity before ending the session.
        app.endSession(12);
    }

    @Override
    public void startManagingCursor(Cursor c) {
        // Cursors are handed to the activity to manage only on API 10 and lower; on newer versions
        // this override does nothing with them.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) { // API 10 and lower
            super.startManagingCursor(c);
        }
    }//end start managing cursor

    @Override
    public void onPause() {
        super.onPause();

        //current usage session
        app = (MyApplication) activity.getApplication();
        // Ends the session started in onCreate or onResume; onResume starts it again when the
        // screen returns.
        app.endSession(12);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Rebuilds whichever layout showingTypeList selects, so the view is inflated again for the
        // new configuration while the chosen goal stays the same.
        refreshView();
    }

    @Override
    public boolean onSearchRequested() {
        // Inside a TabActivity the search request goes to the hosting tab activity; otherwise the
        // default handling runs.
        if (getParent() instanceof TabActivity)
            return getParent().onSearchRequested();
        else
            return super.onSearchRequested();
    }

    /**
     * Inflates one of two layouts through the parent activity's inflater and rebinds every view
     * reference and listener, because setContentView replaces all views and older references no
     * longer point at what is on screen.
     */
    final void refreshView() {

        if (showingTypeList) {
            //inflate view from layout file
            LayoutInflater inflater = LayoutInflater.from(getParent());
            // Goal-choice layout: the user picks which goal to track here.
            View view = inflater.inflate(R.layout.activity_display_goal_options, null);
            setContentView(view);

            // Cleared first so that rebuilding the view (for example on a configuration change)
            // doesn't leave duplicate entries.
            typeButtons.clear();
            typeCodes.clear();

            // Each button is added with its goal code at the same index, so typeButtons.get(x)
            // pairs with typeCodes.get(x); PAIR_OPTION_0 is the weight goal and the other seven
            // are measurements.
            typeButtons.add((Button) findViewById(R.id.btn_goal_type_weight));
            typeCodes.add(PAIR_OPTION_0);
            typeButtons.add((Button) findViewById(R.id.btn_goal_type_waist));
            typeCodes.add(PAIR_OPTION_1);
            typeButtons.add((Button) findViewById(R.id.btn_goal_type_chest));
            typeCodes.add(PAIR_OPTION_2);
            typeButtons.add((Button) findViewById(R.id.btn_goal_type_calves));
            typeCodes.add(PAIR_OPTION_3);
            typeButtons.add((Button) findViewById(R.id.btn_goal_type_neck));
            typeCodes.add(PAIR_OPTION_4);
            typeButtons.add((Button) findViewById(R.id.btn_goal_type_arm));
            typeCodes.add(PAIR_OPTION_5);
            typeButtons.add((Button) findViewById(R.id.btn_goal_type_thigh));
            typeCodes.add(PAIR_OPTION_6);
            typeButtons.add((Button) findViewById(R.id.btn_goal_type_hips));
            typeCodes.add(PAIR_OPTION_7);

            // Each of the eight buttons gets its own ItemSelectListener bound to this activity.
            for (int x = 0; x < typeButtons.size(); x++) {
                Button btn = (Button) typeButtons.get(x);
                btn.setOnClickListener(new ItemSelectListener(this));
            }
        } else {
            //inflate view from layout file
            LayoutInflater inflater = LayoutInflater.from(getParent());
            View view = inflater.inflate(R.layout.activity_display_goal_weight, null);
            setContentView(view);

            // Entry layout: the header views must be found before updateUnitLabels runs, since
            // that method sets their text and visibility.
            addEntryButton = (ImageButton) findViewById(R.id.goal_weight_btn_addentry);
            drawChartButton = (ImageButton) findViewById(R.id.goal_weight_btn_drawchart);
            backButton = (ImageButton) findViewById(R.id.goal_back_button);
            backButton.setOnClickListener(new GoalTrackerBackClickListener(this));
            totalLostPrimary = (TextView) findViewById(R.id.goal_weight_total_lost_value_primary);
            totalLostPrimaryInfo = (TextView) findViewById(R.id.goal_weight_total_lost_primary_value_info);
            totalLostSecondaryInfo = (TextView) findViewById(R.id.goal_weight_total_lost_value_secondary_info);
            totalLostSecondary = (TextView) findViewById(R.id.goal_weight_total_lost_value_secondary);
            goalTypeLabel = (TextView) findViewById(R.id.goal_type_of_goal);
            lastLostPrimary = (TextView) findViewById(R.id.goal_weight_last_lost_value_primary);
            lastLostPrimaryInfo = (TextView) findViewById(R.id.goal_weight_last_lost_primary_value_info);
            lastLostSecondary = (TextView) findViewById(R.id.goal_weight_last_lost_value_secondary);
            lastLostSecondaryInfo = (TextView) findViewById(R.id.goal_weight_last_lost_value_secondary_info);

            // Sets heightCm and the unit labels before loadEntries, because the BMI text and unit
            // conversions in loadEntries depend on them.
            updateUnitLabels();

            addEntryButton.setOnClickListener(new GoalTrackerClickListener(this));
            drawChartButton.setOnClickListener(new GoalTrackerViewClickListener(this));

            entryList = (ListView) findViewById(R.id.goal_weight_mainListView);
            //create a new adapter and load entries
            Form_GoalTracker.goalAdapter = new GoalTrackerAdapter(context);
            // The new adapter is set before loadEntries, which calls notifyDataSetChanged on it at
            // the end of the weight path.
            entryList.setAdapter(goalAdapter);
            entryList.setOnItemClickListener(itemClickListener);
            // true also asks loadGoals to refresh and, for measurement goals, updates the header
            // figures.
            loadEntries(true);
        }
    }

    /** The chart button takes no clicks while the duration choice is open. */
    void setBusy(boolean ready) {
        drawChartButton.setEnabled(ready);
    }

    /**
     * Back on the entry layout returns to the goal choice and consumes the key; on the choice
     * layout, and for every other key, the default handling runs.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (!showingTypeList) {
                showingTypeList = true;
                refreshView();
            } else {
                result = super.onKeyDown(keyCode, event);
            }
        } else {
            //must pass the keyCode through otherwise the
            //user never leaves the activity/tab
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * Prepares header labels for the current goalType: for weight it also works out heightCm and
     * picks kg, lb or stone-and-pound labels; for a measurement it picks cm or inch labels and the
     * goal's title.
     */
    private void updateUnitLabels() {
        if (goalType == PAIR_OPTION_0) {
            SharedPreferences prefs = PreferenceManager
                    .getDefaultSharedPreferences(context);

            // parseIntOrZero and parseFloatOrZero turn a missing or non-numeric setting into 0,
            // which leaves heightCm at 0 and so turns off the BMI.
            int unitOption = parseIntOrZero(prefs.getString("heightMeasure",
                    "0"));
            float heightValue1 = parseFloatOrZero(
                    prefs.getString("heightPrimary", "0"));
            float heightValue2 = parseFloatOrZero(
                    prefs.getString("heightSecondary", "0"));

            // With SPEED_OPTION_1 the primary height is already centimetres; otherwise it is read
            // as feet plus inches, e.g. 5 and 10 give 5*12+10 = 70 in, and 70*2.54 = 177.8 cm.
            if (unitOption == SPEED_OPTION_1) {
                heightCm = heightValue1;
            } else {
                heightValue2 += heightValue1 * 12;
                heightCm = heightValue2 * 2.54f;
            }

            // kg and lb show only the primary fields; the remaining option shows stones in the
            // primary fields and pounds in the secondary ones.
            weightUnit = app.sessions[12].generalDb.getWeight();
            if (weightUnit == ACTIVITY_OPTION_0) { // kg
                totalLostSecondary.setVisibility(View.INVISIBLE);
                totalLostSecondaryInfo.setVisibility(View.INVISIBLE);
                lastLostSecondary.setVisibility(View.INVISIBLE);
                lastLostSecondaryInfo.setVisibility(View.INVISIBLE);
                totalLostPrimaryInfo.setText(R.string.activity_weight_kgs);
                lastLostPrimaryInfo.setText(R.string.activity_weight_kgs);
            } else if (weightUnit == ACTIVITY_OPTION_1) { // lb
                totalLostSecondary.setVisibility(View.INVISIBLE);
                totalLostSecondaryInfo.setVisibility(View.INVISIBLE);
                lastLostSecondary.setVisibility(View.INVISIBLE);
                lastLostSecondaryInfo.setVisibility(View.INVISIBLE);
                totalLostPrimaryInfo.setText(R.string.activity_weight_lbs);
                lastLostPrimaryInfo.setText(R.string.activity_weight_lbs);
            } else {
                // Stone mode: the secondary fields carry the pound part that loadEntries splits
                // off.
                totalLostSecondary.setVisibility(View.VISIBLE);
                totalLostSecondaryInfo.setVisibility(View.VISIBLE);
                lastLostSecondary.setVisibility(View.VISIBLE);
                lastLostSecondaryInfo.setVisibility(View.VISIBLE);
                totalLostPrimaryInfo.setText(R.string.activity_weight_st);
                lastLostPrimaryInfo.setText(R.string.activity_weight_st);
                totalLostSecondaryInfo.setText(R.string.activity_weight_lbs);
                lastLostSecondaryInfo.setText(R.string.activity_weight_lbs);
            }

            goalTypeLabel.setText(R.string.goal_type_weightloss);
        } else {
            // Measurements use only the primary fields; the unit comes from sharedDb slot 6 cast
            // to int, and anything other than MEASURE_CM is labelled as inches.
            totalLostSecondary.setVisibility(View.INVISIBLE);
            totalLostSecondaryInfo.setVisibility(View.INVISIBLE);
            lastLostSecondary.setVisibility(View.INVISIBLE);
            lastLostSecondaryInfo.setVisibility(View.INVISIBLE);

            //set measure unit
            measureUnit =
                    (int) app.sessions[12].sharedDb.getFloat(6);
            if (measureUnit == MEASURE_CM) { // cm
                totalLostPrimaryInfo.setText(R.string.firstime_calc_cms);
                lastLostPrimaryInfo.setText(R.string.firstime_calc_cms);
            } else {
                totalLostPrimaryInfo.setText(R.string.firstime_calc_inch);
                lastLostPrimaryInfo.setText(R.string.firstime_calc_inch);
            }

            // Chooses the title for the seven measurement codes; a code outside them leaves the
            // label as it was.
            if (goalType == PAIR_OPTION_1) {
                goalTypeLabel.setText(R.string.goal_type_waist_measure);
            } else if (goalType == PAIR_OPTION_2) {
                goalTypeLabel.setText(R.string.goal_type_chest_measure);
            } else if (goalType == PAIR_OPTION_3) {
                goalTypeLabel.setText(R.string.goal_type_calves_measure);
            } else if (goalType == PAIR_OPTION_4) {
                goalTypeLabel.setText(R.string.goal_type_neck_measure);
            } else if (goalType == PAIR_OPTION_5) {
                goalTypeLabel.setText(R.string.goal_type_upperarm_measure);
            } else if (goalType == PAIR_OPTION_6) {
                goalTypeLabel.setText(R.string.goal_type_thigh_measure);
            } else if (goalType == PAIR_OPTION_7) {
                goalTypeLabel.setText(R.string.goal_type_hips_measure);
            }
        }
    }

    /**
     * Fills the entry lists and header for the weight goal. Measurement goals go to
     * loadMeasureEntries. updateAll is passed through to dailyDb.loadGoals.
     */
    final void loadEntries(boolean updateAll) {

        // Weight path: converts each row to the display unit, builds BMI text and trends, then
        // sets the header and stores summary values for the widget.
        int numberEntries = 0;

        if (goalType == PAIR_OPTION_0) { //if goal weight
            weightUnit = app.sessions[12].generalDb.getWeight();

            // Returns the number of rows now loaded; the getGoal* calls below read them by index 0
            // to numberEntries-1, so they must follow this call.
            if (updateAll) {
                numberEntries = app.sessions[12].dailyDb.loadGoals(goalType, true);
            } else {
                numberEntries = app.sessions[12].dailyDb.loadGoals(goalType, false);
            }

            float firstEntryValue = 0;
            float lastEntryValue = 0;
            String totalLostText = "=";
            String lastLostText = "=";

            float currentValue = 0;
            float currentTableRatio = 0;

            int currentId = 0;
            int currentSecondaryId = 0;
            int currentUnit = 0;


            // Cleared before filling so every list ends with the same length for the adapter.
            entryIds.clear();
            entrySecondaryIds.clear();
            entryUnits.clear();
            entryValues.clear();
            entryNotes.clear();
            entryTrends.clear();
            entryBmiTexts.clear();

            if (numberEntries > 0) {
                for (int x = 0; x < numberEntries; x++) {
                    currentId = app.sessions[12].dailyDb.getGoalInt(x, 0);
                    currentSecondaryId = app.sessions[12].dailyDb.getGoalInt(x, 2);
                    currentUnit = app.sessions[12].dailyDb.getGoalInt(x, 3);
                    float rawValue = app.sessions[12].dailyDb.getGoalValue(x);
                    currentValue = rawValue;
                    String currentNotes = app.sessions[12].dailyDb.getGoalEntryDate(x);
                    String BMIText = "";

                    //if st, lb
                    if (weightUnit == ACTIVITY_OPTION_2 || weightUnit == ACTIVITY_OPTION_1) {
                        // A row stored in kg is shown in pounds by multiplying by 2.204 and
                        // rounding to a tenth, e.g. 80 kg gives 176.32, shown as 176.3.
                        if (currentUnit == ACTIVITY_OPTION_0) {
                            currentValue *= 2.204f;
                            currentValue = roundToNearestTenth(currentValue);
                        }
                    }

                    //if kg
                    if (weightUnit == ACTIVITY_OPTION_0) { //kilos
                        // Rows stored with either the stone or the pound unit are scaled as pounds
                        // into kg, e.g. 176 gives 79.728, shown as 79.7.
                        if (currentUnit == ACTIVITY_OPTION_2 ||
                                currentUnit == ACTIVITY_OPTION_1) { //st, lb
                            currentValue *= 0.453f;
                            currentValue = roundToNearestTenth(currentValue);
                        }
                    }

                    //set first entry value (to determine total change)
                    if (x == 0) {
                        // Index 0 supplies the first value and the final index the last value;
                        // their difference is the total change.
                        firstEntryValue = currentValue;
                    }

                    //convert stored value to kg for the BMI
                    if (currentUnit == ACTIVITY_OPTION_2 || currentUnit == ACTIVITY_OPTION_1) { //st or lb
                        // BMI uses the unrounded stored value converted to kg, not the rounded
                        // display value, so it doesn't depend on the display unit.
                        currentTableRatio = rawValue * 0.453f;
                    } else {
                        currentTableRatio = rawValue;
                    }
                    lastEntryValue = currentValue;

                    // One add per list per row keeps the lists aligned; entryTrends is filled
                    // after the loop.
                    entryIds.add(currentId);
                    entrySecondaryIds.add(currentSecondaryId);
                    entryUnits.add(currentUnit);
                    entryValues.add(currentValue);
                    entryNotes.add(currentNotes);

                    //BMI STUFF
                    if (heightCm == 0) {
                        // With heightCm at 0 the formula would divide by zero, so a fixed text is
                        // shown instead.
                        BMIText = context.getString(R.string.goal_weight_nobmi);
                    } else {
                        BMIText = context.getString(R.string.goal_weight_bmi_pre);

                        //work out BMI (metric)
                        float BMI = currentTableRatio
                                / ((heightCm / 100) * (heightCm / 100));
                        // kg divided by height in metres squared, e.g. 80 kg at 177.8 cm gives
                        // 80/3.1613 = 25.31, which the bands below place in the overweight range.
                        BMI = roundTo2dp(BMI);

                        BMIText += Float.toString(BMI);

                        // Bands are checked in ascending order, so each branch covers from the
                        // previous limit up to its own; 40 and above falls to the last one.
                        if (BMI < 16.5) {
                            BMIText += context.getString(R.string.goal_weight_bmi_severlyunder);
                        } else if (BMI < 18.5) {
                            BMIText += context.getString(R.string.goal_weight_bmi_under);
                        } else if (BMI < 25) {
                            BMIText += context.getString(R.string.goal_weight_bmi_normal);
                        } else if (BMI < 30) {
                            BMIText += context.getString(R.string.goal_weight_bmi_overweight);
                        } else if (BMI < 35) {
                            BMIText += context.getString(R.string.goal_weight_bmi_obeseI);
                        } else if (BMI < 40) {
                            BMIText += context.getString(R.string.goal_weight_bmi_obeseII);
                        } else {
                            BMIText += context.getString(R.string.goal_weight_bmi_obeseIII);
                        }

                    }
                    //..BMI stuff
                    entryBmiTexts.add(BMIText);
                }
            } else { //there are no entries (e.g. all are deleted)
                // With no rows, a single placeholder row with id 9999 and zero values is added,
                // and the header figures are reset to 0.
                entryIds.add(9999);
                entrySecondaryIds.add(0);
                entryUnits.add(0);
                entryValues.add(0f);
                entryNotes.add("");
                entryTrends.add(0);
                entryBmiTexts.add("");
                totalLostValue = 0;
                totalLostRemainder = 0;
                lastLostValue = 0;
                lastLostRemainder = 0;
                firstEntryValue = 0;
                lastEntryValue = 0;
            }

            // Each row is compared with the row after it: 1 if it is larger, -1 if smaller, 0 if
            // equal; the added 0 for the final row, or the single 0 for one row, gives one trend
            // per row when there is at least one row.
            if (numberEntries != 1) {
                //set trend
                for (int x = 0; x < numberEntries - 1; x++) {
                    float currentVal = (Float) entryValues.get(x);
                    float prevVal = (Float) entryValues.get(x + 1);
                    if (currentVal > prevVal) {
                        entryTrends.add(1);
                    } else if (currentVal < prevVal) {
                        entryTrends.add(-1);
                    } else {
                        entryTrends.add(0);
                    }
                }

                //MUST ADD A 0 FOR THE LAST ENTRY!!!!
                entryTrends.add(0);
            } else {
                entryTrends.add(0);
            }

            // Last change is row 0 minus row 1, e.g. 180.5 and 178.0 give +2.5; it needs at least
            // two rows.
            if (numberEntries > 1) {
                //set previous value
                float totalLost = (Float) entryValues.get(0)
                        - (Float) entryValues.get(1);

                if (weightUnit == ACTIVITY_OPTION_2) { // display st
                    float tempPartStones = 0;
                    float tempPartLbs = 0;

                    // Stone mode splits the change into whole stones and pounds, e.g. 20 lb:
                    // (int)20/14 = 1 stone and 20-14 = 6 lb; below 14 either way everything stays
                    // in pounds.
                    if ((totalLost >= 14) || (totalLost <= -14)) {
                        tempPartStones = (int) totalLost / 14;
                        tempPartLbs = totalLost - (tempPartStones * 14);
                    } else {//less than 14, but more than 0 (or less than 0)
                        tempPartLbs = totalLost;
                    }

                    tempPartLbs = roundToNearestTenth(tempPartLbs);

                    //set values
                    lastLostValue = tempPartStones;
                    lastLostRemainder = tempPartLbs;
                } else {
                    // kg and lb show the change rounded to a tenth with no remainder.
                    lastLostValue = roundToNearestTenth(totalLost);
                    lastLostRemainder = 0f;
                }

                // An increase gets a "+" and red text; a decrease gets no sign text, since
                // Float.toString already writes the minus, and green text.
                if (totalLost > 0) { //positive
                    lastLostText = "+";
                    lastLostPrimary.setTextColor(Color.RED);
                    lastLostSecondary.setTextColor(Color.RED);
                } else { //negative
                    lastLostText = "";
                    lastLostPrimary.setTextColor(Color.GREEN);
                    lastLostSecondary.setTextColor(Color.GREEN);
                }
            } else {
                // With fewer than two rows there is no previous value, so the change is 0 in white
                // and the sign text stays "=".
                lastLostValue = 0f;
                lastLostRemainder = 0f;
                lastLostPrimary.setTextColor(Color.WHITE);
                lastLostSecondary.setTextColor(Color.WHITE);
            }

            //display total lost, if the value is 0, then show result in white
            float totalLost = firstEntryValue - lastEntryValue;
            // Total change is the value at index 0 minus the value at the final index; exactly 0
            // (including no rows) gives "=" and white.
            if (totalLost != 0) {
                if (weightUnit == ACTIVITY_OPTION_2) { // display st
                    float tempPartStones = 0;
                    float tempPartLbs = 0;
                    // Java division truncates toward zero, so -30 lb becomes -2 stones and -30+28
                    // = -2 lb, and both parts keep the same sign.
                    tempPartStones = (int) totalLost / 14;
                    tempPartLbs = totalLost - (tempPartStones * 14);

                    tempPartLbs = roundToNearestTenth(tempPartLbs);

                    //set values
                    totalLostValue = tempPartStones;
                    totalLostRemainder = tempPartLbs;
                } else {
                    totalLostValue = roundToNearestTenth(totalLost);
                    totalLostRemainder = 0f;
                }

                if (totalLost > 0) { //positive
                    totalLostText = "+";
                    totalLostPrimary.setTextColor(Color.RED);
                    totalLostSecondary.setTextColor(Color.RED);
                } else { //negative
                    totalLostText = "";
                    totalLostPrimary.setTextColor(Color.GREEN);
                    totalLostSecondary.setTextColor(Color.GREEN);
                }
            } else {
                totalLostValue = 0f;
                totalLostRemainder = 0f;
                totalLostText = "=";
                totalLostPrimary.setTextColor(Color.WHITE);
                totalLostSecondary.setTextColor(Color.WHITE);
            }

            // The secondary fields get the remainder even in kg or lb mode, where updateUnitLabels
            // has hidden them.
            totalLostPrimary.setText(Float.toString(totalLostValue));
            totalLostSecondary.setText(Float.toString(totalLostRemainder));

            lastLostPrimary.setText(Float.toString(lastLostValue));
            lastLostSecondary.setText(Float.toString(lastLostRemainder));

            String lastLostStringToExcel = "";
            String totalLostStringToExcel = "";

            // Builds one-line summaries (sign text, value, unit, plus the pound part in stone
            // mode) that are saved for the widget below.
            if (weightUnit == ACTIVITY_OPTION_2) { // display st
                totalLostStringToExcel = totalLostText + Float.toString(totalLostValue)
                        + context.getString(R.string.activity_weight_st) + " ";

                totalLostStringToExcel += Float.toString(totalLostRemainder)
                        + context.getString(R.string.activity_weight_lbs);

                lastLostStringToExcel = lastLostText + Float.toString(lastLostValue)
                        + context.getString(R.string.activity_weight_st) + " ";

                lastLostStringToExcel += Float.toString(lastLostRemainder)
                        + context.getString(R.string.activity_weight_lbs);
            } else if (weightUnit == ACTIVITY_OPTION_0) { //display kgs
                totalLostStringToExcel = totalLostText + Float.toString(totalLostValue)
                        + context.getString(R.string.activity_weight_kgs);
                lastLostStringToExcel = lastLostText + Float.toString(lastLostValue)
                        + context.getString(R.string.activity_weight_kgs);
            } else { //display lb
                totalLostStringToExcel = totalLostText + Float.toString(totalLostValue)
                        + context.getString(R.string.activity_weight_lbs);
                lastLostStringToExcel = lastLostText + Float.toString(lastLostValue)
                        + context.getString(R.string.activity_weight_lbs);
            }

            // Only when real rows exist: row 0's value and unit, a flag of 1.0 and both summary
            // strings are saved in sharedDb, then the widget's update service is started so it can
            // pick them up.
            if (numberEntries > 0) {
                //store the latest values for the widget
                app.sessions[12].sharedDb.setFloat("generalII", (Float) entryValues.get(0));
                // The unit is an Integer in the list; it is widened to float to fit setFloat.
                app.sessions[12].sharedDb.setFloat("generalIII", (Integer) entryUnits.get(0));
                app.sessions[12].sharedDb.setFloat("generalXI", 1.0f);
                app.sessions[12].sharedDb.setString("generalIX", totalLostStringToExcel);
                app.sessions[12].sharedDb.setString("generalX", lastLostStringToExcel);

                //also update the weight widget
                Intent intent = new Intent(context, WeightWidget.UpdateService.class);
                context.startService(intent);
            }

            //update entries
            goalAdapter.notifyDataSetChanged();
        } else {
            // Measurement goals read a separate path with no BMI and no stone split.
            loadMeasureEntries(updateAll);
        }
    }

    /**
     * Same row loading and trend logic as the weight path, converting between cm and inch; with
     * update false only the lists are refilled, and the header and adapter are left alone.
     */
    private void loadMeasureEntries(boolean update) {

        int numberEntries = 0;

        if (update) {
            numberEntries = app.sessions[12].dailyDb.loadGoals(goalType, true);
        } else {
            numberEntries = app.sessions[12].dailyDb.loadGoals(goalType, false);
        }

        float firstEntryValue = 0;
        float lastEntryValue = 0;

        float currentValue = 0;

        int currentId = 0;
        int currentSecondaryId = 0;
        int currentUnit = 0;


        entryIds.clear();
        entrySecondaryIds.clear();
        entryUnits.clear();
        entryValues.clear();
        entryNotes.clear();
        entryTrends.clear();
        entryBmiTexts.clear();

        if (numberEntries > 0) {
            for (int x = 0; x < numberEntries; x++) {
                currentId = app.sessions[12].dailyDb.getGoalInt(x, 0);
                currentSecondaryId = app.sessions[12].dailyDb.getGoalInt(x, 2);
                currentUnit = app.sessions[12].dailyDb.getGoalInt(x, 3);
                currentValue = app.sessions[12].dailyDb.getGoalValue(x);
                String currentNotes = app.sessions[12].dailyDb.getGoalEntryDate(x);

                //if cm
                if (measureUnit == MEASURE_CM) {
                    //if inch
                    if (currentUnit == MEASURE_INCH) {
                        // Inch rows shown in cm: e.g. 30 in times 2.54 gives 76.2.
                        currentValue *= 2.54f;
                        currentValue = roundToNearestTenth(currentValue);
                    }
                }

                //if inch
                if (measureUnit == MEASURE_INCH) {
                    //if cm
                    if (currentUnit == MEASURE_CM) {
                        // cm rows shown in inches: e.g. 80 cm times 0.3937 gives 31.496, rounded
                        // to 31.5.
                        currentValue *= 0.3937f;
                        currentValue = roundToNearestTenth(currentValue);
                    }
                }

                //set first entry value (to determine total change)
                if (x == 0) {
                    firstEntryValue = currentValue;
                }

                lastEntryValue = currentValue;

                entryIds.add(currentId);
                entrySecondaryIds.add(currentSecondaryId);
                entryUnits.add(currentUnit);
                entryValues.add(currentValue);
                entryNotes.add(currentNotes);

                // Measurement rows have no BMI, so every row gets the fixed text "None" to keep
                // the lists aligned.
                entryBmiTexts.add("None");
            }
        } else { //there are no entries (e.g. all deleted)
            // Placeholder row with id 9999 when there are no rows, as in the weight path.
            entryIds.add(9999);
            entrySecondaryIds.add(0);
            entryUnits.add(0);
            entryValues.add(0f);
            entryNotes.add("");
            entryTrends.add(0);
            entryBmiTexts.add("None");
            totalLostValue = 0;
            totalLostRemainder = 0;
            lastLostValue = 0;
            lastLostRemainder = 0;
            firstEntryValue = 0;
            lastEntryValue = 0;
        }

        // Trends follow the same rule as the weight path: compare each row with the next and end
        // with a 0.
        if (numberEntries != 1) {
            //set trend
            for (int x = 0; x < numberEntries - 1; x++) {
                float currentVal = (Float) entryValues.get(x);
                float prevVal = (Float) entryValues.get(x + 1);
                if (currentVal > prevVal) {
                    entryTrends.add(1);
                } else if (currentVal < prevVal) {
                    entryTrends.add(-1);
                } else {
                    entryTrends.add(0);
                }
            }

            //MUST ADD A 0 FOR THE LAST ENTRY!!!!
            entryTrends.add(0);
        } else {
            entryTrends.add(0);
        }

        //only handle last value and total value on update all
        if (update) {
            //SET LAST
            if (numberEntries > 1) {
                //set previous value
                float lastChanged = (Float) entryValues.get(0)
                        - (Float) entryValues.get(1);

                // Change between the two rows at index 0 and 1, rounded to a tenth; the primary
                // text has no "+", only the colour shows the direction.
                lastLostValue = roundToNearestTenth(lastChanged);
                lastLostRemainder = 0f;

                if (lastChanged > 0) { //positive
                    lastLostPrimary.setTextColor(Color.RED);
                    lastLostSecondary.setTextColor(Color.RED);
                } else { //negative
                    lastLostPrimary.setTextColor(Color.GREEN);
                    lastLostSecondary.setTextColor(Color.GREEN);
                }
            } else {
                lastLostValue = 0f;
                lastLostRemainder = 0f;
                lastLostPrimary.setTextColor(Color.WHITE);
                lastLostSecondary.setTextColor(Color.WHITE);
            }

            //show TOTAL
            //display total lost, if the value is 0, then show result in white

            float totalChanged = firstEntryValue - lastEntryValue;
            if (totalChanged != 0) {
                // Total change from index 0 to the final index; red for an increase, green for a
                // decrease, white for none.
                totalLostValue = roundToNearestTenth(totalChanged);
                totalLostRemainder = 0f;

                if (totalChanged > 0) { //positive
                    totalLostPrimary.setTextColor(Color.RED);
                    totalLostSecondary.setTextColor(Color.RED);
                } else { //negative
                    totalLostPrimary.setTextColor(Color.GREEN);
                    totalLostSecondary.setTextColor(Color.GREEN);
                }
            } else {
                totalLostValue = 0f;
                totalLostRemainder = 0f;
                totalLostPrimary.setTextColor(Color.WHITE);
                totalLostSecondary.setTextColor(Color.WHITE);
            }

            // Only the primary fields are written, since updateUnitLabels hides the secondary ones
            // for measurements.
            totalLostPrimary.setText(Float.toString(totalLostValue));

            lastLostPrimary.setText(Float.toString(lastLostValue));

            //update entries
            goalAdapter.notifyDataSetChanged();
        }
    }

    //show the dialog for adding a new entry to the current goal
    static void showAddEntryDialog(Form_GoalTracker tracker) {
        // Weight goals open the weight dialog with the weight unit; every other goal opens the
        // date dialog with the measure unit and the goal code; each dialog gets a listener bound
        // to this tracker and session 12.
        if (goalType == PAIR_OPTION_0) {
            new GoalWeightDialog(tracker.context, weightUnit, new OnlineResultListener(tracker),
                    tracker.app.sessions[12], tracker).show();
        } else {
            new GoalDateDialog(tracker.context, measureUnit, goalType, new GoalTrackerMessageListener(tracker),
                    tracker.app.sessions[12]).show();
        }
    }

    //show the dialog for editing the selected entry
    static void showEditEntryDialog(Form_GoalTracker tracker) {
        // Same split as adding, but passes selectedIndex so the dialog edits that row of the
        // loaded data.
        if (goalType == PAIR_OPTION_0) {
            new GoalWeightDialog(tracker.context, new OnlineResultListener(tracker), tracker.selectedIndex,
                    weightUnit, tracker.app.sessions[12], tracker).show();
        } else {
            new GoalDateDialog(tracker.context, new GoalTrackerMessageListener(tracker), tracker.selectedIndex,
                    measureUnit, goalType, tracker.app.sessions[12]).show();
        }
    }

    //open the action dialog for the selected entry
    static void showEntryActionDialog(Form_GoalTracker tracker) {
        // selectedIndex must be a valid position in the current lists; the entry id and notes
        // found there are handed to the delete confirmation together with goalType.
        int entryId = (Integer) entryIds.get(tracker.selectedIndex);
        String notes = (String) entryNotes.get(tracker.selectedIndex);
        new DeleteConfirmDialog(tracker.context, new GoalTrackerErrorListener(tracker), entryId, notes, goalType,
                tracker.app.sessions[12]);
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        // MenuHelper fills the menu before the default handling runs.
        MenuHelper.createMenu(menu);
        return super.onCreateOptionsMenu(menu);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // The item goes to MenuHelper first; the default handling runs only if it returns false.
        return MenuHelper.handleItem(item, activity) ||
                super.onOptionsItemSelected(item);
    }
}
