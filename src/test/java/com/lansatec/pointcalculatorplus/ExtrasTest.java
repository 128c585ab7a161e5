package com.lansatec.pointcalculatorplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.TextView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSdkSandboxActivityAuthority.class)
public class ExtrasTest {

    private TestSupport host;

    @Before
    public void openExtrasTab() {
        TestSupport.configure(3, 0, 30);
        TestSupport.acceptPrompts();
        host = TestSupport.launch();
        host.tab("extras");
    }

    // leaves the screen as the system's back does
    private void leave() {
        host.activity().finish();
        host.settle();
    }

    private Intent started() {
        return host.activity().getIntent();
    }

    @Test
    public void helpShowsTheHelpPageAndItsBackButtonCloses() {
        host.tap("Help");
        assertTrue(host.activity() instanceof help_screen);
        assertTrue(HelpResourceLoader.loadHelpText(host.activity()).contains("Diary"));
        host.tap("database_food_value_back_button");
        assertTrue(host.activity() instanceof Entry_MainTabView);
    }

    @Test
    public void preferencesStoreTheTypedDailyPointsAndOpenManageDatabases() {
        host.tap("Preferences");
        host.pick("Daily points");
        host.type("edit", "28");
        host.tap("OK");
        assertEquals("28", PreferenceManager.getDefaultSharedPreferences(host.activity()).getString("dailyPoints", ""));
        host.pick("Manage databases");
        assertTrue(host.activity() instanceof Form_Manage_Databases);
    }

    @Test
    public void setupOpensTheWizardAsARerun() {
        host.tap("Setup");
        assertTrue(host.activity() instanceof Form_FirstTimeSetup);
        assertFalse(started().getBooleanExtra("bNewBuild", true));
        assertFalse(started().getBooleanExtra("bUpgrade", true));
    }

    @Test
    public void aboutEmailWebsiteAndRate() {
        host.tap("About");
        assertEquals(host.activity().getString(R.string.about_message),
                ((TextView) host.dialog().findViewById(android.R.id.message)).getText().toString());
        host.tap("Accept");
        assertNull(host.dialog());
        host.tap("E-mail support");
        host.tap("Website");
        host.tap("Rate the app");
        assertEquals(3, host.outsideIntents.size());
        Intent mail = host.outsideIntents.get(0).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("support@diary-app.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("http://www.diary-app.example", host.outsideIntents.get(1).getDataString());
        assertEquals("market://details?id=com.lansatec.pointcalculatorplus", host.outsideIntents.get(2).getDataString());
    }

    @Test
    public void favouritesOffersFoodOrActivityFavourites() {
        host.tap("Favourites");
        host.pick("Activity favourites");
        assertTrue(host.activity() instanceof Form_Manage_Activity_Favourites);
        assertFalse(started().getBooleanExtra("startOption", true));
        leave();
        host.tap("Favourites");
        host.pick("Food favourites");
        assertTrue(host.activity() instanceof Form_Manage_Favourites);
    }

    @Test
    public void mealsDailyAllowanceAndReportOpenTheirScreens() {
        host.tap("Manage meals");
        assertTrue(host.activity() instanceof Form_Manage_Meals);
        leave();
        host.tap("Daily allowance");
        assertTrue(host.activity() instanceof Form_CalcDailyAllowance);
        leave();
        host.tap("Report");
        assertTrue(host.activity() instanceof Form_GenerateReport);
    }
}
