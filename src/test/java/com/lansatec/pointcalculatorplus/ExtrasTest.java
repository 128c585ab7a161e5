/*
 * Robolectric tests that drive the Extras tab through a TestSupport host, tapping buttons and list
 * items by their labels. Each test first opens the diary with DiaryTest.openDiary, then switches
 * to the extras tab. It then checks which activity comes up, the extras on its starting intent,
 * the saved preferences, or the intents sent outside the app. The later tests cover the one-time
 * prompts. startWithPrompts resets chosen keys in the "eula" preferences and relaunches the app,
 * and prompt finds a showing AlertDialog by its title so a test can read its message and press a
 * button.
 */
package com.lansatec.pointcalculatorplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.TextView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSdkSandboxActivityAuthority.class)
public class ExtrasTest {

    /**
     * Driver for the running app. restartOnDiary replaces it on each relaunch, so later taps must
     * always go through this field rather than an earlier copy.
     */
    private TestSupport host;

    @Before
    public void openExtrasTab() {
        // As on a device, the diary (the first tab) is showing before the user goes to the extras.
        host = DiaryTest.openDiary(3);
        host.tab("extras");
    }

    /**
     * Intent of the activity now in front, read right after a tap has started a new screen to see
     * the extras the Extras page put on it.
     */
    private Intent started() {
        return host.activity().getIntent();
    }

