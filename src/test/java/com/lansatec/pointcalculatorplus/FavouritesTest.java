/*
 * Robolectric tests for food favourites, meals and activity favourites, opened either from the
 * Extras page (fromExtras) or from a diary section's add menu (fromDiary). Before each test,
 * favourites() writes three food favourites and one activity favourite straight into
 * FavouritesStore and closes it, so the app opens its own connection. The tests drive screens
 * through TestSupport and then reopen FavouritesStore, PointsDatabase or ActivityDatabase to check
 * what was saved, using fixed row positions and column indexes. The checks rely on name order
 * (Apple, Biscuit, Bread), so row 2 of a favourites query is Bread. Helpers that tick rows through
 * the adapter stand in for taps on list rows.
 */
package com.lansatec.pointcalculatorplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.AdapterView;
import android.widget.DatePicker;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Food favourites, meals and activity favourites, opened from the Extras page and from the diary's add menus. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSdkSandboxActivityAuthority.class)
public class FavouritesTest {
    /**
     * Context used to open the databases and read string resources in every test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void favourites() {
        FavouritesStore store = new FavouritesStore(null, app).open();
        // The three insert overloads save different kinds of favourite. The list later shows Apple
        // with UK points, Bread with ProPoints and Biscuit with plain points.
        store.insertFavourite("Apple", 3.5f, 120f, 2f, 100f, 100f, 0f, 0);
        store.insertFavourite("Bread", 4f, 10f, 20f, 5f, 2f, 100f, 100f, 0f, PointCalcUtils.MODE_CALCULATED, 0);
        store.insertFavourite("Biscuit", 2f, 0);
        store.insertActivityFavourite("Walking", 30f, 1);
        // Closed so the screens under test open the database themselves.
        store.close();
    }

    /** The app started (its diary tab opens first), then a button of the Extras page and an item of its list. */
    private static TestSupport fromExtras(String button, String item) {
        TestSupport host = DiaryTest.openDiary(0);
        host.tab("extras");
        host.tap(button);
        // Passing null skips the pick, for buttons that open a screen directly rather than a list.
        if (item != null) {
            host.pick(item);
        }
        return host;
    }

    /** The app started on its diary tab; then an item of the add menu of a diary section (1 lunch, 4 activity). */
    private static TestSupport fromDiary(int section, String item) {
        TestSupport host = DiaryTest.openDiary(0);
        // The plus button on a section's divider row opens that section's add menu.
        DiaryTest.tapInRow(host, section, "row_diary_divider_plus_button");
        host.pick(item);
        return host;
    }

    private static Calendar diaryDay() {
        // The diary's static selected date is passed to Calendar.set unchanged, so selectedMonth
        // must use Calendar's zero-based months.
        return day(Form_PointsDiary.selectedYear, Form_PointsDiary.selectedMonth, Form_PointsDiary.selectedDay);
    }

    private static List<String> list(TestSupport host) {
        return TestSupport.rows((AdapterView<?>) host.find("favourites_mainListView"));
    }

    private static void tick(TestSupport host, String listId, int position, int viewId) {
        AdapterView<?> av = (AdapterView<?>) host.find(listId);
        // Builds a fresh row view from the adapter and clicks the view inside it. This reaches the
        // row's own click handler without depending on which rows the list has laid out.
        av.getAdapter().getView(position, null, av).findViewById(viewId).performClick();
        host.settle();
    }

    private static Calendar day(int year, int month, int date) {
        Calendar cal = Calendar.getInstance();
        // Only year, month and date are set and the time of day stays at now. Months are
        // zero-based, so day(2026, 6, 14) is 14 July.
        cal.set(year, month, date);
        return cal;
    }

    private PointsDatabase diaryOn(Calendar cal, int expectedRows) {
        PointsDatabase diary = new PointsDatabase(null, app).open();
        // Checks the row count for that date before handing back the open database, and the tests
        // then read its rows from position 0.
        assertEquals(expectedRows, diary.countEntriesOnDate(cal));
        return diary;
    }

    private FavouritesStore store() {
        FavouritesStore store = new FavouritesStore(null, app).open();
        // Runs a query first so the getFavourite accessors have rows to read. queryFavourites also
        // returns the row count, which deleteAsksThenRemoves checks.
        store.queryFavourites();
        return store;
    }

    @Test
    public void listShowsPointsAndPortionAndSearchFilters() {
        TestSupport host = fromExtras("extras_btn_favourites", "Food favourites");
        List<String> rows = list(host);
        assertEquals(3, rows.size());
        assertEquals("Apple | UK points: 3.5 , Portion size 100 grams", rows.get(0));
        assertTrue(rows.get(1).startsWith("Biscuit | Points: 2"));
        // Searching with the uppercase "BRE" still finds Bread, so the filter ignores case.
        host.type("activity_manage_favourites_search", "BRE");
        assertEquals(1, list(host).size());
        assertTrue(list(host).get(0).startsWith("Bread | ProPoints: 4"));
    }

