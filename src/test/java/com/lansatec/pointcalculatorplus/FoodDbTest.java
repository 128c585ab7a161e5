/*
 * Robolectric tests that drive the built-in food database screens through a TestSupport host,
 * tapping and picking views by id name or label, then reading back texts, toasts and list rows.
 * Each test first sets host through openDatabaseTab or openDiarySearch, because results and
 * searchBuiltIn read it. What gets added is read straight from the app's SQLite files: pointsdb
 * for the diary and favouritesdb for favourites. The tests cover category paging, local search,
 * the restaurant and brand pickers, portion scaling on the item page, an empty foods table and the
 * search opened from a diary meal.
 */
package com.lansatec.pointcalculatorplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;
import android.widget.ListView;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The built-in food database: the Database tab and the diary's food search. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSdkSandboxActivityAuthority.class)
public class FoodDbTest {
    /**
     * Set at the start of each test; the private helpers below read it, so calling them before it
     * is set would hit a null host.
     */
    private TestSupport host;

    private void openDatabaseTab() {
        // Goes through the diary setup with DiaryTest.openDiary(1), then switches to the Database
        // tab.
        host = DiaryTest.openDiary(1);
        host.tab("database");
    }

    /** The diary's food search, opened from a meal's "+" (0 breakfast ... 3 snacks). */
    static TestSupport openDiarySearch(int meal) {
        TestSupport host = DiaryTest.openDiary(1);
        // The plus button sits in the meal's divider row; picking "Food database" from the menu it
        // opens gives a search tied to that meal.
        DiaryTest.tapInRow(host, meal, "row_diary_divider_plus_button");
        host.pick("Food database");
        return host;
    }

