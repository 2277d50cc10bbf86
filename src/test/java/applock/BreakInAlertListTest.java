/*
 * Robolectric tests for the break-in alert screens. The first test lists two reports, opens one
 * report's detail, then deletes both in edit mode and checks that the photo files and table rows
 * are gone. The second test checks that the detail screen labels a time at local midnight as
 * today, even in a time zone where that moment falls on the previous UTC day. The third test opens
 * the settings from the list, turns alerts on, and picks the allowed number of wrong entries.
 * Database and singleton state is cleared at the start of the tests that use it.
 */
package applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.text.format.DateUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import battery.clean.master.antivirus.ora.R;
import lockconfig.LockSettings;
import ora.lib.applock.ui.activity.BreakInAlertDetailActivity;
import ora.lib.applock.ui.activity.BreakInAlertListActivity;
import ora.lib.applock.ui.activity.BreakInAlertSettingActivity;
import ora.lib.applock.business.lockingscreen.LockingScreenController;
import com.welvelix.common.ui.thinklist.ThinkItem;

/** Break-in reports are listed, a row opens its detail, and select all + delete removes rows and photos. */
@RunWith(RobolectricTestRunner.class)
public class BreakInAlertListTest {

    /**
     * Writes a three-byte file as the photo, under Pictures/BreakInReports in the app's external
     * files directory, named after the timestamp. It then stores a report pointing to that file.
     * The file is returned so that the test can check it was deleted.
     */
    private static File report(Application app, long time, String packageName) throws Exception {
        File photo = new File(new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "BreakInReports"), time + ".jpg");
        // The parent directory may not exist yet; creating it first keeps the FileOutputStream
        // from failing.
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3});
        }
        BreakInReportStore.BreakInReport report = new BreakInReportStore.BreakInReport();
        report.timestamp = time;
        report.photoPath = photo.getAbsolutePath();
        report.wrongAttemptCode = "0000";
        report.packageName = packageName;
        new BreakInReportStore(app).insertReport(report);
        return photo;
    }

    @Test
    public void reportsAreListedOpenTheirDetailAndCanBeDeleted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The database and singletons are reset so the list shows only the two reports inserted
        // below.
        ApplockDatabase.instance = null;
        for (Class<?> c : new Class<?>[]{BreakInAlertManager.class, LockManager.class, LockSettings.class}) {
            ReflectionHelpers.setStaticField(c, "instance", null);
        }
        File first = report(app, 1000L, "com.example.chat");
        File second = report(app, 2000L, "com.example.photos");
        BreakInAlertListActivity list = Robolectric.buildActivity(BreakInAlertListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.trv_break_in_alerts);
        // The wait also requires a view holder at position 1, because both rows are clicked later
        // by position.
        AppLockTests.waitFor(() -> rows.getAdapter().getItemCount() == 2 && rows.findViewHolderForAdapterPosition(1) != null);

        // Tapping the first row starts the detail screen, which receives the photo path as an
        // extra.
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(BreakInAlertDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getStringExtra("photo_path").endsWith(".jpg"));

        ((ViewGroup) list.findViewById(R.id.th_ll_right_buttons)).getChildAt(0).performClick();
        assertTrue(list.mBreakInAlertAdapter.inEditMode);
        // Idling lets the rows update for edit mode before they are tapped. In edit mode a tap
        // selects a row instead of opening it.
        shadowOf(Looper.getMainLooper()).idle();
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(2, list.mBreakInAlertAdapter.selectedItems.size());
        list.mDeleteImageView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // button1 is the dialog's positive button, which confirms the delete.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        // Deletion finishes asynchronously. The list must empty out, and then both photo files and
        // every table row must be gone.
        AppLockTests.waitFor(() -> rows.getAdapter().getItemCount() == 0);
        assertFalse(first.exists());
        assertFalse(second.exists());
        try (Cursor cursor = new BreakInReportStore(app).dbHelper.getReadableDatabase().rawQuery("SELECT * FROM break_in_report", null)) {
            assertEquals(0, cursor.getCount());
        }
    }

    /**
     * Runs under a temporary default time zone, which is always restored in the finally block so
     * the other tests see the original zone.
     */
    @Test
    public void detailCallsAReportFromLocalMidnightToday() throws Exception {
        TimeZone saved = TimeZone.getDefault();
        long now = System.currentTimeMillis();
        // A zone ahead of UTC in which today's local midnight still falls on the previous UTC day.
        TimeZone.setDefault(new SimpleTimeZone((int) ((DateUtils.DAY_IN_MILLIS - now % DateUtils.DAY_IN_MILLIS) / 2), "Ahead"));
        try {
            // Calendar.getInstance uses the new default zone, so clearing the time fields gives
            // local midnight today.
            Calendar midnight = Calendar.getInstance();
            midnight.set(Calendar.HOUR_OF_DAY, 0);
            midnight.set(Calendar.MINUTE, 0);
            midnight.set(Calendar.SECOND, 0);
            midnight.set(Calendar.MILLISECOND, 0);
            BreakInAlertDetailActivity detail = Robolectric.buildActivity(BreakInAlertDetailActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), BreakInAlertDetailActivity.class)
                            .putExtra("time", midnight.getTimeInMillis()).putExtra("package_name", "com.example.chat")).setup().get();
            // The label must read "today" at 00:00. It would not if the screen compared calendar
            // days in UTC.
            assertEquals(detail.getString(R.string.today) + " 00:00", ((TextView) detail.findViewById(R.id.tv_time)).getText().toString());
        } finally {
            TimeZone.setDefault(saved);
        }
    }

    @Test
    public void settingsSwitchAlertsOnAndSetTheAllowedWrongEntries() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApplockDatabase.instance = null;
        for (Class<?> c : new Class<?>[]{BreakInAlertManager.class, LockManager.class, LockSettings.class}) {
            ReflectionHelpers.setStaticField(c, "instance", null);
        }
        // No reports are stored here. On this screen, the first right-hand title button starts the
        // settings activity.
        BreakInAlertListActivity list = Robolectric.buildActivity(BreakInAlertListActivity.class).setup().get();
        ((ViewGroup) list.findViewById(R.id.th_ll_right_buttons)).getChildAt(0).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(BreakInAlertSettingActivity.class.getName(), intent.getComponent().getClassName());
        BreakInAlertSettingActivity settings = Robolectric.buildActivity(BreakInAlertSettingActivity.class, intent).setup().get();

        // The alerts switch is found as the row just before the entries-allowed item in the same
        // parent layout.
        ViewGroup rows = (ViewGroup) settings.entriesAllowedItem.getParent();
        ThinkItem alerts = (ThinkItem) rows.getChildAt(rows.indexOfChild(settings.entriesAllowedItem) - 1);
        alerts.performClick();
        assertTrue(app.getSharedPreferences("app_lock", 0).getBoolean("break_in_alert_enabled", false));
        settings.entriesAllowedItem.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Choosing the third item in the dialog, at index 2, stores three allowed wrong attempts.
        shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, LockingScreenController.getAllowedWrongAttempts(app));
    }
}
