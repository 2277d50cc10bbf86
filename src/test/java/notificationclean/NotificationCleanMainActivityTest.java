package notificationclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.content.ComponentName;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import java.time.Duration;

import androidx.recyclerview.widget.RecyclerView;

import app.main.FeatureRouter;
import cleaner.Cleaner;

import battery.clean.master.antivirus.ora.R;
import notification.store.TelsaRaDatabase;
import ora.lib.main.service.AppNotificationListenerService;
import ora.lib.notificationclean.ui.activity.NotificationCleanGuideActivity;
import ora.lib.notificationclean.ui.activity.NotificationCleanMainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import records.NotificationRecords;

@RunWith(RobolectricTestRunner.class)
public class NotificationCleanMainActivityTest {

    @Test
    public void listsInterceptedNotificationsAndCleanAllEmptiesListAndTable() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TelsaRaDatabase.instance = null;
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, AppNotificationListenerService.class).flattenToString());
        NotificationRecords.insert(app, "com.example.a", 1, "One", "a", 1000L);
        NotificationRecords.insert(app, "com.example.b", 2, "Two", "b", 3000L);
        NotificationRecords.insert(app, "com.example.c", 3, "Three", "c", 2000L);

        NotificationCleanMainActivity activity = Robolectric.buildActivity(NotificationCleanMainActivity.class).setup().get();
        assertEquals(View.GONE, activity.guideView.getVisibility());
        for (int i = 0; i < 300 && activity.adapter.getItemCount() < 3; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(3, activity.adapter.getItemCount());
        assertEquals("Two", activity.adapter.getItem(0).title);

        activity.findViewById(R.id.btn_clean_all).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        for (int i = 0; i < 300 && !NotificationRecords.loadRecent(app).isEmpty(); i++) {
            Thread.sleep(10);
        }
        assertEquals(0, activity.adapter.getItemCount());
        assertTrue(NotificationRecords.loadRecent(app).isEmpty());
        assertEquals(View.VISIBLE, activity.emptyView.getVisibility());
    }

    @Test
    public void tappingAnInterceptedNotificationFiresItsIntentAndRemovesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TelsaRaDatabase.instance = null;
        ReflectionHelpers.setStaticField(Cleaner.class, "instance", null);
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, AppNotificationListenerService.class).flattenToString());
        Cleaner.getInstance(app).setEnabled(true);
        ContentValues config = new ContentValues();
        config.put("package_name", "com.example.noisy");
        config.put("intercept_type", 1);
        TelsaRaDatabase.getInstance(app).getWritableDatabase().insert("notification_clean_config", null, config);
        Intent content = new Intent(Intent.ACTION_VIEW, Uri.parse("http://localhost/sale"));
        AppNotificationListenerService service = Robolectric.buildService(AppNotificationListenerService.class).create().get();
        service.onNotificationPosted(NotificationCleanerTest.post("com.example.noisy", 7, "Sale",
                PendingIntent.getActivity(app, 0, content, PendingIntent.FLAG_IMMUTABLE)));

        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        FeatureRouter.routeFeature(home, "notification_cleaner", null);
        NotificationCleanMainActivity activity = Robolectric.buildActivity(NotificationCleanMainActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        for (int i = 0; i < 300 && activity.adapter.getItemCount() < 1; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        RecyclerView list = activity.findViewById(R.id.rv_notifications);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).performClick();
        Intent fired = shadowOf(app).getNextStartedActivity();
        assertEquals("http://localhost/sale", fired.getDataString());
        for (int i = 0; i < 300 && !NotificationRecords.loadRecent(app).isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(NotificationRecords.loadRecent(app).isEmpty());
    }

    @Test
    public void withoutAccessTheGuideLeadsToTheListenerSettings() {
        Application app = RuntimeEnvironment.getApplication();
        // Not null, so NotificationManagerCompat drops the listener list it cached in an earlier test.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", "");
        ActivityController<NotificationCleanMainActivity> controller = Robolectric.buildActivity(NotificationCleanMainActivity.class).setup();
        NotificationCleanMainActivity activity = controller.get();
        assertEquals(View.VISIBLE, activity.guideView.getVisibility());
        activity.findViewById(R.id.btn_grant).performClick();
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Intent guideIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(NotificationCleanGuideActivity.class.getName(), guideIntent.getComponent().getClassName());
        NotificationCleanGuideActivity guide = Robolectric.buildActivity(NotificationCleanGuideActivity.class, guideIntent).setup().get();
        guide.containerView.performClick();
        assertTrue(guide.isFinishing());

        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, AppNotificationListenerService.class).flattenToString());
        controller.pause().stop().restart().resume();
        assertEquals(View.GONE, activity.guideView.getVisibility());
    }
}
