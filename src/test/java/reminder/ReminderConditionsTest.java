/*
 * Robolectric tests check when the big-files, network-traffic and battery reminders become due.
 * Each test sets the feature's preference timestamps or sends a battery broadcast, then runs the
 * job or idles the looper. setUp starts every test from a three-day-old install with junk just
 * cleaned. assertOpens checks what all these reminders share: the important channel, the given
 * small icon, and a content intent that jumps to the named feature.
 */
package reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import battery.clean.master.antivirus.ora.R;
import batteryinfo.BatteryInfo;
import batteryreceiver.BatteryReceiverRegistry;
import ora.lib.main.service.NotificationReminderJobIntentService;
import virusupdate.VirusPatternUpdater;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.util.ReflectionHelpers;

/** The big-files, traffic and battery reminders post when their own state makes them due, and not before. */
@RunWith(RobolectricTestRunner.class)
public class ReminderConditionsTest {
    /**
     * One day in milliseconds.
     */
    private static final long DAY = 86400000L;
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowNotificationManager nm = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    /**
     * Captured once per test instance, so every stored timestamp is measured from the same moment.
     */
    private final long now = System.currentTimeMillis();

    @Before
    public void setUp() {
        // Clears the VirusPatternUpdater singleton so the service builds it afresh for this
        // application.
        ReflectionHelpers.setStaticField(VirusPatternUpdater.class, "instance", null);
        app.getSharedPreferences("main", Context.MODE_PRIVATE).edit().putLong("install_time", now - 3 * DAY).commit();
        // The junk reminder, first in line, is not due: junk was just cleaned.
        app.getSharedPreferences("junk_clean", Context.MODE_PRIVATE).edit().putLong("last_clean_junk_time", now).commit();
    }

    private void runJob() {
        // onHandleWork is called directly and returns after any notifications are posted.
        Robolectric.buildService(NotificationReminderJobIntentService.class).create().get().onHandleWork(new Intent());
    }

    private static void assertOpens(Notification notification, String feature, int smallIcon) {
        assertNotNull(notification);
        assertEquals("optimization_reminder_important", notification.getChannelId());
        assertEquals(smallIcon, notification.getSmallIcon().getResId());
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals("jump_feature", intent.getAction());
        assertEquals(feature, intent.getStringExtra("to_feature"));
    }

    @Test
    public void bigFilesThenTrafficRemindOnceTheirFeatureIsStale() {
        // Both features were used an hour ago and traffic reminders are switched on, so no
        // reminder may be posted yet.
        app.getSharedPreferences("big_files", Context.MODE_PRIVATE).edit().putLong("last_entered_big_files_time", now - 3600000L).commit();
        app.getSharedPreferences("network_traffic", Context.MODE_PRIVATE).edit().putLong("last_network_traffic_scan_time", now - 3600000L).commit();
        app.getSharedPreferences("notification_reminder", Context.MODE_PRIVATE).edit().putBoolean("remind_network_traffic_enabled", true).commit();
        runJob();
        assertEquals(0, nm.size());

        // Big files now last opened two days ago yields one notification, id 230308.
        app.getSharedPreferences("big_files", Context.MODE_PRIVATE).edit().putLong("last_entered_big_files_time", now - 2 * DAY).commit();
        runJob();
        assertEquals(1, nm.size());
        assertOpens(nm.getNotification(230308), "big_files", 2131230729);

        // Once traffic is also two days stale, its reminder joins the big-files one, making two.
        app.getSharedPreferences("network_traffic", Context.MODE_PRIVATE).edit().putLong("last_network_traffic_scan_time", now - 2 * DAY).commit();
        runJob();
        assertEquals(2, nm.size());
        assertOpens(nm.getNotification(230406), "network_traffic", 2131230737);
    }

    @Test
    public void batteryReminderOnLowDischargingBatteryOnly() {
        // Clears both battery singletons so that the getInstance call below builds fresh ones for
        // this application.
        ReflectionHelpers.setStaticField(BatteryReceiverRegistry.class, "instance", null);
        ReflectionHelpers.setStaticField(BatteryInfo.class, "instance", null);
        app.getSharedPreferences("notification_reminder", Context.MODE_PRIVATE).edit().putBoolean("remind_battery_info_enabled", true).commit();
        BatteryInfo.getInstance(app);
        // With EXTRA_SCALE at 100, the level reads directly as a percentage. The status stays
        // discharging for both broadcasts.
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING);

        // At 50% and discharging, no reminder is posted.
        app.sendStickyBroadcast(battery.putExtra(BatteryManager.EXTRA_LEVEL, 50));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, nm.size());

        // putExtra replaces the level on the same intent. At 8% and discharging, the draining
        // reminder 230613 is posted.
        app.sendStickyBroadcast(battery.putExtra(BatteryManager.EXTRA_LEVEL, 8));
        shadowOf(Looper.getMainLooper()).idle();
        assertOpens(nm.getNotification(230613), "battery_info", 2131230759);
        assertEquals(app.getString(R.string.battery_info_notification_title_draining),
                shadowOf(nm.getNotification(230613)).getContentTitle().toString());
    }
}
