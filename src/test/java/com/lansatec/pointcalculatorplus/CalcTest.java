/*
 * Robolectric tests for the Calculator tab's four points calculators. Plans 0 to 3 select the UK,
 * USA, OZ and ProPoints screens. Each test opens the tab for a plan, types nutrients by view id
 * and checks the result against the app's own PointCalcUtils method and a literal. It then saves
 * through the add-to-diary or favourites dialog and reads the stored row back through
 * PointsDatabase or FavouritesStore by column index. A shared helper runs the same refusal and
 * clear checks on every screen, built from a view-id prefix and its field names.
 */
package com.lansatec.pointcalculatorplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.DatePicker;
import java.util.Calendar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The Calculator tab's four points calculators, from the main tab view. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSdkSandboxActivityAuthority.class)
public class CalcTest {


    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Main tab view with the given plan, Calculator tab open. */
    private static TestSupport calculator(int plan) {
        // Weight unit 0 and an allowance of 30 are fixed here; only the plan varies between tests.
        TestSupport.configure(plan, 0, 30);
        TestSupport.acceptPrompts();
        // The diary's statics outlive a test as they outlive an activity: start from a fresh process's state.
        org.robolectric.util.ReflectionHelpers.setStaticField(Form_PointsDiary.class, "needsReload", true);
        TestSupport host = TestSupport.launch();
        host.tab("diary"); // the first tab, shown when the main tab view opens
        host.back(); // closes the licence dialog
        host.tab("calculator");
        return host;
    }

    /**
     * Takes id and value pairs in order: ids at even positions, each followed by its value. An odd
     * count throws ArrayIndexOutOfBoundsException on the last id.
     */
    private static void fill(TestSupport host, String... idsAndValues) {
        for (int i = 0; i < idsAndValues.length; i += 2) {
            host.type(idsAndValues[i], idsAndValues[i + 1]);
        }
    }

    /** The day shown by the add dialog's date picker (the app's clock, not the test's). */
    private static Calendar pickedDay(TestSupport host, String picker) {
        // Reading the picker before OK is tapped gives the day the row is saved under, even if it
        // differs from the test's own clock.
        DatePicker dp = (DatePicker) host.find(picker);
        Calendar day = Calendar.getInstance();
        day.set(dp.getYear(), dp.getMonth(), dp.getDayOfMonth());
        return day;
    }

    /** The only diary row of the day: {typeofpoints, points, column a, column b, numitems}. */
    private static float[] diaryRow(Calendar day, int a, int b) {
        // The count of one for the day makes index 0 the row just added. Columns 3, 5 and 19 hold
        // the points type, the points and the number of items, and a and b are plan-specific
        // nutrient columns.
        PointsDatabase diary = new PointsDatabase(null, app()).open();
        assertEquals(1, diary.countEntriesOnDate(day));
        float[] row = { diary.getFloatAt(0, 3), diary.getFloatAt(0, 5), diary.getFloatAt(0, a), diary.getFloatAt(0, b), diary.getFloatAt(0, 19) };
        diary.close();
        return row;
    }

    /** The only food favourite: {typeofpoints, points, column a, column b}, and its name. */
    private static float[] favourite(String name, int a, int b) {
        // The favourites use a different layout from the diary: column 1 is the points type, 2 the
        // name and 3 the points.
        FavouritesStore favs = new FavouritesStore(null, app()).open();
        assertEquals(1, favs.queryFavourites());
        assertEquals(name, favs.getFavouriteDescription(0, 2));
        float[] row = { favs.getFavouriteFloat(0, 1), favs.getFavouriteFloat(0, 3), favs.getFavouriteFloat(0, a), favs.getFavouriteFloat(0, b) };
        favs.close();
        return row;
    }

    private static void saveFavourite(TestSupport host, String button, String name) {
        host.tap(button);
        host.type("calc_fav_name_edit", name);
        host.tap("calc_fav_okbtn");
        // A null dialog confirms that OK accepted the name and closed the dialog.
        assertNull(host.dialog());
    }

    private static Calendar addToDiary(TestSupport host, String button, String name) {
        host.tap(button);
        Calendar day = pickedDay(host, "add_to_points_datepicker");
        host.type("add_to_points_edttext", name);
        host.tap("add_to_points_okbtn");
        assertNull(host.dialog());
        return day;
    }

