/*
 * Drives the database tab's online search, barcode scan and barcode upload through TestSupport
 * against the local FoodHostServer, checking list rows, item pages, toasts and diary rows. Before
 * each test the server is started and a diary is opened on the database tab. Scans go through
 * scannerAnswers, which takes the scan Intent the app sent to another app and sends a result back.
 * The out-of-service test flips a static server flag and resets it in finally, so later tests
 * still reach a working server.
 */
package com.lansatec.pointcalculatorplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Online food search, barcode scan and barcode upload against the stand-in servers (stubs/foodhost). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSdkSandboxActivityAuthority.class)
public class OnlineTest {
    private TestSupport host;

    @Before
    public void startServerAndDatabaseTab() throws Exception {
        // The server must be up before any search, because the searches below go to it.
        foodhost.FoodHostServer.ensureStarted();
        host = DiaryTest.openDiary(1);
        host.tab("database");
    }

    /**
     * Each row is its row view's texts joined with " | ", so one row can hold a name, a serving
     * and a points field. Throws if no visible view has this id name.
     */
    private List<String> rows(String list) {
        return TestSupport.rows((ListView) host.find(list));
    }

    /** The scanner app answers the app's scan Intent with a barcode, or cancelled when none is given. */
    private void scannerAnswers(String barcode) {
        // Takes the most recent Intent sent outside the app and removes it. If the app sent none,
        // size() - 1 is -1 and remove throws.
        Intent scan = host.outsideIntents.remove(host.outsideIntents.size() - 1);
        assertEquals("com.google.zxing.client.android.SCAN", scan.getAction());
        Intent result = new Intent();
        // With no barcode the result carries no extras and goes back as RESULT_CANCELED.
        if (barcode != null) {
            result.putExtra("SCAN_RESULT", barcode).putExtra("SCAN_RESULT_FORMAT", "EAN_13");
        }
        // The result goes to the focused activity, which is the tab's activity or the child of its
        // group. settle then starts whatever screen the app opens next.
        shadowOf(host.focused()).receiveResult(scan, barcode != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED, result);
        host.settle();
    }

    @Test
    public void onlineSearchOpensTheOnlineItemPage() {
        host.type("activity_database_search", "bar");
        host.tap("activity_database_search_go_btn");
        // The search page joins name and serving with " , " in one text and shows the points as a
        // second text.
        assertEquals(Arrays.asList("Granola Crunch Bar , 1 bar (45 g) | ProPoints:  5.0"), rows("database_mainListView"));
        host.pick("Granola Crunch Bar");
        assertTrue(host.activity() instanceof Form_OnlineDataBase_Item_Page);
        assertEquals("1 bar (45 g)", host.text("online_item_serving"));
        assertEquals("5.0", host.text("online_item_points"));
        host.tap("online_item_add_diary_btn");
        host.tap("add_to_points_okbtn");
        // 36 characters covers exactly "Granola Crunch Bar - 1 bar (45 g) | ". The rest of the
        // diary row is not checked.
        assertEquals("Granola Crunch Bar - 1 bar (45 g) | ", FoodDbTest.diaryRows().get(0).substring(0, 36));
        host.tap("online_item_close_btn");
        // Closing the item page finishes it, and settle drops it, so focus returns to the tab's
        // database screen.
        assertTrue(host.focused() instanceof Form_DataBase);
        // A fixed-points product: its points come with it.
        host.type("activity_database_search", "cookie");
        host.tap("activity_database_search_go_btn");
        host.pick("Chocolate Chip Cookie");
        // Fixed-points products open a page class of their own.
        assertTrue(host.activity() instanceof Form_OnlineDataBase_Fixed_Item_Page);
        assertEquals("3.0", host.text("online_item_points"));
    }

    @Test
    public void serverOutOfServiceFallsBackToTheBuiltInFoods() {
        foodhost.FoodHostServer.setOutOfService(true);
        try {
            host.type("activity_database_search", "apples");
            host.tap("activity_database_search_go_btn");
            // With the server out of service, the search falls back and says so in a toast.
            assertEquals("Unable to reach the online food database, searching the built-in database instead", host.toast());
            // The fallback also ticks the built-in database checkbox.
            assertTrue(((android.widget.CheckBox) host.find("activity_database_search_checkbox")).isChecked());
            // Built-in rows use their own format, with the portion size in grams.
            assertEquals("Apple | ProPoints: 0.0 , Portion size: 180.0 grams", rows("database_mainListView").get(0));
        } finally {
            foodhost.FoodHostServer.setOutOfService(false);
        }
    }

