/*
 * Drives the notification cleaner end to end under Robolectric. The first test turns the cleaner
 * on and stores one config row for a single package in notification_clean_config. It then posts
 * two notifications through the listener service and polls until a record appears. It checks that
 * record, the content intent kept in the cleaner's pendingIntents map under the record's id, and
 * that the service reached foreground notification id 180725. The second test fills the same table
 * with an uninstalled package and the installed app package, then runs the config sync job
 * directly.
 */
package notificationclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.Process;
import android.service.notification.StatusBarNotification;

import java.util.List;

import cleaner.Cleaner;
import entity.NotificationRecord;
import notification.store.TelsaRaDatabase;
import ora.lib.main.service.AppNotificationListenerService;
import ora.lib.notificationclean.service.SyncNCConfigJobIntentService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import records.NotificationRecords;

@RunWith(RobolectricTestRunner.class)
public class NotificationCleanerTest {

    @Test
    public void onlyTheConfiguredAppsNotificationIsInterceptedWithItsIntent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Clearing the static singleton makes the next getInstance open the database for this
        // test's Application instead of returning one kept from an earlier test.
        TelsaRaDatabase.instance = null;
        Cleaner.getInstance(app).setEnabled(true);
        ContentValues config = new ContentValues();
        config.put("package_name", "com.example.noisy");
        config.put("intercept_type", 1);
        // Only com.example.noisy gets a row, so the quiet package's notification below has no
        // config to match.
        TelsaRaDatabase.getInstance(app).getWritableDatabase().insert("notification_clean_config", null, config);
        AppNotificationListenerService service = Robolectric.buildService(AppNotificationListenerService.class).create().get();

        // The intent is kept so it can be compared by identity later: the cleaner must store this
        // very object.
        PendingIntent intent = PendingIntent.getActivity(app, 0, new Intent(Intent.ACTION_VIEW), PendingIntent.FLAG_IMMUTABLE);
        service.onNotificationPosted(post("com.example.quiet", 8, "Hello", null));
        service.onNotificationPosted(post("com.example.noisy", 7, "Sale", intent));

        List<NotificationRecord> records = NotificationRecords.loadRecent(app);
        // The record is written off the test thread, so this polls up to 300 times. Each round
        // sleeps 10 ms and runs queued main-looper work, about 3 s in all. If nothing arrives, the
        // size assertion below fails.
        for (int i = 0; i < 300 && records.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            records = NotificationRecords.loadRecent(app);
        }
        assertEquals(1, records.size());
        assertEquals("com.example.noisy", records.get(0).packageName);
        assertEquals("Sale", records.get(0).title);
        assertEquals(7, records.get(0).notificationId);
        // Keys in pendingIntents are the record id as a string, so a record with id 1 is looked up
        // as "1".
        assertTrue(Cleaner.getInstance(app).pendingIntents.get(String.valueOf(records.get(0).id)) == intent);
        // Same bounded poll, this time until the service reports the expected foreground
        // notification id.
        for (int i = 0; i < 300 && shadowOf(service).getLastForegroundNotificationId() != 180725; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(180725, shadowOf(service).getLastForegroundNotificationId());
    }

    @Test
    public void syncDropsTheConfigOfAnUninstalledApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TelsaRaDatabase.instance = null;
        SQLiteDatabase db = TelsaRaDatabase.getInstance(app).getWritableDatabase();
        // The app's own package is installed in Robolectric's package manager while
        // com.example.gone is not, so exactly one row should survive.
        for (String pkg : new String[]{"com.example.gone", app.getPackageName()}) {
            ContentValues config = new ContentValues();
            config.put("package_name", pkg);
            config.put("intercept_type", 1);
            db.insert("notification_clean_config", null, config);
        }
        // onHandleWork is called directly, so the sync runs synchronously on the test thread and
        // the table can be read right after.
        Robolectric.buildService(SyncNCConfigJobIntentService.class).create().get()
                .onHandleWork(new Intent(app, SyncNCConfigJobIntentService.class));
        try (Cursor c = db.rawQuery("SELECT package_name FROM notification_clean_config", null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals(app.getPackageName(), c.getString(0));
        }
    }

    /**
     * The package is passed as both package and op package, with no tag, a fixed uid and the
     * current time as post time. contentIntent may be null, as it is for the quiet package.
     */
    static StatusBarNotification post(String pkg, int id, String title, PendingIntent contentIntent) {
        Notification n = new Notification.Builder(RuntimeEnvironment.getApplication(), "c")
                .setSmallIcon(android.R.drawable.ic_dialog_info).setContentTitle(title).setContentText("text")
                .setContentIntent(contentIntent).build();
        return new StatusBarNotification(pkg, pkg, id, null, 10001, 0, 0, n, Process.myUserHandle(), System.currentTimeMillis());
    }
}
