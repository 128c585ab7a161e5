/*
 * Robolectric tests for the points diary tab and the static helpers that other test classes reuse
 * to drive it. The diary list shows five section dividers (Breakfast, Lunch, Dinner, Anytime,
 * Activity) that expand to their entries. Entries are added through per-section plus-button menus,
 * and the tests check the list's text and the daily, weekly and activity totals. Several tests
 * reload the day by pausing and resuming the tab activities, and then check that the overspend
 * split between activity points and the weekly allowance stays the same after each reload.
 */
package com.lansatec.pointcalculatorplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSdkSandboxActivityAuthority.class)
public class DiaryTest {

    /** Starts the app set up with the plan and a daily allowance of 20, opens the diary tab and closes the licence dialog. */
    static TestSupport openDiary(int country) {
        TestSupport.configure(country, 0, 20);
        TestSupport.acceptPrompts();
        // The diary's statics outlive a test as they outlive an activity: start from a fresh process's state.
        org.robolectric.util.ReflectionHelpers.setStaticField(Form_PointsDiary.class, "needsReload", true);
        TestSupport host = TestSupport.launch();
        host.tab("diary");
        host.back();
        return host;
    }

    /**
     * Returns the text of each visible list row: dividers, entries and "No entries yet"
     * placeholders.
     */
    static List<String> rows(TestSupport host) {
        return TestSupport.rows((ListView) host.find("diary_mainListView"));
    }

    /** Clicks a button inside the diary row at the position, as drawn by the diary's adapter. */
    static void tapInRow(TestSupport host, int position, String idName) {
        host.tapInRow("diary_mainListView", position, idName);
    }

    /** The user leaves the app and comes back: the host pauses and resumes the tab's activity. */
    static void pauseAndResume(TestSupport host) {
        // The host activity is an ActivityGroup, so pausing and resuming its LocalActivityManager
        // reaches the tab activities. false means they are not finishing, and settle runs the work
        // this posts.
        android.app.LocalActivityManager tabs = ((android.app.ActivityGroup) host.activity()).getLocalActivityManager();
        tabs.dispatchPause(false);
        tabs.dispatchResume();
        host.settle();
    }

    /**
     * Section indexes follow the divider order: 0 Breakfast, 1 Lunch, 2 Dinner, 3 Anytime, 4
     * Activity. This holds only while no section above the target is expanded, because expanded
     * entries shift the row positions.
     */
    static void quickEntry(TestSupport host, int section, String name, String points, String portions) {
        tapInRow(host, section, "row_diary_divider_plus_button");
        host.pick("Quick points entry");
        host.type("points_entry_name", name);
        host.type("points_entry_points", points);
        host.type("points_entry_portions", portions);
        host.tap("points_entry_ok");
    }

    @Test
    public void openShowsSectionsAndTotalsAndSectionsExpand() {
        TestSupport host = openDiary(3);
        assertEquals("[Breakfast - Total Value : 0, Lunch - Total Value : 0, Dinner - Total Value : 0, "
                + "Anytime - Total Value : 0, Activity - Total Value : 0]", rows(host).toString());
        assertEquals("0", host.text("diary_txt_dailyused_val"));
        assertEquals("20", host.text("diary_txt_dailyleft_val"));
        // Under plan 3 an allowance of 20 comes with a weekly allowance of 49; under plan 0 the
        // weekly field is empty.
        assertEquals("49", host.text("diary_txt_weeklyleft_val"));
        tapInRow(host, 1, "row_diary_divider_expander");
        // Expanding Lunch puts its "No entries yet" row at position 2.
        assertEquals("No entries yet", rows(host).get(2));
        tapInRow(host, 1, "row_diary_divider_txt");
        // Tapping the divider text collapses Lunch again, back to the five dividers.
        assertEquals(5, rows(host).size());
    }

