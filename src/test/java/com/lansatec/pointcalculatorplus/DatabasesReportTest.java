/*
 * Robolectric tests for the Extras tab's Manage databases screen (back up, restore, rebuild, show
 * databases) and its Report screen. Each test starts on the diary under plan 3 with external
 * storage mounted, then switches to Extras. Tests move between the diary and Extras through small
 * helpers, and check results through toasts, files in the backup folder, the diary's static flags,
 * and the share intent the report sends out of the app. The fault tests cover missing storage,
 * refused prompts, a wrong password and bad report dates.
 */
package com.lansatec.pointcalculatorplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSdkSandboxActivityAuthority.class)
public class DatabasesReportTest {

    /**
     * The database files a backup is expected to copy into the backup folder.
     */
    private static final String[] DATABASES = {"pointcalculator", "activitydb", "favouritesdb", "pointsdb", "shareddata", "tracker"};
    private TestSupport host;

    @Before
    public void openDiaryThenExtras() {
        // Backup and report need mounted external storage; the storage fault test switches this
        // off partway through.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // As on a device, the diary (the first tab) is showing before the user goes to the extras.
        host = DiaryTest.openDiary(3);
        host.tab("extras");
    }

    private void openManageDatabases() {
        host.tap("Preferences");
        host.pick("Manage databases");
    }

    private File backupDir() {
        return new File(Environment.getExternalStorageDirectory(), "com.lansatec.upcp/backup");
    }

