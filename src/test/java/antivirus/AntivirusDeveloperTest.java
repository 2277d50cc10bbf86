/*
 * Checks that the developer screen's "Clean DB" entry empties both the ignore list table and the
 * virus pattern table. The test seeds one row in each table through the same database the activity
 * uses, clicks the list row, and waits for the pattern table to drain before asserting both
 * counts, because the clean is not complete when the click returns.
 */
package antivirus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.DatabaseUtils;
import android.os.Looper;

import com.welvelix.common.ui.thinklist.ThinkList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.antivirus.VirusPatternUpdater;
import app.antivirus.db.AntivirusDatabase;
import battery.clean.master.antivirus.ora.R;
import ora.lib.antivirus.ui.activity.AntivirusDeveloperActivity;

@RunWith(RobolectricTestRunner.class)
public class AntivirusDeveloperTest {
    @Test
    public void cleanDbEmptiesTheIgnoreListAndPatternTables() throws Exception {
        // Clearing the three cached instances makes the next getInstance calls build new objects,
        // so no database or updater from an earlier test is reused.
        AntivirusDatabase.instance = null;
        AntivirusIgnoreManager.sInstance = null;
        VirusPatternUpdater.instance = null;
        AntivirusDeveloperActivity activity = Robolectric.buildActivity(AntivirusDeveloperActivity.class).setup().get();
        SQLiteDatabase db = AntivirusDatabase.getInstance(activity).getWritableDatabase();
        ContentValues ignored = new ContentValues();
        ignored.put("timestamp", 1L);
        ignored.put("package_name", "com.test.ignored");
        db.insert("antivirus_ignore_app", null, ignored);
        ContentValues pattern = new ContentValues();
        pattern.put("upgrade_time", 1L);
        pattern.put("pattern", "{}");
        db.insert("antivirus_pattern", null, pattern);

        // Item 1 is "Clean DB", the second row of the list.
        ((ThinkList) activity.findViewById(R.id.tl_main)).getChildAt(1).performClick();
        assertEquals("Cleaning...", ShadowToast.getTextOfLatestToast());
        // Runs up to 300 rounds of 10 ms (about 3 s), each idling the main looper so posted work
        // runs; it ends early once the pattern table is empty, and if the table never empties the
        // asserts below fail.
        for (int i = 0; i < 300 && DatabaseUtils.queryNumEntries(db, "antivirus_pattern") > 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "antivirus_ignore_app"));
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "antivirus_pattern"));
    }
}