    @Test
    public void quickPointsEntryAddsARowAndChangesTheTotals() {
        TestSupport host = openDiary(3);
        tapInRow(host, 0, "row_diary_divider_plus_button");
        host.pick("Quick points entry");
        // OK is disabled while the form is empty, and back closes it without adding anything.
        assertFalse(host.find("points_entry_ok").isEnabled());
        host.back();
        quickEntry(host, 0, "Apple", "2", "1.5");
        assertEquals("Apple added to the diary", host.toast());
        tapInRow(host, 0, "row_diary_divider_expander");
        // 2 points × 1.5 portions = 3, so 3 is used and 17 is left of 20.
        assertEquals("Breakfast - Total Value : 3", rows(host).get(0));
        assertEquals("1.5 x Apple | Points: 3.0", rows(host).get(1));
        assertEquals("3", host.text("diary_txt_dailyused_val"));
        assertEquals("17", host.text("diary_txt_dailyleft_val"));
    }

    @Test
    public void foodEntryFromNutrientsAddsARowWithItsPoints() {
        TestSupport host = openDiary(0);
        tapInRow(host, 1, "row_diary_divider_plus_button");
        host.pick("Food entry");
        host.type("edit_edt_fav_name", "Biscuit");
        host.type("edit_fav_edt_calories", "140");
        host.type("edit_fav_edt_sat_fat", "3");
        host.tap("edit_fav_favourites_calculate");
        // The points are read from the dialog after Calculate, so the test follows whatever the UK
        // formula gives for 140 calories and 3 g saturated fat.
        String points = host.text("edit_fav_txt_numpoints");
        host.tap("edit_fav_favourites_okbtn");
        tapInRow(host, 1, "row_diary_divider_expander");
        // With Breakfast collapsed and Lunch expanded, the Lunch divider is row 1 and its entry
        // row 2. Plan 0 shows totals as floats.
        assertEquals("Lunch - Total Value : " + Float.parseFloat(points), rows(host).get(1));
        assertEquals("1.0 x Biscuit | UK points: " + Float.parseFloat(points) + " , Portion size not given", rows(host).get(2));
        assertEquals(Float.toString(Float.parseFloat(points)), host.text("diary_txt_dailyused_val"));
        assertTrue(Float.parseFloat(points) > 0);
    }

    @Test
    public void activityEntriesCalculatedAndManualChangeActivityEarned() {
        TestSupport host = openDiary(3);
        tapInRow(host, 4, "row_diary_divider_plus_button");
        host.pick("Calculate activity");
        host.type("add_activity_edttext", "Cycling");
        host.type("input_activity_duration", "60");
        host.type("input_activity_weight_kgs", "80");
        host.tap("add_activity_calculate");
        // 60 minutes at 80 kg gives 3.0 under plan 3.
        assertEquals("3.0", host.text("add_activity_txt_numpoints"));
        host.tap("add_activity_okbtn");
        assertEquals("Cycling added to activity", host.toast());
        tapInRow(host, 4, "row_diary_divider_plus_button");
        host.pick("Manual activity points");
        host.type("add_activity_edttext", "Walk");
        // In manual mode the points are typed straight into the field that shows the calculated
        // points.
        host.type("add_activity_txt_numpoints", "4");
        host.tap("add_activity_okbtn");
        tapInRow(host, 4, "row_diary_divider_expander");
        // 3 + 4 = 7. With Activity expanded, Cycling is row 5 and Walk row 6.
        assertEquals("Activity - Total Value : 7", rows(host).get(4));
        assertEquals("Walk | Points: 4.0", rows(host).get(6));
        assertEquals("7", host.text("diary_txt_activityearned_val"));
        // Nothing has been eaten, so all 7 earned points are still left.
        assertEquals("7", host.text("diary_txt_activityleft_val"));
    }

