/*
 * Robolectric tests send broadcasts to the app's own receivers and check what they leave behind.
 * An install-referrer broadcast should store its utm_source as promotion_source in the "main"
 * preferences. A user-present broadcast should put job 180908 for the reminder service into the
 * JobScheduler. After each broadcast the main looper is idled so the receiver runs before the
 * assertions.
 */
package receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import app.main.UserPresentMonitor;
import ora.lib.main.service.NotificationReminderJobIntentService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The install-referrer broadcast keeps the promotion source; unlocking the phone enqueues the reminder job. */
@RunWith(RobolectricTestRunner.class)
public class AppReceiversTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void installReferrerKeepsUtmSource() {
        // The referrer is URL-encoded and carries a medium and a campaign but no utm_source, so no
        // promotion source may be stored.
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.getPackageName())
                .putExtra("referrer", "utm_medium%3Demail%26utm_campaign%3Dspring"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(app.getSharedPreferences("main", Context.MODE_PRIVATE).getString("promotion_source", null));

        // This referrer does carry a source, and only its value, newsletter, is kept.
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.getPackageName())
                .putExtra("referrer", "utm_source%3Dnewsletter%26utm_medium%3Demail"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("newsletter", app.getSharedPreferences("main", Context.MODE_PRIVATE).getString("promotion_source", null));
    }

    @Test
    public void userPresentEnqueuesReminderJob() {
        // The monitor is a process singleton; an earlier test's application may still be in it.
        ReflectionHelpers.setField(UserPresentMonitor.instance, "appContext", app);
        JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // No job with this id is pending yet, so the later non-null check proves that the
        // broadcast scheduled it.
        assertNull(scheduler.getPendingJob(180908));

        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        shadowOf(Looper.getMainLooper()).idle();

        JobInfo job = scheduler.getPendingJob(180908);
        assertNotNull(job);
        // The pending job must target the reminder job service class.
        assertEquals(NotificationReminderJobIntentService.class.getName(), job.getService().getClassName());
    }
}
