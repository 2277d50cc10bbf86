package notificationclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import java.time.Duration;

import battery.clean.master.antivirus.ora.R;
import notification.store.TelsaRaDatabase;
import ora.lib.main.service.AppNotificationListenerService;
import ora.lib.notificationclean.ui.activity.NotificationCleanMainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
}