    @Test
    public void ukPointsFromCaloriesAndSatFatThenAddedToTheDiary() {
        TestSupport host = calculator(0);
        // Plan 0 opens the UK calculator first.
        assertTrue(host.focused() instanceof Form_CalcPoints_StdUK);
        fill(host, "calc_uk_calories", "200", "calc_uk_satfat", "10");
        host.tap("calc_uk_calculate");
        // The last two arguments are the per and portion amounts; with both 0, 200 calories and 10
        // g saturated fat give 5.5.
        assertEquals(Float.toString(PointCalcUtils.calcPointsAlt(200, 10, 0, 0)), host.text("calc_uk_result"));
        assertEquals("5.5", host.text("calc_uk_result"));
        // With a per-100 basis and a 200 portion the result becomes 10.5, not 11 (double the shown
        // 5.5), so the scaling is done inside the calculation and not on the displayed value.
        fill(host, "calc_uk_per", "100", "calc_uk_portion", "200");
        host.tap("calc_uk_calculate");
        assertEquals("10.5", host.text("calc_uk_result"));
        // Two portions in the add dialog: the title shows the points for both, the row keeps one portion's.
        host.tap("calc_uk_addtopoints");
        Calendar day = pickedDay(host, "add_to_points_datepicker");
        // Two taps bring the portion count shown in the dialog to 2.0.
        host.tap("btn_add_to_points_portions_plus");
        host.tap("btn_add_to_points_portions_plus");
        assertEquals("2.0", host.text("add_to_points_num_portions"));
        // The title holds the points for doubled nutrients: 400 calories and 20 g saturated fat,
        // still on the 100 per 200 basis.
        assertTrue(shadowOf(host.dialog()).getTitle().toString().contains(
                " " + PointCalcUtils.calcPointsAlt(400, 20, 100, 200) + " "));
        host.type("add_to_points_edttext", "Soup");
        host.tap("add_to_points_okbtn");
        assertEquals("Soup " + app().getString(R.string.message_addedtodiary), host.toast());
        // In a UK diary row, columns 10 and 11 hold the calories and saturated fat.
        float[] row = diaryRow(day, 10, 11);
        assertEquals(0f, row[0], 0f);
        // The row keeps the single-portion points (10.5) and the nutrients as typed; the 2
        // portions go into the item count instead.
        assertEquals(10.5f, row[1], 0f);
        assertEquals(200f, row[2], 0f);
        assertEquals(10f, row[3], 0f);
        assertEquals(2f, row[4], 0f);
    }

    @Test
    public void usaPointsFromCaloriesFatAndFibreThenSavedAsFavourite() {
        TestSupport host = calculator(1);
        fill(host, "calc_usa_calories", "200", "calc_usa_fat", "10", "calc_usa_fibre", "2");
        host.tap("calc_usa_calculate");
        assertEquals(Float.toString(PointCalcUtils.calcPointsPerServing(200, 10, 2, 0, 0)), host.text("calc_usa_result"));
        assertEquals("4.5", host.text("calc_usa_result"));
        saveFavourite(host, "calc_usa_favourites", "Pie");
        assertEquals("Pie " + app().getString(R.string.message_addedtofavs), host.toast());
        float[] fav = favourite("Pie", 10, 11);
        // Points type 1 marks a USA entry. In favourites, columns 10 and 11 hold fat and fibre.
        assertEquals(1f, fav[0], 0f);
        assertEquals(4.5f, fav[1], 0f);
        assertEquals(10f, fav[2], 0f);
        assertEquals(2f, fav[3], 0f);
    }

    @Test
    public void ozPointsFromKilojoulesAndFatThenAddedToTheDiary() {
        TestSupport host = calculator(2);
        fill(host, "calc_oz_kilojoules", "1464.4", "calc_oz_fat", "10");
        host.tap("calc_oz_calculate");
        // 1464.4 kJ and 10 g fat give 7.5.
        assertEquals(Float.toString(PointCalcUtils.calcPointsFromEnergy(1464.4f, 10, 0, 0)), host.text("calc_oz_result"));
        assertEquals("7.5", host.text("calc_oz_result"));
        // In an OZ diary row the points type is 2, column 14 holds the kilojoules and column 12
        // the fat. The 0.01 tolerance allows for float storage of 1464.4.
        float[] row = diaryRow(addToDiary(host, "calc_oz_addtopoints", "Toast"), 14, 12);
        assertEquals(2f, row[0], 0f);
        assertEquals(7.5f, row[1], 0f);
        assertEquals(1464.4f, row[2], 0.01f);
        assertEquals(10f, row[3], 0f);
    }