    @Test
    public void helpShowsTheHelpPageAndItsBackButtonCloses() {
        host.tap("Help");
        assertTrue(host.activity() instanceof help_screen);
        // The help HTML is loaded as data with a base URL, so the WebView shadow's last such load
        // holds the page text being searched.
        String page = Shadows.shadowOf((android.webkit.WebView) host.find("web_engine")).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains("<h3>Diary</h3>"));
        // Tapping this button must finish the help screen and bring the tab host back to the
        // front.
        host.tap("database_food_value_back_button");
        assertTrue(host.activity() instanceof Entry_MainTabView);
    }

    @Test
    public void preferencesChangeTheDailyPointsTheDiaryUsesAndOpenManageDatabases() {
        host.tap("Preferences");
        host.pick("Daily points");
        host.type("edit", "28");
        host.tap("OK");
        // The dialog's OK stores the typed text as a string under dailyPoints in the default
        // shared preferences.
        assertEquals("28", PreferenceManager.getDefaultSharedPreferences(host.activity()).getString("dailyPoints", ""));
        host.pick("Manage databases");
        assertTrue(host.activity() instanceof Form_Manage_Databases);
        // The two back presses leave Manage databases and then the preferences screen, returning
        // to the tab host.
        host.back();
        host.back();
        host.tab("diary");
        host.back();
        // The diary's points-left value must show the 28 saved above, which proves the diary reads
        // the preference back.
        assertEquals("28", host.text("diary_txt_dailyleft_val"));
    }

    @Test
    public void setupOpensTheWizardAsARerun() {
        host.tap("Setup");
        assertTrue(host.activity() instanceof Form_FirstTimeSetup);
        assertEquals("Setup", host.text("txt_firsttime_welcome_title"));
        // Both lookups default to true, so these asserts pass only when the intent explicitly
        // carries false; a missing extra would fail them.
        assertFalse(started().getBooleanExtra("bNewBuild", true));
        assertFalse(started().getBooleanExtra("bUpgrade", true));
    }

    @Test
    public void aboutEmailWebsiteAndRate() {
        host.tap("About");
        // The About dialog's message must match the about_message resource exactly.
        assertEquals(host.activity().getString(R.string.about_message),
                ((TextView) host.dialog().findViewById(android.R.id.message)).getText().toString());
        host.tap("Accept");
        // Accept dismisses the dialog, so dialog() then finds nothing showing.
        assertNull(host.dialog());
        host.tap("E-mail support");
        host.tap("Website");
        host.tap("Rate the app");
        // The three taps each send an intent outside the app, and outsideIntents keeps them in tap
        // order: e-mail, website, store page.
        assertEquals(3, host.outsideIntents.size());
        // The e-mail intent is carried inside the first recorded intent as its EXTRA_INTENT, so
        // the ACTION_SEND is read from there.
        Intent mail = host.outsideIntents.get(0).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("support@diary-app.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("http://www.diary-app.example", host.outsideIntents.get(1).getDataString());
        // The store link is built from the app's own package name.
        assertEquals("market://details?id=com.lansatec.pointcalculatorplus", host.outsideIntents.get(2).getDataString());
    }

    @Test
    public void favouritesOffersFoodOrActivityFavourites() {
        host.tap("Favourites");
        host.pick("Activity favourites");
        assertTrue(host.activity() instanceof Form_Manage_Activity_Favourites);
        // Same default-true check as in the setup test: the activity favourites screen must be
        // started with startOption set to false.
        assertFalse(started().getBooleanExtra("startOption", true));
        host.back();
        host.tap("Favourites");
        host.pick("Food favourites");
        assertTrue(host.activity() instanceof Form_Manage_Favourites);
    }

    @Test
    public void mealsDailyAllowanceAndReportOpenTheirScreens() {
        host.tap("Manage meals");
        assertTrue(host.activity() instanceof Form_Manage_Meals);
        // Each back press returns to the extras tab so the next button can be found.
        host.back();
        host.tap("Daily allowance");
        assertTrue(host.activity() instanceof Form_CalcDailyAllowance);
        host.back();
        host.tap("Report");
        assertTrue(host.activity() instanceof Form_GenerateReport);
    }

    // the one-time prompts

    /** Set up with every prompt accepted but the named ones, then the app started on its diary tab. */
    private SharedPreferences startWithPrompts(String... unaccepted) {
        // Setup and every prompt are accepted first, so only the keys passed in show their prompts
        // after the relaunch.
        TestSupport.configure(3, 0, 20);
        TestSupport.acceptPrompts();
        SharedPreferences eula = RuntimeEnvironment.getApplication().getSharedPreferences("eula", 0);
        for (String key : unaccepted) {
            // commit writes synchronously, so the reset flags are in place before the relaunch
            // reads them.
            eula.edit().putBoolean(key, false).commit();
        }
        restartOnDiary();
        return eula;
    }

    private void restartOnDiary() {
        // The static flag outlives a launch within one test, so it is set again before each
        // relaunch rather than left as the last launch had it.
        org.robolectric.util.ReflectionHelpers.setStaticField(Form_PointsDiary.class, "needsReload", true);
        host = TestSupport.launch();
        host.tab("diary");
    }

    /** The showing prompt with that title (the licence dialog may show above it), or null. */
    private static AlertDialog prompt(int title) {
        // The title comes back as a CharSequence. String.valueOf turns a missing title into "null"
        // instead of throwing, so untitled dialogs simply don't match.
        String wanted = RuntimeEnvironment.getApplication().getString(title);
        // getShownDialogs lists every dialog shown during the test, dismissed ones included, so
        // isShowing keeps only those still up. The first match is returned.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && d.isShowing() && wanted.equals(String.valueOf(Shadows.shadowOf((AlertDialog) d).getTitle()))) {
                return (AlertDialog) d;
            }
        }
        return null;
    }

    private static String message(AlertDialog d) {
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    private void press(AlertDialog d, int button) {
        d.getButton(button).performClick();
        // Lets the click's effects, such as the dismissal, the preference write or a new screen,
        // run before the test checks them.
        host.settle();
    }

    @Test
    public void whatsNewShowsOnTheDiaryUntilAccepted() {
        SharedPreferences eula = startWithPrompts("eula.whatsnew340a");
        assertTrue(message(prompt(R.string.whatsnew_title)).startsWith("What's new in this version"));
        // The negative button leaves the key false, so the prompt must come back on the next
        // launch. Accepting it later sets the key true, and then it stops showing.
        press(prompt(R.string.whatsnew_title), DialogInterface.BUTTON_NEGATIVE);
        assertFalse(eula.getBoolean("eula.whatsnew340a", true));
        restartOnDiary();
        press(prompt(R.string.whatsnew_title), DialogInterface.BUTTON_POSITIVE);
        assertTrue(eula.getBoolean("eula.whatsnew340a", false));
        restartOnDiary();
        assertNull(prompt(R.string.whatsnew_title));
    }

    @Test
    public void databaseDietAndMealPromptsEachShowTheirTextUntilAccepted() {
        // Three prompts are reset. Judging by the checks below, each belongs to one place: the
        // database tab (important2b), adding to the diary (important) and creating a meal
        // (important2a).
        SharedPreferences eula = startWithPrompts("eula.important", "eula.important2b", "eula.important2a");
        host.back();
        host.tab("database");
        assertTrue(message(prompt(R.string.important_info)).startsWith("The food database lists"));
        // Backing out of the prompt does not accept it, so important2b stays false and the prompt
        // shows again when the tab is revisited.
        host.back();
        assertFalse(eula.getBoolean("eula.important2b", true));
        host.tab("extras");
        host.tab("database");
        press(prompt(R.string.important_info), DialogInterface.BUTTON_POSITIVE);
        assertTrue(eula.getBoolean("eula.important2b", false));
        host.tap("btn_database_cat1");
        host.pick("White Bread");
        host.tap("item_page_calculate_btn");
        host.tap("item_page_add_diary_btn");
        // Picking a food, calculating and asking to add it to the diary is what brings up this
        // second prompt.
        assertTrue(message(prompt(R.string.important_info)).startsWith("Points worked out by this app"));
        press(prompt(R.string.important_info), DialogInterface.BUTTON_NEGATIVE);
        assertFalse(eula.getBoolean("eula.important", true));
        // After the prompt is declined the add dialog still opens. Because the key stayed false,
        // the next add attempt shows the prompt again.
        host.tap("add_to_points_okbtn");
        host.tap("item_page_add_diary_btn");
        press(prompt(R.string.important_info), DialogInterface.BUTTON_POSITIVE);
        assertTrue(eula.getBoolean("eula.important", false));
        host.tap("add_to_points_okbtn");
        host.tap("item_page_close_btn");
        host.tab("extras");
        host.tap("Manage meals");
        host.tap("Create Meal");
        // Creating a meal from Manage meals brings up the third prompt, and declining it leaves
        // its key false.
        assertTrue(message(prompt(R.string.important_info)).startsWith("A meal groups"));
        press(prompt(R.string.important_info), DialogInterface.BUTTON_NEGATIVE);
        assertFalse(eula.getBoolean("eula.important2a", true));
    }
}
