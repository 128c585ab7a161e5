/*
 * Robolectric tests of the Goals tab, started from Entry_MainTabView with a weight unit chosen per
 * test. They add, edit and delete weight and body measurement entries and check the list rows, the
 * loss figures, the trend icon and the toasts. One test ticks the recalculate box and follows the
 * new allowance into the default shared preferences, GeneralSettings and the diary. Another
 * renders the chart and counts its series pixels as the period moves. The rest cover refused input
 * and the stored forms read back through FieldsDatabase and TrackerDatabase.
 */
package com.lansatec.pointcalculatorplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The Goals tab: weight and measurement entries, the daily points recalculation, and the chart. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSdkSandboxActivityAuthority.class)
public class GoalsTest {

    /** Main tab view with the given weight unit (0 kg, 1 lbs, 2 stones), Goals tab open. */
    private static TestSupport openGoals(int weightUnit) {
        // The third argument is the daily allowance: the age test later finds dailyPoints still
        // set to "20".
        TestSupport.configure(0, weightUnit, 20);
        TestSupport.acceptPrompts();
        TestSupport host = TestSupport.startWith(new Intent(RuntimeEnvironment.getApplication(), Entry_MainTabView.class));
        host.tab("goals");
        return host;
    }

    private static Calendar daysAgo(int days) {
        // Calendar.add with a negative count moves back in time, so daysAgo(-1) gives tomorrow,
        // which the future-date test relies on.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -days);
        return c;
    }