    @Test
    public void addToDiaryWritesOneRowWithThePortions() {
        TestSupport host = fromExtras("extras_btn_favourites", "Food favourites");
        host.pick("Apple");
        host.pick("Add to diary");
        // One tap of the plus button takes the portions to 1.5, the value column 19 holds below.
        host.tap("btn_favs_add_to_points_portions_plus");
        host.pick("Dinner");
        ((DatePicker) host.find("add_favs_to_points_datepicker")).updateDate(2026, 6, 14);
        host.tap("add_favs_to_points_okbtn");
        assertEquals("Apple " + app.getString(R.string.message_addedtodiary), host.toast());
        PointsDatabase diary = diaryOn(day(2026, 6, 14), 1);
        assertEquals("Apple", diary.getDescriptionAt(0));
        // Column 5 keeps the favourite's 3.5 points unchanged by the portions. Column 2 holds 2
        // after Dinner was picked, while the lunch-section tests read 1 there.
        assertEquals(3.5f, diary.getFloatAt(0, 5), 0.001f);
        assertEquals(1.5f, diary.getFloatAt(0, 19), 0.001f);
        assertEquals(2, diary.getIntAt(0, 2));
    }

    @Test
    public void quickAddFromTheDiaryUsesItsDayAndMeal() {
        TestSupport host = fromDiary(1, "Favourites");
        host.pick("Bread");
        host.pick("Quick add");
        PointsDatabase diary = diaryOn(diaryDay(), 1);
        assertEquals("Bread", diary.getDescriptionAt(0));
        // Quick add writes one portion under the section's meal with no dialog in between.
        assertEquals(1f, diary.getFloatAt(0, 19), 0.001f);
        assertEquals(1, diary.getIntAt(0, 2));
    }

    @Test
    public void addDialogFromTheDiaryKeepsTheDiarysYear() {
        TestSupport host = fromDiary(1, "Favourites");
        host.pick("Apple");
        host.pick("Add to diary…");
        DatePicker picker = (DatePicker) host.find("add_favs_to_points_datepicker");
        // Guards against a default year, so the picker is known to have taken the diary's year
        // rather than a coincidence.
        assertTrue(Form_PointsDiary.selectedYear > 2020);
        assertEquals(Form_PointsDiary.selectedYear, picker.getYear());
        host.tap("add_favs_to_points_okbtn");
        diaryOn(diaryDay(), 1);
    }

    @Test
    public void editRecalculatesAndSavesTheFavourite() {
        TestSupport host = fromExtras("extras_btn_favourites", "Food favourites");
        host.pick("Bread");
        host.pick("Edit");
        host.type("edit_fav_edt_protein", "20");
        host.tap("edit_fav_favourites_calculate");
        // Recalculating with protein 20 gives 5.0 points, and saving is allowed only after this
        // calculation.
        assertEquals("5.0", host.text("edit_fav_txt_numpoints"));
        host.tap("edit_fav_favourites_okbtn");
        assertEquals("Bread " + app.getString(R.string.message_editedinfavs), host.toast());
        FavouritesStore store = store();
        // Index 2 is Bread in name order. Column 3 holds its points (4 becomes 5) and column 4 its
        // protein (10 becomes 20).
        assertEquals(5f, store.getFavouriteFloat(2, 3), 0.001f);
        assertEquals(20f, store.getFavouriteFloat(2, 4), 0.001f);
    }

    @Test
    public void editWithoutCalculatingIsRefused() {
        TestSupport host = fromExtras("extras_btn_favourites", "Food favourites");
        host.pick("Bread");
        host.pick("Edit");
        host.type("edit_fav_edt_protein", "20");
        host.tap("edit_fav_favourites_okbtn");
        assertEquals(app.getString(R.string.message_outofdatecalc), host.toast());
        // Protein stays at the seeded 10 because saving without recalculating is refused.
        assertEquals(10f, store().getFavouriteFloat(2, 4), 0.001f);
    }

    @Test
    public void deleteAsksThenRemoves() {
        TestSupport host = fromExtras("extras_btn_favourites", "Food favourites");
        host.pick("Biscuit");
        host.pick("Delete");
        host.tap("delete_favourite_okbtn");
        // The toast is the resource text with the name appended, with no space added.
        assertEquals(app.getString(R.string.delete_deleted) + "Biscuit", host.toast());
        assertEquals(2, list(host).size());
        assertEquals(2, store().queryFavourites());
    }