    @Test
    public void rowOptionsEditAddToFavouritesAndDelete() {
        TestSupport host = openDiary(3);
        quickEntry(host, 1, "Soup", "4", "1");
        tapInRow(host, 1, "row_diary_divider_expander");
        // Picking the entry's text opens its options menu.
        host.pick("1.0 x Soup");
        host.pick("Edit");
        assertEquals("Soup", host.text("points_entry_name"));
        host.type("points_entry_points", "6");
        host.tap("points_entry_ok");
        assertEquals("Soup edited in diary", host.toast());
        // Lunch is still expanded, so the edited entry stays at row 2.
        assertEquals("1.0 x Soup | Points: 6.0", rows(host).get(2));
        assertEquals("6", host.text("diary_txt_dailyused_val"));
        host.pick("1.0 x Soup");
        host.pick("Add to favourites");
        assertEquals("Add Soup to favourites", ((android.widget.TextView) host.find("message")).getText().toString());
        host.tap("Ok");
        assertEquals("Soup added to favourites", host.toast());
        host.pick("1.0 x Soup");
        host.pick("Delete");
        host.tap("Ok");
        assertEquals("Deleted: Soup", host.toast());
        // After the delete, Lunch stays expanded and shows its "No entries yet" row.
        assertEquals("[Breakfast - Total Value : 0, Lunch - Total Value : 0, No entries yet, Dinner - Total Value : 0, "
                + "Anytime - Total Value : 0, Activity - Total Value : 0]", rows(host).toString());
        assertEquals("20", host.text("diary_txt_dailyleft_val"));
        // a row added by the food entry calculator, whose id is not its place in the day
        tapInRow(host, 1, "row_diary_divider_plus_button");
        host.pick("Food entry");
        host.type("edit_edt_fav_name", "Wrap");
        host.type("edit_fav_edt_protein", "10");
        host.type("edit_fav_edt_carbs", "30");
        host.type("edit_fav_edt_fat", "8");
        host.type("edit_fav_edt_fiber", "5");
        host.type("edit_fav_edt_per", "100");
        host.type("edit_fav_edt_portion", "150");
        host.tap("edit_fav_favourites_calculate");
        host.tap("edit_fav_favourites_okbtn");
        host.pick("1.0 x Wrap");
        host.pick("Edit");
        assertEquals("Wrap", host.text("edit_edt_fav_name"));
        // The stored portion comes back as a float string.
        assertEquals("150.0", host.text("edit_fav_edt_portion"));
        host.type("edit_fav_edt_portion", "300");
        host.tap("edit_fav_favourites_calculate");
        String points = host.text("edit_fav_txt_numpoints");
        host.tap("edit_fav_favourites_okbtn");
        assertEquals("Wrap edited in diary", host.toast());
        // The divider's total is the rounded points value.
        assertEquals("Lunch - Total Value : " + Math.round(Float.parseFloat(points)), rows(host).get(1));
        host.pick("1.0 x Wrap");
        host.pick("Add to favourites");
        host.tap("Ok");
        assertEquals("Wrap added to favourites", host.toast());
        FavouritesStore favourites = new FavouritesStore(null, org.robolectric.RuntimeEnvironment.getApplication()).open();
        // Soup was saved first, so Wrap is at index 1, and its stored points are the ones computed
        // for the 300 portion.
        assertEquals(2, favourites.queryFavourites());
        assertEquals("Wrap", favourites.getFavouriteDescription(1, 2));
        assertEquals(Float.parseFloat(points), favourites.getFavouriteFloat(1, 3), 0.001f);
    }

    @Test
    public void changingTheDayShowsThatDaysEntries() {
        TestSupport host = openDiary(3);
        String today = host.text("diary_btn_changedate");
        quickEntry(host, 2, "Pasta", "7", "1");
        host.tap("diary_btn_plusday");
        // Moving forward a day shows a day with no entries.
        assertTrue(!today.equals(host.text("diary_btn_changedate")));
        assertEquals("0", host.text("diary_txt_dailyused_val"));
        assertEquals("Dinner - Total Value : 0", rows(host).get(2));
        host.tap("diary_btn_minusday");
        assertEquals(today, host.text("diary_btn_changedate"));
        assertEquals("7", host.text("diary_txt_dailyused_val"));
        host.tap("diary_btn_changedate");
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.add(java.util.Calendar.DAY_OF_MONTH, -3);
        ((android.app.DatePickerDialog) host.dialog()).updateDate(day.get(java.util.Calendar.YEAR),
                day.get(java.util.Calendar.MONTH), day.get(java.util.Calendar.DAY_OF_MONTH));
        host.tap("OK");
        // The date button shows the date padded with two spaces on each side.
        assertEquals("  " + android.text.format.DateFormat.format("MMMM dd, yyyy EEEE", day) + "  ", host.text("diary_btn_changedate"));
        assertEquals("Dinner - Total Value : 0", rows(host).get(2));
    }

