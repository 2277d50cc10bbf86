/*
 * Checks that BreakInReportStore stores a new report with is_new set to 1, and that inserting a
 * second report with the same photo path keeps the first row unchanged instead of adding another.
 */
package applock;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BreakInReportStoreTest {

    @Test
    public void reportIsStoredAsNewAndARepeatedPhotoPathIsIgnored() {
        BreakInReportStore store = new BreakInReportStore(RuntimeEnvironment.getApplication());
        BreakInReportStore.BreakInReport report = new BreakInReportStore.BreakInReport();
        report.timestamp = 1000L;
        report.photoPath = "/intruders/1.jpg";
        report.wrongAttemptCode = "1234";
        report.packageName = "com.example.app";
        store.insertReport(report);
        // The same object is inserted again with only its timestamp changed, so its photo path
        // repeats.
        report.timestamp = 2000L;
        store.insertReport(report);

        try (Cursor cursor = store.dbHelper.getReadableDatabase()
                .rawQuery("SELECT timestamp, is_new FROM break_in_report", null)) {
            // Only one row exists and it keeps the first timestamp, 1000, so the repeated insert
            // neither added a row nor overwrote the first one.
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals(1000L, cursor.getLong(0));
            assertEquals(1, cursor.getInt(1));
        }
    }
}