    /** Add button, the value typed into field, the date picked, OK. */
    private static void addEntry(TestSupport host, String field, String value, Calendar date) {
        // Both add dialogs share the date picker id, and updateDate takes Calendar's 0-based month
        // just as DatePicker expects.
        host.tap("goal_weight_btn_addentry");
        host.type(field, value);
        ((DatePicker) host.find("add_favs_to_points_datepicker")).updateDate(
                date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DATE));
        // Weight fields all start with addedit_goalweight, so the prefix selects the weight
        // dialog's OK button; any other field is treated as a measurement.
        host.tap(field.startsWith("addedit_goalweight") ? "addedit_goalweight_okbtn" : "addedit_goalmeasure_okbtn");
    }

    private static List<String> rows(TestSupport host) {
        // One list view serves weights and measurements alike, and it also holds the no-entries
        // placeholder row.
        return TestSupport.rows((ListView) host.find("goal_weight_mainListView"));
    }

    @Test
    public void weightEntriesShowNewestFirstWithChangesBmiAndTrend() {
        TestSupport host = openGoals(0);
        host.tap("Weight");
        addEntry(host, "addedit_goalweight_weight_lbskgs", "82", daysAgo(7));
        assertEquals("Weight added", host.toast());
        addEntry(host, "addedit_goalweight_weight_lbskgs", "80", daysAgo(0));

        List<String> rows = rows(host);
        assertEquals(2, rows.size());
        // height 180 cm: 80 / 1.8^2 = 24.69, 82 / 1.8^2 = 25.31
        assertEquals("80.0 kgs | BMI: 24.69 (normal) | " + PointCalcUtils.formatDateIso(daysAgo(0)), rows.get(0));
        assertEquals("82.0 kgs | BMI: 25.31 (overweight) | " + PointCalcUtils.formatDateIso(daysAgo(7)), rows.get(1));
        // Both figures are 80 - 82: total is measured from the first entry and last from the
        // previous one, and with two entries these are the same.
        assertEquals("-2.0", host.text("goal_weight_total_lost_value_primary"));
        assertEquals("-2.0", host.text("goal_weight_last_lost_value_primary"));
        assertEquals("Weight", host.text("goal_type_of_goal"));
        ListView list = (ListView) host.find("goal_weight_mainListView");
        // The adapter builds row 0's view directly so its trend icon can be read; a loss must show
        // tracker_down.
        ImageView trend = (ImageView) list.getAdapter().getView(0, null, list).findViewById(R.id.row_weight_item3);
        assertEquals(R.drawable.tracker_down, shadowOf(trend.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void recalculatingOnSaveSetsTheNewDailyAllowanceWhichTheDiaryUses() {
        TestSupport host = openGoals(0);
        host.tap("Weight");
        host.tap("goal_weight_btn_addentry");
        host.type("addedit_goalweight_weight_lbskgs", "80");
        // Ticking this box makes the save recalculate the daily points from the profile as well as
        // store the weight.
        host.tap("addedit_goalweight_calcpoints_chk");
        host.tap("addedit_goalweight_okbtn");

        // male, 30 years, 180 cm, 80 kg, losing: 39 + 6 bonus; no activity points, so no weekly adjustment
        assertEquals("Daily points target now 45", host.toast());
        // The allowance is saved as a string in the default preferences and read back as a float
        // through GeneralSettings.
        assertEquals("45", PreferenceManager.getDefaultSharedPreferences(host.activity()).getString("dailyPoints", ""));
        GeneralSettings general = new GeneralSettings(null, host.activity()).initialize();
        assertEquals(45f, general.getDaily(), 0f);
        general.close();
        // the diary (under its licence notice) shows the new allowance as what is left today
        Activity diary = host.tab("diary");
        assertEquals("45.0", ((TextView) diary.findViewById(R.id.diary_txt_dailyleft_val)).getText().toString());
    }

    @Test
    public void anEntryIsEditedPrefilledAndDeletedAfterConfirming() {
        TestSupport host = openGoals(0);
        host.tap("Weight");
        addEntry(host, "addedit_goalweight_weight_lbskgs", "82", daysAgo(3));

        // Picking row 0 opens its menu with Edit entry and Delete entry.
        host.pick("goal_weight_mainListView", 0);
        host.pick("Edit entry");
        // The edit dialog is prefilled with the stored 82 shown as 82.0, and the row keeps its
        // date of 3 days ago.
        assertEquals("82.0", host.text("addedit_goalweight_weight_lbskgs"));
        host.type("addedit_goalweight_weight_lbskgs", "81.5");
        host.tap("addedit_goalweight_okbtn");
        assertEquals("Weight changed", host.toast());
        assertTrue(rows(host).get(0).startsWith("81.5 kgs"));
        assertTrue(rows(host).get(0).endsWith(PointCalcUtils.formatDateIso(daysAgo(3))));

        host.pick("goal_weight_mainListView", 0);
        host.pick("Delete entry");
        // Cancel keeps the entry and toasts "Cancelled"; Ok deletes it and the toast names the
        // entry and its date.
        host.tap("Cancel");
        assertEquals("Cancelled", host.toast());
        assertEquals(1, rows(host).size());
        assertTrue(rows(host).get(0).startsWith("81.5 kgs"));

        host.pick("goal_weight_mainListView", 0);
        host.pick("Delete entry");
        host.tap("Ok");
        assertEquals(host.activity().getString(R.string.delete_deleted) + "Weight added on " + PointCalcUtils.formatDateIso(daysAgo(3)), host.toast());
        // Once no entries are left, the list's only row is the pdiary_noentries text.
        assertEquals(host.activity().getString(R.string.pdiary_noentries), rows(host).get(0));
    }

    @Test
    public void measurementsAreAddedEditedAndDeletedInCmOrInches() {
        TestSupport host = openGoals(0);
        host.tap("Hips");
        assertEquals("Hips", host.text("goal_type_of_goal"));
        addEntry(host, "addedit_goalmeasure_amount", "90", daysAgo(2));
        assertEquals("Measurement added", host.toast());
        // Added while the measure unit is cm.
        assertEquals("90.0 cm | " + PointCalcUtils.formatDateIso(daysAgo(2)), rows(host).get(0));

        // the measure unit is now inches (as the setup stores it): the cm entry shows converted
        FieldsDatabase fields = new FieldsDatabase(null, host.activity()).open();
        fields.setFloat("generalVI", 1);
        fields.close();
        // Leaving and reopening Hips reloads the list with the unit just stored.
        host.back();
        host.tap("Hips");
        // 90 cm / 2.54 = 35.43, shown to one decimal as 35.4.
        assertEquals("35.4 inches | " + PointCalcUtils.formatDateIso(daysAgo(2)), rows(host).get(0));

        host.pick("goal_weight_mainListView", 0);
        host.pick("Edit entry");
        assertEquals("35.4", host.text("addedit_goalmeasure_amount"));
        // The edit is entered in inches, so 35 shows back as 35.0 inches.
        host.type("addedit_goalmeasure_amount", "35");
        host.tap("addedit_goalmeasure_okbtn");
        assertEquals("Measurement changed", host.toast());
        assertEquals("35.0 inches | " + PointCalcUtils.formatDateIso(daysAgo(2)), rows(host).get(0));

        host.pick("goal_weight_mainListView", 0);
        host.pick("Delete entry");
        host.tap("Ok");
        assertEquals(host.activity().getString(R.string.delete_deleted) + "Measurement added on " + PointCalcUtils.formatDateIso(daysAgo(2)), host.toast());
        assertEquals(host.activity().getString(R.string.pdiary_noentries), rows(host).get(0));
    }

    /**
     * Native graphics mode makes Canvas drawing produce real pixels, which render and seriesPixels
     * depend on.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void chartDrawsThePeriodAndNextAndUndoMoveIt() throws Exception {
        TestSupport host = openGoals(0);
        host.tap("Weight");
        addEntry(host, "addedit_goalweight_weight_lbskgs", "84", daysAgo(45));
        host.tap("goal_weight_btn_drawchart");
        // With a single entry the chart is refused.
        assertEquals("You need at least 2 entries to display a graph", host.toast());

        addEntry(host, "addedit_goalweight_weight_lbskgs", "82", daysAgo(20));
        addEntry(host, "addedit_goalweight_weight_lbskgs", "80", daysAgo(5));
        host.tap("goal_weight_btn_drawchart");
        // The entries are 45, 20 and 5 days old, so the 30-day window ending today holds the ones
        // from 20 and 5 days ago.
        host.pick("30 days");
        Form_Chart_Display chart = (Form_Chart_Display) host.activity();
        assertEquals("Weight (kgs)", host.text("chart_title"));
        assertEquals(period(30, 0), host.text("chart_period"));
        Bitmap shot = render(host);
        // The first render is also written out as a PNG.
        save(shot, "goals-chart.png");
        assertTrue("the entries of the last 30 days are drawn", seriesPixels(shot, chart) > 0);

        // Next moves the window one period back: 60 to 30 days ago holds the 45-day entry, while
        // 90 to 60 holds none and so gives zero cyan pixels.
        host.tap("Next");
        assertEquals(period(60, 30), host.text("chart_period"));
        assertTrue("the entry of 45 days ago is drawn", seriesPixels(render(host), chart) > 0);
        host.tap("Next");
        assertEquals(period(90, 60), host.text("chart_period"));
        assertEquals("no entry from 90 to 60 days ago", 0, seriesPixels(render(host), chart));

        // Two undos step back through 60-30 to 30-0; the third has nothing left and leaves the
        // period as it is.
        host.tap("Undo");
        host.tap("Undo");
        host.tap("Undo"); // nothing left to undo
        assertEquals(period(30, 0), host.text("chart_period"));
    }

    private static String period(int fromDaysAgo, int toDaysAgo) {
        // Uses the same dd MMM yyyy pattern as the chart_period text it is compared with, in the
        // default locale.
        java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("dd MMM yyyy");
        return f.format(daysAgo(fromDaysAgo).getTime()) + " - " + f.format(daysAgo(toDaysAgo).getTime());
    }

    private static Bitmap render(TestSupport host) {
        View decor = host.activity().getWindow().getDecorView();
        // The bitmap matches the decor view's laid-out size, so it covers the whole window.
        Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bmp));
        return bmp;
    }

    private static void save(Bitmap bmp, String name) throws Exception {
        // The try-with-resources closes the stream even when compress throws.
        try (FileOutputStream out = new FileOutputStream(new File("target", name))) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Series-coloured (cyan) pixels in the chart's plot area, above its x labels and legend. */
    private static int seriesPixels(Bitmap bmp, Form_Chart_Display chart) {
        int[] at = new int[2];
        // Window coordinates line up with the decor bitmap, because both are measured from the
        // window's origin.
        chart.chartView.getLocationInWindow(at);
        int count = 0;
        // The bottom 14 * 4 = 56 pixels of the chart view are left out of the scan.
        int bottom = at[1] + chart.chartView.getHeight() - 14 * 4;
        for (int y = at[1]; y < bottom; y++) {
            for (int x = at[0]; x < at[0] + chart.chartView.getWidth(); x++) {
                int p = bmp.getPixel(x, y);
                // Low red with high green and blue picks out the cyan series colour.
                if (Color.red(p) < 60 && Color.green(p) > 200 && Color.blue(p) > 200) {
                    count++;
                }
            }
        }
        return count;
    }

    @Test
    public void backAndTheBackButtonReturnToTheTypeList() {
        TestSupport host = openGoals(0);
        host.tap("Weight");
        // Finding the type button confirms the type list is back after back, and again later after
        // goal_back_button.
        host.back();
        host.find("btn_goal_type_weight");
        host.tap("Chest");
        assertEquals("Chest", host.text("goal_type_of_goal"));
        host.tap("goal_back_button");
        host.find("btn_goal_type_chest");
    }

    // ---- rules and error paths

    @Test
    public void aFutureDateIsRefusedAndTheDialogStays() {
        TestSupport host = openGoals(0);
        host.tap("Weight");
        Calendar tomorrow = daysAgo(-1);
        // Tomorrow, from daysAgo(-1).
        addEntry(host, "addedit_goalweight_weight_lbskgs", "80", tomorrow);
        assertEquals("You cannot enter a date in the future", host.toast());
        // The dialog stays open after the refusal, so its cancel button is still there to close
        // it.
        assertTrue(host.dialog() != null);
        host.tap("addedit_goalweight_cancelbtn");
        assertNull(host.dialog());
        assertEquals(host.activity().getString(R.string.pdiary_noentries), rows(host).get(0));
    }

    @Test
    public void stonesAndPoundsAreStoredAsPoundsAndShownAsTheCodeSplitsThem() {
        TestSupport host = openGoals(2);
        host.tap("Weight");
        host.tap("goal_weight_btn_addentry");
        // OK stays disabled until a weight is typed.
        assertFalse(host.find("addedit_goalweight_okbtn").isEnabled());
        host.type("addedit_goalweight_weight_stones", "10");
        host.type("addedit_goalweight_weight_lbs", "5");
        assertTrue(host.find("addedit_goalweight_okbtn").isEnabled());
        host.tap("addedit_goalweight_okbtn");

        // 10 stones 5 lbs is stored as 10 * 14 + 5 = 145 pounds, and the row splits that back into
        // stones and pounds.
        assertEquals("10.0 stones 5.0 lbs | BMI: 20.27 (normal) | " + PointCalcUtils.formatDateIso(daysAgo(0)), rows(host).get(0));
        TrackerDatabase store = new TrackerDatabase(null, host.activity());
        store.open();
        // loadGoals(0, true) reports one entry. That entry's value is 145, and its int field 3 is
        // 2, the unit passed to openGoals(2).
        assertEquals(1, store.loadGoals(0, true));
        assertEquals(145f, store.getGoalValue(0), 0f);
        assertEquals(2, store.getGoalInt(0, 3));
        store.close();
    }

    @Test
    public void recalculationNeedsAgeSexAndHeightAndKeepsTheOldAllowanceOtherwise() {
        TestSupport host = openGoals(0);
        // Age 15 falls below the 18 to 90 range the toast asks for, so the recalculation is
        // skipped.
        PreferenceManager.getDefaultSharedPreferences(host.activity()).edit().putString("usersAge", "15").commit();
        host.tap("Weight");
        host.tap("goal_weight_btn_addentry");
        host.type("addedit_goalweight_weight_lbskgs", "80");
        host.tap("addedit_goalweight_calcpoints_chk");
        host.tap("addedit_goalweight_okbtn");
        assertEquals("Set your age (18 to 90) in the preferences to recalculate your daily points", host.toast());
        // The allowance stays at the 20 set by configure, while the weight itself is still saved.
        assertEquals("20", PreferenceManager.getDefaultSharedPreferences(host.activity()).getString("dailyPoints", ""));
        assertTrue(rows(host).get(0).startsWith("80.0 kgs"));
    }
}
