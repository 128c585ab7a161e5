/*
 * Robolectric tests of the diary's daily notes and healthy checks screens and of two home screen
 * widgets, run with ShadowHomeScreenWidgets alongside the usual shadow. Notes and checks open from
 * the diary's healthy-checks menu, and moving a day forward and back shows they are kept per diary
 * day. Each widget test clears a static field of its widget class, places the widget through the
 * host and reads its texts by id name. It then checks that a click starts PointCalculator.
 */
package com.lansatec.pointcalculatorplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowSdkSandboxActivityAuthority.class, ShadowHomeScreenWidgets.class})
public class NotesWidgetTest {

    private static String widgetText(View widget, String idName) {
        // Resolves the id from its name within the widget context's own package.
        return ((TextView) widget.findViewById(widget.getResources().getIdentifier(idName, "id", widget.getContext().getPackageName())))
                .getText().toString();
    }

    private static boolean shown(TestSupport host, String idName) {
        // Only VISIBLE counts as shown; INVISIBLE and GONE both count as hidden.
        return host.activity().findViewById(host.activity().getResources()
                .getIdentifier(idName, "id", host.activity().getPackageName())).getVisibility() == View.VISIBLE;
    }

    @Test
    public void dailyNoteIsStoredForTheDayAndUnsavedChangesAsk() {
        TestSupport host = DiaryTest.openDiary(3);
        host.tap("diary_btn_healthychecks");
        host.pick("Daily notes");
        assertEquals("", host.text("notes_text"));
        host.type("notes_text", "Drank two litres of water");
        host.tap("notes_save");
        assertEquals("Notes saved", host.toast());
        // Saving closes the notes screen and returns to the diary.
        assertTrue(host.focused() instanceof Form_PointsDiary);
        host.back(); // the licence dialog, shown again as the diary resumes
        host.tap("diary_btn_healthychecks");
        host.pick("Daily notes");
        assertEquals("Drank two litres of water", host.text("notes_text"));
        host.type("notes_text", "changed");
        host.back();
        // Discard leaves without saving, since the saved text is still there when this day is
        // reopened later.
        host.tap("Discard");
        assertTrue(host.focused() instanceof Form_PointsDiary);
        host.back();
        // The next day has its own empty note.
        host.tap("diary_btn_plusday");
        host.tap("diary_btn_healthychecks");
        host.pick("Daily notes");
        assertEquals("", host.text("notes_text"));
        host.back();
        // The first back closes the notes screen and the second dismisses the licence dialog.
        host.back();
        host.tap("diary_btn_minusday");
        host.tap("diary_btn_healthychecks");
        host.pick("Daily notes");
        assertEquals("Drank two litres of water", host.text("notes_text"));
    }

    @Test
    public void healthyChecksShowTheirIconsAndAreKeptForTheDay() {
        TestSupport host = DiaryTest.openDiary(3);
        host.tap("diary_btn_healthychecks");
        host.pick("Track healthy checks");
        host.tap("health_milk_1");
        // One milk box is not enough for the milk icon, but two are; a single multi box already
        // shows its icon.
        assertFalse(shown(host, "health_milk_icon_ok"));
        host.tap("health_milk_2");
        host.tap("health_multi_1");
        assertTrue(shown(host, "health_milk_icon_ok"));
        assertTrue(shown(host, "health_multi_icon_ok"));
        assertFalse(shown(host, "health_veg_icon_ok"));
        // Leaving and reopening the same day keeps the ticked boxes and icons.
        host.tap("health_back_button");
        host.back();
        host.tap("diary_btn_healthychecks");
        host.pick("Track healthy checks");
        assertTrue(((CheckBox) host.find("health_milk_2")).isChecked());
        assertTrue(((CheckBox) host.find("health_multi_1")).isChecked());
        assertFalse(((CheckBox) host.find("health_milk_3")).isChecked());
        assertTrue(shown(host, "health_milk_icon_ok"));
        host.back();
        host.back();
        // The next day starts with all boxes clear.
        host.tap("diary_btn_plusday");
        host.tap("diary_btn_healthychecks");
        host.pick("Track healthy checks");
        assertFalse(((CheckBox) host.find("health_milk_2")).isChecked());
        assertFalse(shown(host, "health_milk_icon_ok"));
    }

    @Test
    public void pointsWidgetShowsTodaysDiaryTotalsAndOpensTheApp() throws Exception {
        // The widget's static calculator field is set to null before placing, so it starts from
        // nothing rather than a value from earlier in the run.
        ReflectionHelpers.setStaticField(Widget.class, "calculator", null);
        TestSupport host = DiaryTest.openDiary(3);
        // 3 points are eaten at meal 0, then 2 activity points are earned by the walk.
        DiaryTest.quickEntry(host, 0, "Toast", "3", "1");
        DiaryTest.manualActivity(host, "Walk", "2");
        View widget = host.placeWidget(Widget.class);
        java.util.Calendar today = java.util.Calendar.getInstance();
        assertEquals(Integer.toString(today.get(java.util.Calendar.DAY_OF_MONTH)), widgetText(widget, "widget_widget_date"));
        assertEquals(android.text.format.DateFormat.format("EEEE", today).toString(), widgetText(widget, "widget_dayofweek"));
        assertEquals("3", widgetText(widget, "widget_dailyused_value"));
        // 3 used plus 17 remaining make a daily allowance of 20; both earned activity points are
        // still remaining.
        assertEquals("17", widgetText(widget, "widget_dailyremaining_value"));
        assertEquals("49", widgetText(widget, "widget_weeklyremaining_value"));
        assertEquals("2", widgetText(widget, "widget_activityearned_value"));
        assertEquals("2", widgetText(widget, "widget_activityremaining_value"));
        widget.performClick();
        assertEquals(PointCalculator.class.getName(),
                org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void weightWidgetShowsItsInitialTextsThenTheWeightLost() throws Exception {
        // Same reset for this widget's static session field.
        ReflectionHelpers.setStaticField(WeightWidget.class, "session", null);
        TestSupport.configure(3, 0, 20);
        TestSupport host = TestSupport.launch();
        View widget = host.placeWidget(WeightWidget.class);
        // Before any weigh-in, the two info lines read as a single sentence split across them.
        assertEquals("Weigh in on the", widgetText(widget, "weightwidget_totallost_info"));
        assertEquals("goal tracker first", widgetText(widget, "weightwidget_lastlost_info"));
        // what the goal tracker stores after a weigh-in
        FieldsDatabase fields = new FieldsDatabase(null, RuntimeEnvironment.getApplication()).open();
        // These values are written directly; placing the widget again reads them, so the info line
        // switches to "Total lost" and the stored strings appear as given.
        fields.setFloat("generalXI", 1.0f);
        fields.setString("generalIX", "2.5 kgs");
        fields.setString("generalX", "0.5 kgs");
        fields.close();
        widget = host.placeWidget(WeightWidget.class);
        assertEquals("Total lost", widgetText(widget, "weightwidget_totallost_info"));
        assertEquals("2.5 kgs", widgetText(widget, "weightwidget_totallost_value"));
        assertEquals("0.5 kgs", widgetText(widget, "weightwidget_lastlost_value"));
        widget.performClick();
        assertEquals(PointCalculator.class.getName(),
                org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
