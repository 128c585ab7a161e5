/*
 * Robolectric tests that drive the Activity tab's kilogram, pound and stone calculators, and the
 * daily allowance screen opened from Extras, through a TestSupport host that types into, taps and
 * reads views by their id names. Each test launches the main tab view, closes the licence dialog
 * on the diary tab, then moves to the screen under test. Each expected value is first computed
 * with the app's own calculation methods and then pinned to a literal, so a change in either the
 * screen or the formula fails the test. Saved rows are read back through ActivityDatabase,
 * FavouritesStore, GeneralSettings and the default preferences.
 */
package com.lansatec.pointcalculatorplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.DatePicker;
import java.util.Calendar;
import android.preference.PreferenceManager;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The activity calculators and the daily allowance calculator. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSdkSandboxActivityAuthority.class)
public class ActivityCalcTest {

    /**
     * Runs before every test with plan 0, weight unit 0 and a stored allowance of 30.
     * openAllowance does not configure again, so the allowance tests depend on this state: the 30
     * is what they expect to stay stored when Done refuses or Close leaves.
     */
    @Before
    public void setUp() {
        TestSupport.configure(0, 0, 30);
        TestSupport.acceptPrompts();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Main tab view with the given plan and weight unit, Activity tab open. */
    private static TestSupport activityTab(int plan, int weightUnit) {
        // Runs after setUp, so these values replace its defaults with the plan and weight unit the
        // test asks for. The allowance stays at 30.
        TestSupport.configure(plan, weightUnit, 30);
        TestSupport.acceptPrompts();
        // The diary's statics outlive a test as they outlive an activity: start from a fresh process's state.
        org.robolectric.util.ReflectionHelpers.setStaticField(Form_PointsDiary.class, "needsReload", true);
        TestSupport host = TestSupport.launch();
        host.tab("diary"); // the first tab, shown when the main tab view opens
        host.back(); // closes the licence dialog
        host.tab("activity");
        return host;
    }

    @Test
    public void kilogramsCalculatorGivesPointsAndAddsThemToTheActivityDiary() {
        TestSupport host = activityTab(0, 0);
        assertTrue(host.focused() instanceof Form_ActivityCalc_Kgs);
        host.type("act_kgs_weight", "70");
        host.type("act_kgs_duration", "60");
        // The pound weight is 70 × 2.2 = 154, rounded to hundredths. The third argument follows
        // the intensity button (0 when none is tapped, 1 for medium, 2 for high, as the later
        // tests pass). The fourth is 1 only under plan 3, and 0 here under plan 0.
        float expected = ActivityEntryDialog.calculatePoints(60, PointCalcUtils.roundToHundredths(70 * 2.2f), 0, 0);
        // The helper's result is pinned as well as the screen's text, so a change in the formula
        // fails here and not only in the view.
        assertEquals(2f, expected, 0f);
        assertEquals("2.0", host.text("act_kgs_result"));
        host.tap("act_kgs_addtoactivity");
        // The day comes from the dialog's own date picker rather than the test's clock, so the
        // count below looks at the date the entry was actually saved under.
        DatePicker dp = (DatePicker) host.find("add_to_activity_datepicker");
        Calendar day = Calendar.getInstance();
        day.set(dp.getYear(), dp.getMonth(), dp.getDayOfMonth());
        host.type("add_to_activity_edttext", "Walk");
        host.tap("add_to_activity_okbtn");
        assertEquals("Walk " + app().getString(R.string.message_addedtoactivity), host.toast());
        ActivityDatabase activities = new ActivityDatabase(null, app()).open();
        // countByDate is checked first, so the reads that follow at index 0 land on the row just
        // added.
        assertEquals(1, activities.countByDate(day));
        assertEquals("Walk", activities.getDescription(0));
        assertEquals(2f, activities.getTotalPoints(0), 0f);
        // Column 3 holds the duration (60) and column 4 the intensity (0).
        assertEquals(60, activities.getIntColumn(0, 3));
        assertEquals(0, activities.getIntColumn(0, 4));
        // Column 7 keeps the weight as typed in kilograms (70), not the 154 pounds used to compute
        // the points.
        assertEquals(70, activities.getIntColumn(0, 7));
        activities.close();
    }

    @Test
    public void poundsCalculatorGivesPointsAndSavesAnActivityFavourite() {
        TestSupport host = activityTab(0, 1);
        host.type("act_lbs_weight", "150");
        host.type("act_lbs_duration", "60");
        host.tap("act_lbs_medium");
        assertEquals(Float.toString(ActivityEntryDialog.calculatePoints(60, 150, 1, 0)), host.text("act_lbs_result"));
        assertEquals("3.0", host.text("act_lbs_result"));
        host.tap("act_lbs_favourites");
        host.type("act_fav_name_edit", "Cycling");
        host.tap("act_fav_okbtn");
        assertEquals("Cycling " + app().getString(R.string.message_addedtofavs), host.toast());
        FavouritesStore favs = new FavouritesStore(null, app()).open();
        // queryActivityFavourites returns the count of activity favourites; exactly one is
        // expected because each test starts with an empty store.
        assertEquals(1, favs.queryActivityFavourites());
        assertEquals("Cycling", favs.getActivityDescription(0));
        // The duration is read back as a float (60.0), and column 3 holds the intensity, 1 for the
        // medium button tapped above.
        assertEquals(60f, favs.getActivityFloat(0, 2), 0f);
        assertEquals(1, (int) favs.getActivityInt(0, 3));
        favs.close();
    }

    @Test
    public void stonesCalculatorUnderProPointsThenClearEmptiesTheFields() {
        // Plan 3 selects ProPoints and weight unit 2 selects the stones calculator.
        TestSupport host = activityTab(3, 2);
        // 10 stones 10 pounds is 150 pounds, the weight passed to calculatePoints below.
        host.type("act_stones_stones", "10");
        host.type("act_stones_pounds", "10");
        host.type("act_stones_duration", "30");
        host.tap("act_stones_high");
        assertEquals(Float.toString(ActivityEntryDialog.calculatePoints(30, 150, 2, 1)), host.text("act_stones_result"));
        assertEquals("5.0", host.text("act_stones_result"));
        // Changing the pounds field alone to 14 replaces the 5.0 with the input error message, so
        // the result is recomputed on every edit.
        host.type("act_stones_pounds", "14");
        assertEquals(app().getString(R.string.activity_error_input), host.text("act_stones_result"));
        host.tap("act_stones_clear");
        assertEquals("", host.text("act_stones_stones"));
        assertEquals("", host.text("act_stones_pounds"));
        assertEquals("", host.text("act_stones_duration"));
        // After Clear the result shows the error message, not an empty string or zero, because
        // every field is now missing.
        assertEquals(app().getString(R.string.activity_error_input), host.text("act_stones_result"));
    }

    @Test
    public void missingOrOutOfRangeFieldsShowTheMessageAndProPointsUsesItsRate() {
        String message = app().getString(R.string.activity_error_input);
        TestSupport host = activityTab(3, 0);
        host.type("act_kgs_duration", "60");
        // With only the duration filled in, the result is the error message rather than a number.
        assertEquals(message, host.text("act_kgs_result"));
        // A weight of 0 is refused in the same way as a missing weight.
        host.type("act_kgs_weight", "0");
        assertEquals(message, host.text("act_kgs_result"));
        host.type("act_kgs_weight", "70");
        // 154f is 70 kg × 2.2. Under ProPoints (fourth argument 1) the same 60 minutes and 70 kg
        // give 3.0, where plan 0 gave 2.0 in the first test.
        assertEquals(Float.toString(ActivityEntryDialog.calculatePoints(60, 154f, 0, 1)), host.text("act_kgs_result"));
        assertEquals("3.0", host.text("act_kgs_result"));
        host.tap("act_kgs_clear");
        assertEquals("", host.text("act_kgs_weight"));
        assertEquals(message, host.text("act_kgs_result"));
    }

    /**
     * Opens the settings store, reads the daily allowance and closes it again, so each check sees
     * what is currently stored.
     */
    private static float storedDaily() {
        GeneralSettings general = new GeneralSettings(null, app()).initialize();
        float daily = general.getDaily();
        general.close();
        return daily;
    }

    /** The daily allowance calculator, opened by the Extras page's button. */
    private static TestSupport openAllowance() {
        // Resets the diary's static reload flag, as activityTab does, so the diary tab loads from
        // scratch when it is opened.
        org.robolectric.util.ReflectionHelpers.setStaticField(Form_PointsDiary.class, "needsReload", true);
        TestSupport host = TestSupport.launch();
        host.tab("diary");
        host.back();
        host.tab("extras");
        // Taps the button by its label text rather than by an id.
        host.tap("Daily allowance");
        assertTrue(host.activity() instanceof Form_CalcDailyAllowance);
        return host;
    }

    @Test
    public void dailyAllowanceIsCalculatedAndDoneStoresIt() {
        TestSupport host = openAllowance();
        // Calculate stays disabled until age, height and weight have all been filled in.
        assertFalse(host.find("daily_calculate").isEnabled());
        host.type("daily_age", "30");
        host.type("daily_height", "175");
        host.type("daily_weight", "80");
        assertTrue(host.find("daily_calculate").isEnabled());
        host.tap("daily_calculate");
        // The arguments are age, height in centimetres, weight in kilograms and two false flags,
        // giving 39 for 30 years, 175 cm and 80 kg.
        int expected = PointCalcUtils.calcDailyPointsTarget(30, 175, 80, false, false);
        assertEquals(39, expected);
        assertEquals("39", host.text("daily_result"));
        host.tap("daily_done");
        // Done finishes the allowance screen, so the host's current activity is either gone or a
        // different one.
        assertTrue(host.activity() == null || !(host.activity() instanceof Form_CalcDailyAllowance));
        assertEquals(39f, storedDaily(), 0f);
        // The same allowance is also written to the default preferences, as the string "39".
        assertEquals("39", PreferenceManager.getDefaultSharedPreferences(app()).getString("dailyPoints", ""));
        host.tab("diary");
        host.back(); // the licence dialog
        // With no entries the whole allowance is left, and plan 0 shows it with one decimal place.
        assertEquals("39.0", host.text("diary_txt_dailyleft_val"));
    }

    @Test
    public void allowanceRulesImperialFemaleOutOfDateAndBoost() {
        TestSupport host = openAllowance();
        // Imperial: 5 ft 9 in, 176 lb.
        host.pick("daily_height_units", 0);
        // With imperial units the height is split across a feet field and an inches field.
        host.pick("daily_weight_units", 1);
        host.type("daily_age", "30");
        host.type("daily_height", "5");
        host.type("daily_height_inches", "9");
        host.type("daily_weight", "176");
        host.tap("daily_calculate");
        // 5 ft 9 in is 69 in × 2.54 = 175.26 cm and 176 lb × 0.453 = 79.728 kg. These give 38, one
        // less than the 39 for 175 cm and 80 kg.
        assertEquals(Integer.toString(PointCalcUtils.calcDailyPointsTarget(30, 69 * 2.54f, 176 * 0.453f, false, false)), host.text("daily_result"));
        assertEquals("38", host.text("daily_result"));
        // Female, exclusively nursing (phase 2), metric: 30 years, 165 cm, 70 kg.
        host.pick("daily_height_units", 1);
        host.pick("daily_weight_units", 0);
        host.pick("daily_sex", 1);
        host.pick("daily_phase", 2);
        host.type("daily_height", "165");
        host.type("daily_weight", "70");
        host.tap("daily_calculate");
        // With a phase chosen, the phase-aware method is the one that matches the screen: phase 2
        // with 30 years, 165 cm and 70 kg gives 40.
        assertEquals(Integer.toString(PointCalcUtils.calcDailyPointsTargetByPhase(30, 165, 70, 2, false, false)), host.text("daily_result"));
        assertEquals("40", host.text("daily_result"));
        // The weekly extra boost cannot go with nursing: refused, box cleared, nothing new computed.
        host.tap("daily_boost_checkbox");
        // The refusal comes when Calculate is tapped, not when the box is ticked.
        host.tap("daily_calculate");
        assertEquals(app().getString(R.string.daily_extra_boost_nursing), host.toast());
        assertFalse(((android.widget.CheckBox) host.find("daily_boost_checkbox")).isChecked());
        // Too young: Calculate is disabled.
        host.type("daily_age", "17");
        assertFalse(host.find("daily_calculate").isEnabled());
        // An edit after the calculation makes Done refuse with its message.
        host.type("daily_age", "31");
        host.tap("daily_done");
        assertEquals(app().getString(R.string.message_dailyoutofdatecalc), host.toast());
        assertTrue(host.activity() instanceof Form_CalcDailyAllowance);
        // The allowance is still the 30 from setUp, so the refused Done wrote nothing.
        assertEquals(30f, storedDaily(), 0f);
        // Close leaves without storing.
        host.tap("daily_close");
        assertFalse(host.activity() instanceof Form_CalcDailyAllowance);
        assertEquals(30f, storedDaily(), 0f);
    }
}
