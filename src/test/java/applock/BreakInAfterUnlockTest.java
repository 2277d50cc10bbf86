/*
 * Checks that a correct PIN entered while unread break-in reports exist opens the after-unlock
 * summary. The summary lists ten rows, and its "View all" button leads to the full list. Eleven
 * reports are stored, one more than the summary shows, so the "View all" button must be visible.
 * Finally the test leaves the summary and waits for BreakInAlertManager to stop reporting new
 * alerts.
 */
package applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import battery.clean.master.antivirus.ora.R;
import lockconfig.LockSettings;
import lockcore.PasswordStore;
import ora.lib.applock.business.lockingscreen.AppLockingActivity;
import ora.lib.applock.business.lockingscreen.LockingScreenController;
import ora.lib.applock.ui.activity.BreakInAlertListActivity;
import ora.lib.applock.ui.activity.BreakInAlertsAfterUnlockActivity;

/** J11: unlocking with new break-in reports opens the summary of the latest ten, with "View all" for more. */
@RunWith(RobolectricTestRunner.class)
public class BreakInAfterUnlockTest {
    @Test
    public void unlockWithNewReportsShowsLatestTenAndViewAll() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApplockDatabase.instance = null;
        // The database and four singletons are cleared so that each of them is rebuilt against
        // this test's Application and starts empty.
        for (Class<?> c : new Class<?>[]{BreakInAlertManager.class, LockManager.class, LockSettings.class, LockingScreenController.class}) {
            ReflectionHelpers.setStaticField(c, "instance", null);
        }
        PasswordStore.savePin(app, "1234");
        // Eleven reports are inserted. Each gets its own timestamp, from 1000 to 1010, and its own
        // photo path. Distinct paths matter because the store ignores a report whose photo path it
        // has already stored.
        for (int i = 0; i < 11; i++) {
            BreakInReportStore.BreakInReport report = new BreakInReportStore.BreakInReport();
            report.timestamp = 1000L + i;
            report.photoPath = "/photos/" + i + ".jpg";
            report.packageName = "com.example.chat";
            report.wrongAttemptCode = "0000";
            new BreakInReportStore(app).insertReport(report);
        }
        Intent lock = new Intent(app, AppLockingActivity.class).putExtra("package_name", "com.example.chat");
        AppLockingActivity locking = Robolectric.buildActivity(AppLockingActivity.class, lock).setup().get();
        ((EditText) locking.findViewById(R.id.et_lock_code)).setText("1234");
        locking.findViewById(R.id.btn_unlock).performClick();
        // Unlocking starts the summary activity rather than going straight back to the app; the
        // intent it started is captured here.
        Intent summary = shadowOf(locking).getNextStartedActivity();
        assertEquals(BreakInAlertsAfterUnlockActivity.class.getName(), summary.getComponent().getClassName());

        // The controller is kept so that the activity can be paused and stopped later in the test.
        ActivityController<BreakInAlertsAfterUnlockActivity> controller = Robolectric.buildActivity(BreakInAlertsAfterUnlockActivity.class, summary).setup();
        BreakInAlertsAfterUnlockActivity activity = controller.get();
        ViewGroup rows = activity.findViewById(R.id.ll_alerts);
        // The rows are added asynchronously. The loop polls for up to about five seconds, idling
        // the main looper after each sleep.
        for (int i = 0; i < 500 && rows.getChildCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Only ten of the eleven reports are shown.
        assertEquals(10, rows.getChildCount());
        View more = activity.findViewById(R.id.btn_view_more);
        assertEquals(View.VISIBLE, more.getVisibility());
        more.performClick();
        assertEquals(BreakInAlertListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // "View all" starts the full list and also finishes the summary.
        assertTrue(activity.isFinishing());

        // Leaving the summary marks the reports as seen, so the next unlock goes straight on.
        controller.pause().stop();
        BreakInAlertManager manager = BreakInAlertManager.getInstance(app);
        // Polls the manager for up to about five seconds until the reports no longer count as new.
        for (int i = 0; i < 500 && manager.hasNewAlerts(); i++) {
            Thread.sleep(10);
        }
        assertFalse(manager.hasNewAlerts());
    }
}