    /** The diary's rows: description, meal and points. */
    static List<String> diaryRows() {
        // Opens pointsdb directly with flags 0 (read-write), so the assertions check what was
        // stored rather than what a screen displays.
        android.database.Cursor c = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath("pointsdb")
                .getPath(), null, 0).rawQuery("select description, timeofday, points from points order by _id", null);
        List<String> rows = new java.util.ArrayList<>();
        while (c.moveToNext()) {
            // timeofday is read as a float and cast to int, so an entry with 3 points added from
            // meal 2 reads "Orange Juice | 2 | 3.0".
            rows.add(c.getString(0) + " | " + (int) c.getFloat(1) + " | " + c.getFloat(2));
        }
        c.close();
        return rows;
    }

    private List<String> results() {
        // Each row is in the "name | ProPoints: ..., Portion size: ..." form the assertions
        // compare against.
        return TestSupport.rows((ListView) host.find("database_mainListView"));
    }

    /** A local search: the built-in box ticked, the text typed, Go. */
    private void searchBuiltIn(String text) {
        // The box is tapped only when it is unticked, because a tap toggles it and a second search
        // would otherwise switch the built-in search off.
        if (!((android.widget.CheckBox) host.find("activity_database_search_checkbox")).isChecked()) {
            host.tap("activity_database_search_checkbox");
        }
        host.type("activity_database_search", text);
        host.tap("activity_database_search_go_btn");
    }

    @Test
    public void browseACategoryAndPage() {
        openDatabaseTab();
        host.tap("btn_database_cat1");
        assertEquals("Displaying 1 to 4 of 4", host.text("diary_results_amount"));
        assertEquals(Arrays.asList("Butter Croissant | ProPoints: 6.0 , Portion size: 60.0 grams",
                "Plain Bagel | ProPoints: 6.0 , Portion size: 85.0 grams", "White Bread | ProPoints: 3.0 , Portion size: 40.0 grams",
                "Wholemeal Bread | ProPoints: 2.0 , Portion size: 40.0 grams"), results());
        host.tap("database_back_button");
        host.tap("btn_database_cat4");
        // With 17 foods and 15 per page, the first page shows 1 to 15, plus-page moves to 16 to
        // 17, and minus-page goes back.
        assertEquals("Displaying 1 to 15 of 17", host.text("diary_results_amount"));
        assertEquals("Apple | ProPoints: 0.0 , Portion size: 180.0 grams", results().get(0));
        host.tap("database_btn_pluspage");
        assertEquals("Displaying 16 to 17 of 17", host.text("diary_results_amount"));
        assertEquals(Arrays.asList("Raspberries | ProPoints: 0.0 , Portion size: 80.0 grams",
                "Strawberries | ProPoints: 0.0 , Portion size: 150.0 grams"), results());
        host.tap("database_btn_minuspage");
        assertEquals("Displaying 1 to 15 of 17", host.text("diary_results_amount"));
        // Drinks are shown in ml, fixed-points foods with their serving.
        host.tap("database_back_button");
        host.tap("btn_database_cat9");
        // Checked by contains, so only the format of these rows matters and not their position.
        assertTrue(results().contains("Cola | ProPoints: 4.0 , Portion size: 330.0 ml"));
        assertTrue(results().contains("Glass of Red Wine | ProPoints: 4.0 - 1 x 175 ml  servings"));
    }

    @Test
    public void searchTheBuiltInFoods() {
        openDatabaseTab();
        // "apples" returns Apple and Pineapple in name order, "zzqq" gives an empty list reading 0
        // to 0 of 0, and a single letter gets only the length toast.
        searchBuiltIn("apples");
        assertEquals("Displaying 1 to 2 of 2", host.text("diary_results_amount"));
        assertEquals(Arrays.asList("Apple | ProPoints: 0.0 , Portion size: 180.0 grams",
                "Pineapple | ProPoints: 0.0 , Portion size: 80.0 grams"), results());
        searchBuiltIn("zzqq");
        assertEquals("Displaying 0 to 0 of 0", host.text("diary_results_amount"));
        assertEquals(0, results().size());
        searchBuiltIn("a");
        assertEquals("Search strings must be at least two characters in length", host.toast());
    }

    @Test
    public void restaurantAndBrandPickersFillTheSearch() {
        openDatabaseTab();
        // cat22 opens a restaurant list and cat23 a brand list; the picked name is copied into the
        // search box and the list then shows the foods named after it.
        host.tap("btn_database_cat22");
        host.pick("Chinese Takeaway");
        assertEquals("Chinese Takeaway", host.text("activity_database_search"));
        assertEquals(Arrays.asList("Chinese Takeaway Egg Fried Rice | ProPoints: 16.0 , Portion size: 300.0 grams",
                "Chinese Takeaway Sweet and Sour Chicken | ProPoints: 17.0 , Portion size: 350.0 grams",
                "Chinese Takeaway Spring Roll | ProPoints: 3.0 - 1 x 60 grams  pieces"), results());
        host.tap("database_back_button");
        host.tap("btn_database_cat23");
        host.pick("Eden");
        assertEquals("Eden", host.text("activity_database_search"));
        assertEquals(2, results().size());
        assertTrue(results().get(0).startsWith("Eden Fruit Muesli Bar | "));
    }

    @Test
    public void itemPageScalesThePortionAndCalculates() {
        openDatabaseTab();
        host.tap("btn_database_cat1");
        host.pick("White Bread");
        // From the Database tab the item opens as Form_DataBase_Item_Page, showing the food's 40
        // grams and 3.0 points.
        assertTrue(host.activity() instanceof Form_DataBase_Item_Page);
        assertEquals("White Bread", host.text("item_page_name"));
        assertEquals("40", host.text("item_page_portion_edit"));
        assertEquals("3.0", host.text("item_page_points"));
        // Typing 80 updates the nutrient text immediately, but the points stay stale until
        // Calculate, so adding before that is refused. After Calculate, 80 grams give 5.0 points.
        host.type("item_page_portion_edit", "80");
        assertTrue(host.text("item_page_nutrients").startsWith("Protein 6.4\n"));
        host.tap("item_page_add_diary_btn");
        assertEquals("The result is out of date: press Calculate first", host.toast());
        host.tap("item_page_calculate_btn");
        assertEquals("5.0", host.text("item_page_points"));
        host.tap("item_page_add_diary_btn");
        host.tap("add_to_points_okbtn");
        // The first 14 characters cover the name and the separator; the meal column is not
        // checked.
        assertEquals("White Bread | ", diaryRows().get(0).substring(0, 14));
        assertTrue(diaryRows().get(0).endsWith(" | 5.0"));
        // Spinner entry 1 switches to ounces. 1.41 ounces is about 40 grams (40 / 28.35), and
        // Calculate gives the 40 gram points again, 3.0.
        host.pick("item_page_unit_spinner", 1);
        assertEquals("1.41", host.text("item_page_portion_edit"));
        host.tap("item_page_calculate_btn");
        assertEquals("3.0", host.text("item_page_points"));
        // Added in ounces after a cancelled try: the name gets its ounces once.
        host.tap("item_page_add_diary_btn");
        host.back();
        host.tap("item_page_add_diary_btn");
        host.tap("add_to_points_okbtn");
        // Row 1 is the second diary entry, because the cancelled try added nothing.
        assertTrue(diaryRows().get(1).startsWith("White Bread (1.41 ozs) | "));
        // Add to favourites: the favourite keeps the food's name and points.
        host.tap("item_page_add_fav_btn");
        host.type("calc_fav_name_edit", "White Bread");
        host.tap("calc_fav_okbtn");
        // The favourite keeps the 3.0 points from the last Calculate.
        android.database.Cursor fav = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication()
                .getDatabasePath("favouritesdb").getPath(), null, 0).rawQuery("select description, points from favourites", null);
        assertTrue(fav.moveToFirst());
        assertEquals("White Bread", fav.getString(0));
        assertEquals(3.0f, fav.getFloat(1), 0.001f);
        // An empty portion is refused at Calculate with a toast, and no points are computed.
        host.type("item_page_portion_edit", "");
        host.tap("item_page_calculate_btn");
        assertEquals("Please enter a portion size", host.toast());
        host.tap("item_page_close_btn");
        // Closing the item page returns to the Database tab activity.
        assertTrue(host.focused() instanceof Form_DataBase);
    }

    @Test
    public void emptyFoodsTableShowsTheDatabaseError() {
        // A foods table without rows where the installed database is kept.
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(
                RuntimeEnvironment.getApplication().getFileStreamPath("fooddata"), null);
        // The table has the full column list but no rows. It is created before openDatabaseTab so
        // that the tab finds it when it loads.
        db.execSQL("create table foods (_id integer primary key, typefav integer, name text, protein real, carbs real,"
                + " fat real, fiber real, per integer, portion integer, category integer, categoryII integer, ukval integer,"
                + " usaval integer, override integer)");
        db.close();
        openDatabaseTab();
        // The app reports the empty table in an AlertDialog titled "Database error", and accepting
        // it finishes the activity.
        assertEquals("Database error", org.robolectric.Shadows.shadowOf((android.app.AlertDialog) host.dialog()).getTitle());
        host.tap("Accept");
        assertTrue(host.focused().isFinishing());
    }

    @Test
    public void diarySearchListsEachFoodOnce() {
        host = openDiarySearch(0);
        searchBuiltIn("banana");
        // Banana and Banana Chips each appear once, and the list holds exactly these two rows.
        assertEquals(Arrays.asList("Banana | ProPoints: 0.0 , Portion size: 120.0 grams",
                "Banana Chips | ProPoints: 4.0 , Portion size: 30.0 grams"), results());
    }

    @Test
    public void diarySearchAddsToTheMealItCameFrom() {
        // Meal 2 is the timeofday value expected later in diaryRows.
        host = openDiarySearch(2);
        host.tap("btn_database_cat9");
        host.pick("Orange Juice");
        // Opened from the diary, the item shows as Form_InLine_DataBase_Item_Page with Orange
        // Juice's 250 ml and 3.0 points.
        assertTrue(host.activity() instanceof Form_InLine_DataBase_Item_Page);
        assertEquals("250", host.text("item_page_portion_edit"));
        assertEquals("3.0", host.text("item_page_points"));
        host.tap("item_page_add_diary_btn");
        host.tap("add_to_points_okbtn");
        assertEquals(Arrays.asList("Orange Juice | 2 | 3.0"), diaryRows());
        host.pick("Orange Juice");
        // Unit 1 is fluid ounces: 250 ml / 29.57 ≈ 8.45 fl oz, the figure carried in the second
        // row's name.
        host.pick("item_page_unit_spinner", 1);
        host.tap("item_page_calculate_btn");
        host.tap("item_page_add_diary_btn");
        host.back();
        host.tap("item_page_add_diary_btn");
        host.tap("add_to_points_okbtn");
        assertTrue(diaryRows().get(1).startsWith("Orange Juice (8.45 fl oz) | "));
        // After the add, the inline search list is in front again rather than the diary.
        assertTrue(host.activity() instanceof Form_InLineDataBase);
    }
}
