/*
 * Walks Form_FirstTimeSetup as a user would, through TestSupport. It checks when Next and Back are
 * enabled, and the values the wizard stores in default SharedPreferences, the "eula" preferences
 * and the app's databases. It also checks a rerun that prefills from the stored settings, and a
 * launch that skips the wizard once setup is marked done. The tests that launch without configure
 * expect the wizard, so they rely on starting with no stored settings.
 */
package com.lansatec.pointcalculatorplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.CompoundButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The first-time setup wizard reached from the launcher, its rerun, and later launches. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSdkSandboxActivityAuthority.class)
public class SetupTest {

	/**
	 * The application context, used to read the stored preferences and to open the databases after
	 * the wizard ends.
	 */
	private final Context ctx = RuntimeEnvironment.getApplication();

	private static boolean nextEnabled(TestSupport host) {
		// Next's enabled state is how the wizard shows whether the current page is complete.
		return host.find("btn_firsttime_welcome_next").isEnabled();
	}

	private static void next(TestSupport host) {
		// The assert fails with a clear message before tap would throw its "is disabled"
		// exception.
		assertTrue(nextEnabled(host));
		host.tap("btn_firsttime_welcome_next");
	}

	/** Pages 1-4 for a 30 year old man of 80 kg and 180 cm on ProPoints, in kg/cm/grams/cm. */
	private static TestSupport walkToActivityPage() {
		TestSupport host = TestSupport.launch();
		assertTrue(host.activity() instanceof Form_FirstTimeSetup);
		assertEquals("First time setup", host.text("txt_firsttime_welcome_title"));
		next(host);
		// ProPoints is stored later as countrySelected "3".
		host.tap("radio_config_newpoints");
		next(host);
		// Spinner positions are stored as indices: weight 0 becomes weightSelected "0", and height
		// 1 becomes heightMeasure "1".
		host.pick("spinner_firstime_weightyourself", 0);
		host.pick("spinner_firstime_heightmeasure", 1);
		host.pick("spinner_firstime_foodweight", 0);
		host.pick("spinner_firstime_bodymeasure", 0);
		next(host);
		// Next stays off while weight, height or age is empty
		assertFalse(nextEnabled(host));
		host.tap("radio_config_male");
		// With kg and cm chosen, the weight and height fields take 80 and 180.
		host.type("edt_firsttime_weight_stones", "80");
		host.type("edt_firsttime_height_feet", "180");
		// The age is cleared so that age alone is missing and Next must stay off.
		host.type("edt_firsttime_age", "");
		assertFalse(nextEnabled(host));
		host.type("edt_firsttime_age", "30");
		next(host);
		return host;
	}

	@Test
	public void firstRunWalksTheWizardSavesTheSettingsAndOpensTheMainTabView() {
		TestSupport host = walkToActivityPage();
		// Week start position 1 is stored as dayOfWeekStart "1".
		host.pick("spinner_firstime_weekstart", 1);
		next(host);
		// the daily allowance page computes the allowance for the person entered
		assertEquals("39", host.text("edt_firstime_dailypoints"));
		next(host);
		next(host);
		next(host);
		// Three more pages follow the allowance page before the wizard hands over to the main tab
		// view.
		assertTrue(host.activity() instanceof Entry_MainTabView);

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
		assertEquals("3", prefs.getString("countrySelected", null));
		assertEquals("0", prefs.getString("weightSelected", null));
		assertEquals("1", prefs.getString("heightMeasure", null));
		assertEquals("1", prefs.getString("dayOfWeekStart", null));
		assertEquals("30", prefs.getString("usersAge", null));
		assertEquals("39", prefs.getString("dailyPoints", null));
		// The weekly allowance is stored as 49.
		assertEquals("49", prefs.getString("numberOfWeeklyPoints", null));
		// This flag marks setup as done. configure sets the same flag, which is what lets later
		// launches skip the wizard.
		assertTrue(ctx.getSharedPreferences("eula", 0).getBoolean("eula.confignewconfig", false));

		DatabaseSet db = new DatabaseSet();
		db.open(null, ctx);
		assertEquals(3, db.generalDb.getCountry());
		assertEquals(0, db.generalDb.getWeight());
		assertEquals(39f, db.generalDb.getDaily(), 0f);
		assertEquals(1f, db.sharedDb.getFloat(4), 0f); // generalIV: height in cm
		// The first run records exactly one weigh-in, at the 80 kg entered.
		assertEquals(1, db.dailyDb.loadGoals(0, true));
		assertEquals(80f, db.dailyDb.getGoalValue(0), 0f);
		assertEquals("0 kgs", db.sharedDb.getString(9));
		db.closeAll();
	}

	@Test
	public void backGoesToThePreviousPageAndIsOffOnTheFirstPageOfAFirstRun() {
		TestSupport host = TestSupport.launch();
		// On the first page of a first run there is no page to go back to.
		assertFalse(host.find("btn_firsttime_welcome_back").isEnabled());
		next(host);
		host.tap("radio_config_newpoints");
		next(host);
		// find throws unless the spinner page is showing, so this line checks which page is
		// current.
		host.find("spinner_firstime_weightyourself");
		host.tap("btn_firsttime_welcome_back");
		// Going back keeps the plan chosen earlier.
		assertTrue(((CompoundButton) host.find("radio_config_newpoints")).isChecked());
		host.tap("btn_firsttime_welcome_back");
		// The welcome message shows that Back has reached the first page.
		host.find("txt_firsttime_welcome_message");
		assertFalse(host.find("btn_firsttime_welcome_back").isEnabled());
	}

	@Test
	public void rerunPrefillsFromTheStoredSettingsAndUpdatesThem() {
		TestSupport first = walkToActivityPage();
		// Four more pages finish the first run, as in the first test.
		next(first); next(first); next(first); next(first);

		// Both extras are false, so the wizard opens as a rerun with the title "Setup".
		TestSupport host = TestSupport.startWith(new Intent(ctx, Form_FirstTimeSetup.class)
				.putExtra("bNewBuild", false).putExtra("bUpgrade", false));
		assertEquals("Setup", host.text("txt_firsttime_welcome_title"));
		next(host);
		assertTrue(((CompoundButton) host.find("radio_config_newpoints")).isChecked());
		next(host);
		next(host);
		// The fields are prefilled from the stored floats, so they show "80.0" and "180.0".
		assertEquals("80.0", host.text("edt_firsttime_weight_stones"));
		assertEquals("180.0", host.text("edt_firsttime_height_feet"));
		host.type("edt_firsttime_age", "50");
		next(host);
		next(host);
		String daily = host.text("edt_firstime_dailypoints");
		// Changing the age to 50 changes the allowance. Only the difference from 39 is checked,
		// not the new value.
		assertFalse("39".equals(daily));
		next(host); next(host); next(host);
		assertTrue(host.activity() instanceof Entry_MainTabView);

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
		assertEquals("50", prefs.getString("usersAge", null));
		// The allowance stored is the one the page showed.
		assertEquals(daily, prefs.getString("dailyPoints", null));
		// the first run's weigh-in is kept and no second one is added
		DatabaseSet db = new DatabaseSet();
		db.open(null, ctx);
		assertEquals(1, db.dailyDb.loadGoals(0, true));
		db.closeAll();
	}

	@Test
	public void laterRunsGoStraightToTheMainTabView() {
		// Stores ProPoints, kg and 39 daily points, plus the setup-done flag, so the launch skips
		// the wizard.
		TestSupport.configure(3, 0, 39);
		TestSupport host = TestSupport.launch();
		assertTrue(host.activity() instanceof Entry_MainTabView);
	}
}