    @Test
    public void licenceDialogBuyOpensTheStoreAndExitClosesTheDiary() {
        // needsReload is not reset here, and the licence dialog is left open so its Buy button can
        // be tapped.
        TestSupport.configure(3, 0, 20);
        TestSupport.acceptPrompts();
        TestSupport host = TestSupport.launch();
        Form_PointsDiary diary = (Form_PointsDiary) host.tab("diary");
        host.tap("Buy");
        // Buy sends a market link for the app's package outside the app.
        assertEquals("market://details?id=com.lansatec.pointcalculatorplus", host.outsideIntents.get(0).getDataString());
        // Coming back to the app shows the licence dialog again, and its Exit button finishes the
        // diary.
        pauseAndResume(host);
        host.tap("Exit");
        assertTrue(diary.isFinishing());
    }

    @Test
    public void noAllowancePromptsForThePreferencesAndANewAllowanceRecalculatesTheDiary() {
        // An allowance of 0 makes the diary prompt the user to configure the points tracker.
        TestSupport.configure(3, 0, 0);
        TestSupport.acceptPrompts();
        org.robolectric.util.ReflectionHelpers.setStaticField(Form_PointsDiary.class, "needsReload", true);
        TestSupport host = TestSupport.launch();
        host.tab("diary");
        host.back(); // the licence dialog
        assertEquals("Configure points tracker", ((android.widget.TextView) host.find("alertTitle")).getText().toString());
        host.tap("Ok");
        assertTrue(host.focused() instanceof Form_Preferences);
        ((android.preference.EditTextPreference) ((Form_Preferences) host.focused()).findPreference("dailyPoints")).setText("25");
        // The first back leaves preferences; the second closes the licence dialog again.
        host.back();
        host.back(); // the licence dialog, shown again as the diary resumes
        assertEquals("25", host.text("diary_txt_dailyleft_val"));
        quickEntry(host, 3, "Tea", "3", "1");
        // 25 − 3 = 22; the weekly 49 is untouched because the day stays within its allowance.
        assertEquals("22", host.text("diary_txt_dailyleft_val"));
        assertEquals("49", host.text("diary_txt_weeklyleft_val"));
    }

    @Test
    public void optionsMenuHelpOpensTheHelpScreenAndExitClosesTheDiary() {
        TestSupport host = openDiary(3);
        Form_PointsDiary diary = (Form_PointsDiary) host.focused();
        host.menu("Help");
        assertTrue(host.activity() instanceof help_screen);
        // a link followed inside the page: back returns to the page, then leaves
        android.webkit.WebView page = (android.webkit.WebView) host.find("web_engine");
        org.robolectric.Shadows.shadowOf(page).pushEntryToHistory("about:blank");
        org.robolectric.Shadows.shadowOf(page).pushEntryToHistory("about:blank#diary");
        host.back();
        assertTrue(host.activity() instanceof help_screen);
        assertFalse(page.canGoBack());
        host.back();
        host.menu("Exit");
        assertTrue(diary.isFinishing());
    }

    @Test
    public void ratingPromptAfterTwentyFiveLaunchesAndFiveDays() {
        android.content.SharedPreferences rater = org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("apprater", 0);
        // Seeds 24 earlier launches and a first launch six days back (86400000 ms per day), so
        // this launch passes both thresholds the test name gives.
        rater.edit().putLong("launch_count", 24).putLong("date_firstlaunch", System.currentTimeMillis() - 6 * 86400000L).commit();
        TestSupport.configure(3, 0, 20);
        TestSupport.acceptPrompts();
        TestSupport host = TestSupport.launch();
        host.tab("diary");
        android.app.Dialog prompt = host.dialog();
        host.tap("No, thanks");
        // Declining sets the flag that stops the prompt showing again.
        assertTrue(rater.getBoolean("dontshowagain", false));
        assertFalse(prompt.isShowing());
    }

    static void pref(String key, String value) {
        // commit writes synchronously, so the next reload sees the value.
        android.preference.PreferenceManager.getDefaultSharedPreferences(org.robolectric.RuntimeEnvironment.getApplication())
                .edit().putString(key, value).commit();
    }

    static void manualActivity(TestSupport host, String name, String points) {
        tapInRow(host, 4, "row_diary_divider_plus_button");
        host.pick("Manual activity points");
        host.type("add_activity_edttext", name);
        host.type("add_activity_txt_numpoints", points);
        host.tap("add_activity_okbtn");
    }