    @Test
    public void tickedFavouritesAreAddedTogether() {
        TestSupport host = fromDiary(1, "Favourites");
        // Adding with nothing ticked is refused with a toast asking for more ticks.
        host.tap("activity_manage_favourites_multiadd");
        assertEquals(app.getString(R.string.manager_checkmore), host.toast());
        tick(host, "favourites_mainListView", 0, R.id.row_favourites_chkbox);
        host.type("activity_manage_favourites_search", "bre");
        // With Apple ticked, "bre" still leaves two rows, so the ticked Apple stays listed and
        // Bread sits at position 1.
        assertEquals(2, list(host).size());
        tick(host, "favourites_mainListView", 1, R.id.row_favourites_chkbox);
        host.tap("activity_manage_favourites_multiadd");
        host.tap("add_favs_to_points_okbtn");
        // Both ticked favourites become diary rows in tick order.
        PointsDatabase diary = diaryOn(diaryDay(), 2);
        assertEquals("Apple", diary.getDescriptionAt(0));
        assertEquals("Bread", diary.getDescriptionAt(1));
    }

    @Test
    public void addManualSavesAPointsOnlyFavourite() {
        TestSupport host = fromExtras("extras_btn_favourites", "Food favourites");
        host.menu("Add Manual");
        host.type("points_entry_name", "Crisps");
        host.type("points_entry_points", "3");
        host.tap("points_entry_ok");
        assertEquals(4, list(host).size());
        // Crisps sorts after the three seeded names, so it lands at position 3.
        assertTrue(list(host).get(3).startsWith("Crisps | Points: 3"));
    }

    @Test
    public void helpThenBackReturnsToTheMainTabView() {
        TestSupport host = fromExtras("extras_btn_favourites", "Food favourites");
        host.menu("Help");
        assertTrue(host.activity() instanceof help_screen);
        host.back();
        assertTrue(host.activity() instanceof Form_Manage_Favourites);
        host.tap("manfavs_back_button");
        assertTrue(host.activity() instanceof Entry_MainTabView);
    }

    private ArrayList<Integer> mealRefs(FavouritesStore store, int meal) {
        ArrayList<Integer> refs = new ArrayList<>();
        // A meal row holds 30 slots as column pairs from 2 to 61: the even column has a favourite
        // id (or -1 if unused) and the next column its portions.
        for (int col = 2; col < 62; col += 2) {
            if (store.getMealInt(meal, col) != -1) {
                refs.add(store.getMealInt(meal, col));
            }
        }
        return refs;
    }

    @Test
    public void createMealFromTickedFavourites() {
        TestSupport host = fromExtras("extras_btn_managemeals", null);
        host.tap("Create Meal");
        assertTrue(host.activity() instanceof Form_Manage_Meal_Create);
        for (int row = 0; row < 3; row++) {
            tick(host, "favourites_mainListView", row, R.id.row_favourites_chkbox);
        }
        host.tap("Make A Meal");
        // The plus on row 0 raises Apple's portions to 1.5. The checkbox on row 1 drops that item,
        // leaving two of the three in the meal.
        tick(host, "multi_select_mainListView", 0, R.id.btn_add_to_points_portions_plus);
        tick(host, "multi_select_mainListView", 1, R.id.row_favourites_chkbox);
        host.type("add_meal_name", "L");
        host.tap("add_favs_to_points_okbtn");
        // A one-letter name is refused, and nothing is saved until a longer name is given.
        assertEquals("Please enter a meal name greater than two characters", host.toast());
        host.type("add_meal_name", "Lunch");
        host.tap("add_favs_to_points_okbtn");
        assertEquals("Meal : Lunch added", host.toast());
        assertTrue(host.activity() instanceof Form_Manage_Meals);
        assertEquals("Lunch", list(host).get(0));
        FavouritesStore store = store();
        assertEquals(1, store.queryMealFavourites());
        assertEquals(2, mealRefs(store, 0).size());
        // The first slot refers to Apple's id, and column 3 next to it holds the 1.5 portions set
        // above.
        assertEquals(store.getFavouriteInt(0, 0), mealRefs(store, 0).get(0));
        assertEquals(1.5f, store.getMealFloat(0, 3), 0.001f);
    }

    private void saveMeal() {
        FavouritesStore store = store();
        ArrayList<Integer> refs = new ArrayList<>();
        ArrayList<Float> nums = new ArrayList<>();
        refs.add(store.getFavouriteInt(0, 0));
        nums.add(2f);
        refs.add(store.getFavouriteInt(2, 0));
        nums.add(1f);
        // Fills the remaining 28 slots with -1 so the meal has the 30 id and portion pairs that
        // mealRefs reads.
        for (int i = 2; i < 30; i++) {
            refs.add(-1);
            nums.add(-1f);
        }
        store.insertMealFavourite("Lunch", refs, nums);
        store.close();
    }

