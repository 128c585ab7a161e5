package com.lansatec.pointcalculatorplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.preference.PreferenceManager;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Issue 4: the activity calculators and the daily allowance calculator. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSdkSandboxActivityAuthority.class)
public class ActivityCalcTest {

    @Before
    public void setUp() {
        TestSupport.configure(0, 0, 30);
        TestSupport.acceptPrompts();
    }

    private static float storedDaily() {
        GeneralSettings general = new GeneralSettings(null, RuntimeEnvironment.getApplication()).initialize();
        float daily = general.getDaily();
        general.close();
        return daily;
    }

    private static TestSupport openAllowance() {
        return TestSupport.startWith(new Intent(RuntimeEnvironment.getApplication(), Form_CalcDailyAllowance.class));
    }

    @Test
    public void dailyAllowanceIsCalculatedAndDoneStoresIt() {
        TestSupport host = openAllowance();
        assertFalse(host.find("daily_calculate").isEnabled());
        host.type("daily_age", "30");
        host.type("daily_height", "175");
        host.type("daily_weight", "80");
        assertTrue(host.find("daily_calculate").isEnabled());
        host.tap("daily_calculate");
        int expected = PointCalcUtils.calcDailyPointsTarget(30, 175, 80, false, false);
        assertEquals(39, expected);
        assertEquals("39", host.text("daily_result"));
        host.tap("daily_done");
        assertTrue(host.activity() == null || !(host.activity() instanceof Form_CalcDailyAllowance));
        assertEquals(39f, storedDaily(), 0f);
        assertEquals("39", PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString("dailyPoints", ""));
    }

    @Test
    public void allowanceRulesImperialFemaleOutOfDateAndBoost() {
        TestSupport host = openAllowance();
        // Imperial: 5 ft 9 in, 176 lb.
        host.pick("daily_height_units", 0);
        host.pick("daily_weight_units", 1);
        host.type("daily_age", "30");
        host.type("daily_height", "5");
        host.type("daily_height_inches", "9");
        host.type("daily_weight", "176");
        host.tap("daily_calculate");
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
        assertEquals(Integer.toString(PointCalcUtils.calcDailyPointsTargetByPhase(30, 165, 70, 2, false, false)), host.text("daily_result"));
        assertEquals("40", host.text("daily_result"));
        // The weekly extra boost cannot go with nursing: refused, box cleared, nothing new computed.
        host.tap("daily_boost_checkbox");
        host.tap("daily_calculate");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.daily_extra_boost_nursing), host.toast());
        assertFalse(((android.widget.CheckBox) host.find("daily_boost_checkbox")).isChecked());
        // Too young: Calculate is disabled.
        host.type("daily_age", "17");
        assertFalse(host.find("daily_calculate").isEnabled());
        // An edit after the calculation makes Done refuse with its message.
        host.type("daily_age", "31");
        host.tap("daily_done");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.message_dailyoutofdatecalc), host.toast());
        assertTrue(host.activity() instanceof Form_CalcDailyAllowance);
        assertEquals(30f, storedDaily(), 0f);
        // Close leaves without storing.
        host.tap("daily_close");
        assertFalse(host.activity() instanceof Form_CalcDailyAllowance);
        assertEquals(30f, storedDaily(), 0f);
    }
}