    /** Reloads the day the way returning to the app does, and closes the licence dialog again. */
    static void reload(TestSupport host) {
        pauseAndResume(host);
        host.back();
    }

    @Test
    public void overspendTakesActivityFirstThenWeeklyAndKeepsTheSwapOnReload() {
        TestSupport host = openDiary(3);
        pref("swappingPreference", "1");
        // The reload makes the diary read the new swapping preference.
        reload(host);
        manualActivity(host, "Run", "5");
        quickEntry(host, 0, "Cake", "28", "1");
        // Allowance 20, activity 5, eaten 28: the overspend of 8 takes all 5 activity points
        // first, then 3 from the weekly 49, leaving 46. The same values must hold on the first
        // load and across three reloads.
        for (int load = 0; load < 3; load++) {
            assertEquals("28", host.text("diary_txt_dailyused_val"));
            assertEquals("0", host.text("diary_txt_dailyleft_val"));
            assertEquals("0", host.text("diary_txt_activityleft_val"));
            assertEquals("46", host.text("diary_txt_weeklyleft_val"));
            reload(host);
        }
    }

    @Test
    public void overspendComesOffTheWeeklyAllowanceAcrossTheWeek() {
        TestSupport host = openDiary(3);
        manualActivity(host, "Swim", "4");
        quickEntry(host, 0, "Pie", "26", "1");
        // Without the swapping preference, the overspend of 6 (26 − 20) comes off the weekly
        // allowance (49 → 43), and the 4 activity points stay.
        assertEquals("43", host.text("diary_txt_weeklyleft_val"));
        assertEquals("4", host.text("diary_txt_activityleft_val"));
        // another day of the same (Sunday to Saturday) week
        boolean sunday = java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_WEEK) == java.util.Calendar.SUNDAY;
        host.tap(sunday ? "diary_btn_plusday" : "diary_btn_minusday");
        quickEntry(host, 1, "Chips", "24", "1");
        // That day overspends by 4 (24 − 20), taking the week down from 43 to 39.
        assertEquals("39", host.text("diary_txt_weeklyleft_val"));
        assertEquals("0", host.text("diary_txt_dailyleft_val"));
        host.tap(sunday ? "diary_btn_minusday" : "diary_btn_plusday");
        reload(host);
        // Back on the first day after a reload, the weekly total still includes both days'
        // overspend.
        assertEquals("26", host.text("diary_txt_dailyused_val"));
        assertEquals("39", host.text("diary_txt_weeklyleft_val"));
        assertEquals("4", host.text("diary_txt_activityleft_val"));
    }

    @Test
    public void aYearStartingOnAFridayKeepsItsFirstTwoDaysInOneWeek() {
        TestSupport host = openDiary(3);
        host.tap("diary_btn_changedate");
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) host.dialog();
        // 1 January 2027 is a Friday.
        picker.updateDate(2027, java.util.Calendar.JANUARY, 1);
        // Clicks the dialog's positive button directly, then settles so the diary loads the new
        // day.
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle();
        quickEntry(host, 0, "Pie", "26", "1");
        assertEquals("43", host.text("diary_txt_weeklyleft_val"));
        host.tap("diary_btn_plusday");
        // The Saturday after is in the same week, so it shows the same 43.
        assertEquals("43", host.text("diary_txt_weeklyleft_val"));
    }

    @Test
    public void dayOnlyPlanOverspendGoesNegativeAfterActivityAndStaysOnReload() {
        // Under plan 0 there is no weekly allowance: eating 25 against 20 with 3 activity points
        // uses the 3 and leaves −2.0, and the weekly field stays empty on every reload.
        TestSupport host = openDiary(0);
        manualActivity(host, "Walk", "3");
        quickEntry(host, 2, "Curry", "25", "1");
        for (int load = 0; load < 3; load++) {
            assertEquals("25.0", host.text("diary_txt_dailyused_val"));
            assertEquals("-2.0", host.text("diary_txt_dailyleft_val"));
            assertEquals("0.0", host.text("diary_txt_activityleft_val"));
            assertEquals("", host.text("diary_txt_weeklyleft_val"));
            reload(host);
        }
    }
}