    @Test
    public void addMealToTheDiaryWritesEachItem() {
        saveMeal();
        TestSupport host = fromDiary(1, "Meals");
        host.pick("Lunch");
        host.pick("Add to diary");
        assertTrue(host.text("total_points").startsWith("Add : Lunch = "));
        host.tap("add_favs_to_points_okbtn");
        PointsDatabase diary = diaryOn(diaryDay(), 2);
        assertEquals("Apple", diary.getDescriptionAt(0));
        // Apple goes in with the meal's 2 portions. The second row, Bread, is filed under meal 1
        // from the lunch section.
        assertEquals(2f, diary.getFloatAt(0, 19), 0.001f);
        assertEquals(1, diary.getIntAt(1, 2));
    }

    @Test
    public void searchEditAndDeleteAMeal() {
        saveMeal();
        TestSupport host = fromExtras("extras_btn_managemeals", null);
        host.type("activity_manage_favourites_search", "tea");
        // "tea" matches no meal name, so the list is empty; the uppercase "LUN" then finds Lunch.
        assertEquals(0, list(host).size());
        host.type("activity_manage_favourites_search", "LUN");
        host.pick("Lunch");
        host.pick("Edit");
        assertTrue(host.activity() instanceof Form_Manage_Meal_Create);
        // Opening the meal for editing pre-ticks its items, so row 0 (Apple) is already ticked.
        assertEquals(Boolean.TRUE, Form_Manage_Meal_Create.selectedCopy.get(0));
        // Ticking row 1 (Biscuit) adds a third item. Apple's saved 2 portions at column 3 stay the
        // same after the edit.
        tick(host, "favourites_mainListView", 1, R.id.row_favourites_chkbox);
        host.tap("Submit Edits To Meal");
        assertEquals("Lunch", host.text("add_meal_name"));
        host.tap("add_favs_to_points_okbtn");
        assertEquals("Meal : Lunch edited", host.toast());
        FavouritesStore store = store();
        assertEquals(1, store.queryMealFavourites());
        assertEquals(3, mealRefs(store, 0).size());
        assertEquals(2f, store.getMealFloat(0, 3), 0.001f);
        host.pick("Lunch");
        host.pick("Delete");
        host.tap("delete_favourite_okbtn");
        assertEquals(app.getString(R.string.delete_deleted) + "Lunch", host.toast());
        // The same store is queried again and now finds no meals.
        assertEquals(0, store.queryMealFavourites());
    }

    @Test
    public void useActivityFavouriteAddsAnActivityRow() {
        TestSupport host = fromDiary(4, "Activity favourites");
        // the user's weight in kg, where the setup wizard and the weigh-ins keep it
        FieldsDatabase fields = new FieldsDatabase(null, app).open();
        // Written after the list opens but before Add to diary, so the dialog reads 70 as the
        // weight.
        fields.setFloat("generalII", 70);
        fields.setFloat("generalIII", 0);
        fields.close();
        assertEquals("Walking | 30.0 mins, intensity Moderate", list(host).get(0));
        host.pick("Walking");
        host.pick("Add to diary");
        assertEquals("70.0", host.text("fav_activity_weight"));
        // At 70 kg, the 30-minute moderate favourite gives 2.0 points, which the activity row then
        // stores as its total.
        assertEquals("Points: 2.0", host.text("fav_activity_points"));
        host.tap("fav_activity_okbtn");
        assertEquals("Walking " + app.getString(R.string.message_addedtodiary), host.toast());
        ActivityDatabase activities = new ActivityDatabase(null, app).open();
        assertEquals(1, activities.countByDate(diaryDay()));
        assertEquals("Walking", activities.getDescription(0));
        assertEquals(2f, activities.getTotalPoints(0), 0.001f);
    }

    @Test
    public void editAndDeleteAnActivityFavourite() {
        TestSupport host = fromExtras("extras_btn_favourites", "Activity favourites");
        host.pick("Walking");
        host.pick("Edit");
        // One plus tap takes the duration from 30 to 35 minutes, as the list row shows after
        // saving.
        host.tap("fav_activity_plus");
        host.tap("fav_activity_okbtn");
        assertEquals("Walking " + app.getString(R.string.message_editedinfavs), host.toast());
        assertEquals("Walking | 35.0 mins, intensity Moderate", list(host).get(0));
        host.pick("Walking");
        host.pick("Delete");
        host.tap("delete_favourite_okbtn");
        assertEquals(app.getString(R.string.delete_deleted) + "Walking", host.toast());
        assertEquals(0, list(host).size());
        FavouritesStore store = store();
        // Deleting the only activity favourite leaves none in the store.
        assertEquals(0, store.queryActivityFavourites());
    }
}
