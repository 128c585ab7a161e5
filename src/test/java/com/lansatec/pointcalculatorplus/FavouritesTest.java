package com.lansatec.pointcalculatorplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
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

/** Food favourites, meals and activity favourites, started by the Intents the Extras page and the diary build. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSdkSandboxActivityAuthority.class)
public class FavouritesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void favourites() {
        TestSupport.configure(0, 0, 20);
        TestSupport.acceptPrompts();
        FavouritesStore store = new FavouritesStore(null, app).open();
        store.insertFavourite("Apple", 3.5f, 120f, 2f, 100f, 100f, 0f, 0);
        store.insertFavourite("Bread", 4f, 10f, 20f, 5f, 2f, 100f, 100f, 0f, PointCalcUtils.MODE_CALCULATED, 0);
        store.insertFavourite("Biscuit", 2f, 0);
        store.insertActivityFavourite("Walking", 30f, 1);
        store.close();
    }

    /** The Intent ManageChoiceListener (Extras) or Form_PointsDiary builds for a favourites screen. */
    private Intent intent(Class<?> screen, boolean fromDiary, int year, int month, int day, int timeOfDay) {
        Bundle b = new Bundle();
        b.putBoolean("startOption", fromDiary);
        b.putInt("dateValueYear", year);
        b.putInt("dateValueMonth", month);
        b.putInt("dateValueDay", day);
        b.putInt("timeofday", timeOfDay);
        return new Intent(app, screen).putExtras(b);
    }

    private TestSupport fromExtras(Class<?> screen) {
        return TestSupport.startWith(intent(screen, false, 0, 0, 0, 0));
    }

    private static List<String> list(TestSupport host) {
        return TestSupport.rows((AdapterView<?>) host.find("favourites_mainListView"));
    }

    private static void tick(TestSupport host, String listId, int position, int viewId) {
        AdapterView<?> av = (AdapterView<?>) host.find(listId);
        av.getAdapter().getView(position, null, av).findViewById(viewId).performClick();
        host.settle();
    }

    private static Calendar day(int year, int month, int date) {
        Calendar cal = Calendar.getInstance();
        cal.set(year, month, date);
        return cal;
    }

    private PointsDatabase diaryOn(Calendar cal, int expectedRows) {
        PointsDatabase diary = new PointsDatabase(null, app).open();
        assertEquals(expectedRows, diary.countEntriesOnDate(cal));
        return diary;
    }

    private FavouritesStore store() {
        FavouritesStore store = new FavouritesStore(null, app).open();
        store.queryFavourites();
        return store;
    }

    private ArrayList<Integer> mealRefs(FavouritesStore store, int meal) {
        ArrayList<Integer> refs = new ArrayList<>();
        for (int col = 2; col < 62; col += 2) {
            if (store.getMealInt(meal, col) != -1) {
                refs.add(store.getMealInt(meal, col));
            }
        }
        return refs;
    }

    @Test
    public void createMealFromTickedFavourites() {
        TestSupport host = TestSupport.startWith(new Intent(app, Form_Manage_Meal_Create.class));
        for (int row = 0; row < 3; row++) {
            tick(host, "favourites_mainListView", row, R.id.row_favourites_chkbox);
        }
        host.tap("Make A Meal");
        tick(host, "multi_select_mainListView", 0, R.id.btn_add_to_points_portions_plus);
        tick(host, "multi_select_mainListView", 1, R.id.row_favourites_chkbox);
        host.type("add_meal_name", "L");
        host.tap("add_favs_to_points_okbtn");
        assertEquals("Please enter a meal name greater than two characters", host.toast());
        host.type("add_meal_name", "Lunch");
        host.tap("add_favs_to_points_okbtn");
        assertEquals("Meal : Lunch added", host.toast());
        FavouritesStore store = store();
        assertEquals(1, store.queryMealFavourites());
        assertEquals(2, mealRefs(store, 0).size());
        assertEquals(store.getFavouriteInt(0, 0), mealRefs(store, 0).get(0));
        assertEquals(1.5f, store.getMealFloat(0, 3), 0.001f);
    }

}