    /**
     * Returns the resource id the match icon's drawable was created from, which tells the green
     * tick from the red cross.
     */
    private int matchIcon() {
        ImageView icon = (ImageView) host.find("dialog_password_match");
        return org.robolectric.Shadows.shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    /** Opens the diary tab and closes the licence dialog it shows. */
    private void showDiary() {
        host.tab("diary");
        host.back();
    }

    /** Leaves the screens opened from the extras tab, back to the main tab view. */
    private void backToTabs() {
        // Backs out one screen at a time until the main tab view is current again.
        while (!(host.activity() instanceof Entry_MainTabView)) {
            host.back();
        }
    }

    @Test
    public void backupThenRestoreBringsBackADeletedEntry() {
        showDiary();
        // One Breakfast entry of 2 points, 1 portion.
        DiaryTest.quickEntry(host, 0, "Apple", "2", "1");
        host.tab("extras");
        openManageDatabases();
        // With no backup yet, the restore fails and keeps the live entry, which the backup then holds.
        host.tap("Restore");
        host.tap("Yes");
        assertEquals(host.activity().getString(R.string.manage_database_restorefailed), host.toast());
        host.tap("Back up");
        host.tap("Yes");
        assertEquals(host.activity().getString(R.string.manage_database_backupsuccess), host.toast());
        for (String name : DATABASES) {
            // The file name doubles as the assertion message, so a failure names the missing
            // database.
            assertTrue(name, new File(backupDir(), name).exists());
        }
        backToTabs();
        showDiary();
        // Expands Breakfast so the entry sits at row 1, where picking it by its text opens its
        // options.
        DiaryTest.tapInRow(host, 0, "row_diary_divider_expander");
        host.pick("1.0 x Apple");
        host.pick("Delete");
        host.tap("Ok");
        assertFalse(DiaryTest.rows(host).toString().contains("Apple"));
        host.tab("extras");
        openManageDatabases();
        host.tap("Restore");
        host.tap("Yes");
        // This restore uses the backup taken while Apple was still in the diary.
        assertEquals(host.activity().getString(R.string.manage_database_restoresuccess), host.toast());
        backToTabs();
        showDiary();
        DiaryTest.tapInRow(host, 0, "row_diary_divider_expander");
        // The deleted entry comes back with its points.
        assertEquals("1.0 x Apple | Points: 2.0", DiaryTest.rows(host).get(1));
    }

    @Test
    public void rebuildRecalculatesTheDiaryWhenItIsNextShown() {
        openManageDatabases();
        host.tap("Rebuild");
        host.tap("Yes");
        assertEquals(host.activity().getString(R.string.manage_database_fullrebuild), host.toast());
        // Rebuild raises both static flags on the diary; showing the diary again clears dirty,
        // which shows it has recalculated.
        assertTrue(Form_PointsDiary.dirty && Form_PointsDiary.forceRefresh);
        backToTabs();
        showDiary();
        assertFalse(Form_PointsDiary.dirty);
    }

    @Test
    public void showDatabasesListsThemOnceThePasswordMatches() {
        openManageDatabases();
        host.tap("Show databases");
        host.type("dialog_password_entered", "PASSWORD_PLACEHOLDER");
        // The typed text matches, so the icon is the green tick. The fault test types a text that
        // does not match and gets the red cross and a disabled OK.
        assertEquals(R.drawable.icon_greenticksmall, matchIcon());
        host.tap("OK");
        assertEquals(host.activity().getString(R.string.general_completeform), host.toast());
        // The list text is expected to name the tracker database.
        assertTrue(host.text("manage_database_list_txt").contains("tracker"));
    }

    @Test
    public void reportWritesTheRangeAndOffersBothFiles() throws Exception {
        showDiary();
        // A Lunch entry, a manual activity, a daily note and one healthy check give the report
        // something in each of its sections.
        DiaryTest.quickEntry(host, 1, "Banana", "3", "1");
        DiaryTest.manualActivity(host, "Walk", "2");
        host.tap("diary_btn_healthychecks");
        host.pick("Daily notes");
        host.type("notes_text", "Two litres of water");
        host.tap("notes_save");
        host.back();
        host.tap("diary_btn_healthychecks");
        host.pick("Track healthy checks");
        host.tap("health_multi_1");
        host.tap("health_back_button");
        host.back();
        host.tab("extras");
        host.tap("Report");
        DatePicker start = (DatePicker) host.find("generate_start_datepicker");
        Calendar first = Calendar.getInstance();
        // Start two days back with the end left at its default; the three "Date : " headings
        // counted below show the range covers three days.
        first.add(Calendar.DAY_OF_MONTH, -2);
        start.updateDate(first.get(Calendar.YEAR), first.get(Calendar.MONTH), first.get(Calendar.DAY_OF_MONTH));
        host.tap("Generate");
        // The app sends a chooser, and the real send intent sits in its EXTRA_INTENT extra.
        Intent chooser = host.outsideIntents.get(0);
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        ArrayList<Uri> files = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // Two files are attached: the text report first and the CSV second.
        assertEquals(2, files.size());
        String text = new String(Files.readAllBytes(new File(files.get(0).getPath()).toPath()));
        String csv = new String(Files.readAllBytes(new File(files.get(1).getPath()).toPath()));
        // Splitting on the heading gives one piece more than the number of headings.
        assertEquals(3, text.split("Date : ").length - 1);
        assertTrue(text.contains("\"Banana\""));
        assertTrue(csv.contains("\"Banana\""));
        assertTrue(text.contains("Description : Walk , 2.0 Points"));
        assertTrue(text.contains("Daily notes : Two litres of water"));
        assertTrue(text.contains("Multivitamin : 1 of 1"));
        assertTrue(csv.contains("Daily notes,\"Two litres of water\","));
    }

    // faults

    @Test
    public void backupOrRestoreWithoutStorageOrRefusedCopiesNothing() {
        openManageDatabases();
        // Storage is removed after the screen is open, so both Back up and Restore hit the check
        // and report no storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        host.tap("Back up");
        host.tap("Yes");
        assertEquals(host.activity().getString(R.string.manage_database_noexternalstorage), host.toast());
        host.tap("Restore");
        host.tap("Yes");
        assertEquals(host.activity().getString(R.string.manage_database_noexternalstorage_restore), host.toast());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        host.tap("Back up");
        host.tap("No");
        assertEquals(host.activity().getString(R.string.manage_database_backupcancelled), host.toast());
        // No backup folder exists afterwards: neither the storage-less backup nor the refused one
        // wrote anything.
        assertFalse(backupDir().exists());
    }

    @Test
    public void passwordOkStaysOffUntilTheTextMatchesAndCancelKeepsTheListHidden() {
        openManageDatabases();
        host.tap("Show databases");
        host.type("dialog_password_entered", "password_placeholder");
        // The OK button stays disabled while the text does not match.
        assertFalse(host.find("dialog_password_okbtn").isEnabled());
        assertEquals(R.drawable.icon_redcrosssmall, matchIcon());
        host.tap("Cancel");
        assertEquals(host.activity().getString(R.string.general_cancelled), host.toast());
        // Cancelling leaves the database list hidden.
        assertTrue(host.activity().findViewById(R.id.manage_database_list_txt).getVisibility() != View.VISIBLE);
    }

    @Test
    public void reportRefusesAnEndBeforeTheStartOrAFutureDate() {
        host.tap("Report");
        DatePicker end = (DatePicker) host.find("generate_end_datepicker");
        Calendar day = Calendar.getInstance();
        // An end three days back is before the default start, and it is refused with the same
        // future-date message.
        day.add(Calendar.DAY_OF_MONTH, -3);
        end.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        host.tap("Generate");
        assertEquals(host.activity().getString(R.string.generate_generate_future_date), host.toast());
        // Moving the end to two days ahead is refused too.
        day.add(Calendar.DAY_OF_MONTH, 5);
        end.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        host.tap("Generate");
        assertEquals(host.activity().getString(R.string.generate_generate_future_date), host.toast());
        // Neither refusal sent an intent out of the app.
        assertTrue(host.outsideIntents.isEmpty());
        host.tap("Close");
        assertTrue(host.activity() instanceof Entry_MainTabView);
    }
}