    @Test
    public void proPointsFromNutrientsThenAddedToDiaryAndFavourites() {
        TestSupport host = calculator(3);
        // Plan 3 opens the ProPoints calculator first.
        assertTrue(host.focused() instanceof Form_CalcPoints_ProPoints);
        fill(host, "calc_pro_protein", "10", "calc_pro_carbs", "30", "calc_pro_fat", "10", "calc_pro_fibre", "5");
        host.tap("calc_pro_calculate");
        assertEquals(Float.toString(PointCalcUtils.calcPointsTotal(10, 30, 10, 5, 0, 0)), host.text("calc_pro_result"));
        assertEquals("6.0", host.text("calc_pro_result"));
        // Points type 3 marks ProPoints. The diary keeps protein and fibre in columns 6 and 9,
        // while favourites keep them in columns 4 and 7.
        float[] row = diaryRow(addToDiary(host, "calc_pro_addtopoints", "Stew"), 6, 9);
        assertEquals(3f, row[0], 0f);
        assertEquals(6f, row[1], 0f);
        assertEquals(10f, row[2], 0f);
        assertEquals(5f, row[3], 0f);
        // The same name is used again, but favourites are a separate store, so its count is still
        // one.
        saveFavourite(host, "calc_pro_favourites", "Stew");
        float[] fav = favourite("Stew", 4, 7);
        assertEquals(3f, fav[0], 0f);
        assertEquals(6f, fav[1], 0f);
        assertEquals(10f, fav[2], 0f);
        assertEquals(5f, fav[3], 0f);
    }

    /** A missing or non-numeric field shows the error, a stale result is refused, Clear empties. */
    private static void refusesMissingAndStaleInputAndClears(int plan, String p, String... fields) {
        TestSupport host = calculator(plan);
        String stale = app().getString(R.string.message_outofdatecalc);
        // Starting at 1 leaves fields[0] empty for the first calculation.
        for (int i = 1; i < fields.length; i++) {
            host.type(p + fields[i], "5");
        }
        host.tap(p + "calculate");
        assertEquals(app().getString(R.string.calc_error_input), host.text(p + "result"));
        // The error result counts as no valid result, so adding to the diary is refused with the
        // out-of-date message and no dialog opens.
        host.tap(p + "addtopoints");
        assertEquals(stale, host.toast());
        assertNull(host.dialog());
        // Non-numeric text is refused in the same way as an empty field.
        host.type(p + fields[0], "abc");
        host.tap(p + "calculate");
        assertEquals(app().getString(R.string.calc_error_input), host.text(p + "result"));
        host.type(p + fields[0], "100");
        host.tap(p + "calculate");
        // Editing the portion after a good calculation makes that result stale, so Favourites
        // refuses it.
        host.type(p + "portion", "50");
        host.tap(p + "favourites");
        assertEquals(stale, host.toast());
        assertNull(host.dialog());
        host.tap(p + "clear");
        for (String field : fields) {
            assertEquals("", host.text(p + field));
        }
        assertEquals("", host.text(p + "portion"));
        // A cleared calculator shows the general zero string, where the activity calculators show
        // their input error message.
        assertEquals(app().getString(R.string.general_zero_value), host.text(p + "result"));
    }

    @Test
    public void ukRefusesMissingAndStaleInputAndClears() {
        // The prefix and field names join into view ids such as calc_uk_calories; the first name
        // given is the one left empty.
        refusesMissingAndStaleInputAndClears(0, "calc_uk_", "calories", "satfat");
    }

    @Test
    public void usaRefusesMissingAndStaleInputAndClears() {
        refusesMissingAndStaleInputAndClears(1, "calc_usa_", "calories", "fat", "fibre");
    }

    @Test
    public void ozRefusesMissingAndStaleInputAndClears() {
        refusesMissingAndStaleInputAndClears(2, "calc_oz_", "kilojoules", "fat");
    }

    @Test
    public void proRefusesMissingAndStaleInputAndClears() {
        refusesMissingAndStaleInputAndClears(3, "calc_pro_", "protein", "carbs", "fat", "fibre");
    }
}