    @Test
    public void scanABarcodeFindsTheProduct() {
        host.tap("activity_database_barcode_btn");
        scannerAnswers("5012345678900");
        assertTrue(host.activity() instanceof Form_Scanbarcode);
        // A successful scan lists the products found, followed by an extra row for adding a new
        // one.
        assertEquals(Arrays.asList("Granola Crunch Bar | 1 bar (45 g) | ProPoints:  5.0", "Not what you were looking for? Add it"),
                rows("scan_mainListView"));
        host.pick("Granola Crunch Bar");
        // pick also searches a showing dialog's list, so "Add to diary" is chosen from whatever
        // list appears after the product is picked.
        host.pick("Add to diary");
        host.tap("add_to_points_okbtn");
        assertTrue(FoodDbTest.diaryRows().get(0).startsWith("Granola Crunch Bar 1 bar (45 g) | "));
        // A diary row added from a scan has no " - " between name and serving, and ends with the
        // points.
        assertTrue(FoodDbTest.diaryRows().get(0).endsWith(" | 5.0"));
    }

    @Test
    public void uploadAnUnknownBarcodeThenScanFindsIt() {
        host.tap("activity_database_barcode_btn");
        scannerAnswers("4006381333931");
        // A barcode the server does not know gives a single message row and no add row.
        assertEquals(Arrays.asList("No products found for this barcode"), rows("scan_mainListView"));
        host.tap("scan_add_button");
        assertTrue(host.activity() instanceof Form_Uploadbarcode);
        // A name with a comma and quotes comes back quoted in the server's CSV.
        host.type("edit_edt_scan_name", "Rye Loaf, \"Seeded\"");
        // The serving is left empty so that the first OK is refused.
        host.type("edit_edt_portion_name", "");
        host.type("edit_scan_edt_protein", "10");
        host.type("edit_scan_edt_carbs", "20");
        host.type("edit_scan_edt_fat", "5");
        host.type("edit_scan_edt_fiber", "3");
        host.tap("edit_scan_favourites_calculate");
        // Protein 10, carbs 20, fat 5 and fiber 3 give 4.0 points.
        assertEquals("4.0", host.text("edit_scan_txt_numpoints"));
        host.tap("edit_scan_favourites_okbtn");
        // An empty serving fails the two-character rule, so the form stays open.
        assertEquals("Name and serving must be at least two characters long", host.toast());
        host.type("edit_edt_portion_name", "2 slices");
        host.tap("edit_scan_favourites_okbtn");
        assertTrue(host.activity() instanceof Form_Scanbarcode);
        // The name shows with its comma and quotes intact, so the quoting in the server's reply is
        // undone when it is read.
        assertEquals(Arrays.asList("Rye Loaf, \"Seeded\" | 2 slices | ProPoints:  4.0", "Not what you were looking for? Add it"),
                rows("scan_mainListView"));
    }

    @Test
    public void cancelledScanLetsTheUserTypeTheBarcode() {
        host.tap("activity_database_barcode_btn");
        // A cancelled scan still opens the scan page, with an empty list.
        scannerAnswers(null);
        assertEquals("Scan cancelled", host.toast());
        assertTrue(host.activity() instanceof Form_Scanbarcode);
        assertEquals(0, rows("scan_mainListView").size());
        host.type("scan_upc_value", "12ab");
        host.tap("scan_search_go_btn");
        // Non-numeric input is refused with a toast before any search.
        assertEquals("The barcode must be numeric", host.toast());
        host.type("scan_upc_value", "5012345678979");
        host.tap("scan_search_go_btn");
        // A code typed by hand finds its product just as a scanned one does.
        assertEquals("Sparkling Lemon Drink | 1 can (330 g) | ProPoints:  0.0", rows("scan_mainListView").get(0));
    }

    @Test
    public void diarySearchOnlineOpensItsItemPage() {
        // Replaces the host from setup with a diary search screen, which opens the in-line item
        // page variant.
        host = FoodDbTest.openDiarySearch(1);
        host.type("activity_database_search", "yogurt");
        host.tap("activity_database_search_go_btn");
        assertEquals(Arrays.asList("Greek Style Yogurt , 1 pot (150 g) | ProPoints:  5.0"), rows("database_mainListView"));
        host.pick("Greek Style Yogurt");
        assertTrue(host.activity() instanceof Form_InLine_OnlineDataBase_Item_Page);
        assertEquals("5.0", host.text("online_item_points"));
        host.tap("online_item_close_btn");
        // Closing returns to the in-line database screen, not to Form_DataBase.
        assertTrue(host.activity() instanceof Form_InLineDataBase);
    }

    @Test
    public void scanFromTheDiaryAddsToThatMeal() {
        // Opens a fresh diary and taps the plus button in row 1 of its list, then scans from the
        // menu that appears.
        DiaryTest.tapInRow(host = DiaryTest.openDiary(1), 1, "row_diary_divider_plus_button");
        host.pick("Scan barcode");
        scannerAnswers("5012345678917");
        host.pick("Oat and Honey Cereal");
        host.pick("Add to diary");
        host.tap("add_to_points_okbtn");
        // The whole list must equal this one row, so the scan added exactly one entry. The "1"
        // sits between serving and points.
        assertEquals(Arrays.asList("Oat and Honey Cereal 1 bowl (40 g) | 1 | 4.0"), FoodDbTest.diaryRows());
    }
}
