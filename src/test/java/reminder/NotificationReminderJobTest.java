/*
 * Runs the reminder job service's onHandleWork directly, twice, each time with a different install
 * time stored in the "main" preferences. After each run it checks the notification manager's
 * shadow. A one-minute-old install yields no notification. A three-day-old install yields
 * notification 180813 on the important reminder channel, whose content intent jumps to junk_clean
 * and which records when the reminder was sent.
 */
package reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import ora.lib.main.service.NotificationReminderJobIntentService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.util.ReflectionHelpers;

import virusupdate.VirusPatternUpdater;

/** The reminder job posts nothing right after install, and the junk-clean reminder once it is due. */
@RunWith(RobolectricTestRunner.class)
public class NotificationReminderJobTest {
    /**
     * Clears the VirusPatternUpdater singleton so this application's service builds it afresh. It
     * then writes install_time with commit, which finishes before the service is created.
     * onHandleWork runs synchronously, so the notifications are posted by the time this helper
     * returns.
     */
    private static void runJob(Application app, long installTime) {
        ReflectionHelpers.setStaticField(VirusPatternUpdater.class, "instance", null);
        app.getSharedPreferences("main", Context.MODE_PRIVATE).edit().putLong("install_time", installTime).commit();
        Robolectric.buildService(NotificationReminderJobIntentService.class).create().get().onHandleWork(new Intent());
    }

    @Test
    public void postsJunkCleanReminderOnlyWhenDue() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowNotificationManager nm = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

        runJob(app, System.currentTimeMillis() - 60 * 1000L);
        // One minute after install, nothing is due.
        assertEquals(0, nm.size());

        runJob(app, System.currentTimeMillis() - 3 * 86400000L);
        Notification notification = nm.getNotification(180813);
        assertNotNull(notification);
        // Exactly one notification, so only the junk-clean reminder fired.
        assertEquals(1, nm.size());
        assertEquals("optimization_reminder_important", notification.getChannelId());
        assertEquals(0x7f080010, notification.getSmallIcon().getResId());
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals("jump_feature", intent.getAction());
        assertEquals("junk_clean", intent.getStringExtra("to_feature"));
        // The run stamps last_remind_junk_clean_time; any positive value passes.
        assertTrue(app.getSharedPreferences("notification_reminder", Context.MODE_PRIVATE).getLong("last_remind_junk_clean_time", -1L) > 0);
    }
}
