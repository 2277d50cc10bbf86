/*
 * Covers the notification cleaner's main screen end to end. The tests seed records with
 * NotificationRecords or post them through AppNotificationListenerService, and list them. They
 * also check clean-all and tapping an entry, entry from the home card, and the guide and settings
 * round trip when listener access is missing. Listener access is granted or withheld by writing
 * the "enabled_notification_listeners" secure setting. The TelsaRaDatabase and Cleaner singletons
 * are reset at the start of most tests so no state leaks between them. Background loads and
 * deletes are awaited by short sleep-and-idle loops bounded at 300 rounds.
 */
package notificationclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.content.ComponentName;
import android.os.Looper;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import androidx.recyclerview.widget.RecyclerView;

import app.main.FeatureRouter;
import cleaner.Cleaner;
import cleaner.CleanerState;

import battery.clean.master.antivirus.ora.R;
import notification.store.TelsaRaDatabase;
import ora.battery.ui.activity.MainActivity;
import ora.lib.common.taskresult.view.TaskResultView;
import ora.lib.main.service.AppNotificationListenerService;
import ora.lib.notificationclean.ui.activity.NotificationCleanGuideActivity;
import ora.lib.notificationclean.ui.activity.NotificationCleanMainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import records.NotificationRecords;

@RunWith(RobolectricTestRunner.class)
public class NotificationCleanMainActivityTest {

    // In 100 ms steps: a paused choreographer's frames run only as the clock moves.
    private static void idle(int steps) {
        // Each step moves the clock by 100 ms, so idle(10) runs one second of frames and delayed
        // posts.
        for (int i = 0; i < steps; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void listsInterceptedNotificationsAndCleanAllEmptiesListAndTable() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The static database instance is cleared so it is opened again against this test's
        // application.
        TelsaRaDatabase.instance = null;
        // Naming this app's listener component as an enabled notification listener is how access
        // is granted; the guide view then stays hidden.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, AppNotificationListenerService.class).flattenToString());
        NotificationRecords.insert(app, "com.example.a", 1, "One", "a", 1000L);
        // The records have times 1000, 3000 and 2000; "Two" has the largest time and is expected
        // first.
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
        // Three seconds of clock let the clean-all delayed steps run before the loop waits for the
        // records to be deleted off the main thread.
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
        // The Cleaner singleton is dropped so setEnabled applies to a fresh instance for this
        // application.
        ReflectionHelpers.setStaticField(Cleaner.class, "instance", null);
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, AppNotificationListenerService.class).flattenToString());
        Cleaner.getInstance(app).setEnabled(true);
        ContentValues config = new ContentValues();
        config.put("package_name", "com.example.noisy");
        config.put("intercept_type", 1);
        // A config row is inserted for com.example.noisy in notification_clean_config, so its
        // posted notification is taken in by the cleaner.
        TelsaRaDatabase.getInstance(app).getWritableDatabase().insert("notification_clean_config", null, config);
        Intent content = new Intent(Intent.ACTION_VIEW, Uri.parse("http://localhost/sale"));
        AppNotificationListenerService service = Robolectric.buildService(AppNotificationListenerService.class).create().get();
        service.onNotificationPosted(NotificationCleanerTest.post("com.example.noisy", 7, "Sale",
                PendingIntent.getActivity(app, 0, content, PendingIntent.FLAG_IMMUTABLE)));

        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // The "notification_cleaner" route starts the main cleaner screen, and that started intent
        // is used to build the activity.
        FeatureRouter.routeFeature(home, "notification_cleaner", null);
        NotificationCleanMainActivity activity = Robolectric.buildActivity(NotificationCleanMainActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        for (int i = 0; i < 300 && activity.adapter.getItemCount() < 1; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        RecyclerView list = activity.findViewById(R.id.rv_notifications);
        // RecyclerView creates item views only on layout, so it is measured and laid out at
        // 1080×1920; without this, getChildAt(0) is null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).performClick();
        // The entry's PendingIntent launch shows up as an activity started on the application,
        // carrying the sale URL as its data.
        Intent fired = shadowOf(app).getNextStartedActivity();
        assertEquals("http://localhost/sale", fired.getDataString());
        for (int i = 0; i < 300 && !NotificationRecords.loadRecent(app).isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(NotificationRecords.loadRecent(app).isEmpty());
    }

    @Test
    public void homeCardEnablesTheCleanerAndCleanAllReportsTheTwoCaptured() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TelsaRaDatabase.instance = null;
        ReflectionHelpers.setStaticField(Cleaner.class, "instance", null);
        // An empty listener list means access is not granted, so the card's action leads to the
        // grant flow.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", "");
        PackageInfo chat = new PackageInfo();
        chat.packageName = "com.example.chat";
        chat.applicationInfo = new ApplicationInfo();
        chat.applicationInfo.packageName = chat.packageName;
        // The chat package is installed so that the notifications it posts later are captured.
        shadowOf(app.getPackageManager()).installPackage(chat);

        // The home tab's animations repeat forever: frames (and the layout pass) run only as the clock moves.
        ShadowChoreographer.setPaused(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(10);
        TaskResultView cards = main.findViewById(R.id.recommendation_view);
        View card = null;
        // The recommendation card is found by its title text. If no card matches, card stays null
        // and the click below throws.
        for (int i = 0; i < cards.getChildCount(); i++) {
            TextView title = cards.getChildAt(i).findViewById(R.id.tv_card_title);
            if (title != null && "Notification Cleaner".equals(title.getText().toString())) {
                card = cards.getChildAt(i);
            }
        }
        card.findViewById(R.id.btn_card_action).performClick();
        ActivityController<NotificationCleanMainActivity> controller = Robolectric.buildActivity(NotificationCleanMainActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        NotificationCleanMainActivity activity = controller.get();
        // The grant button opens the listener settings. Granting is simulated by writing the
        // setting, returning a cancelled result and restarting the activity so it checks access
        // again.
        activity.findViewById(R.id.btn_grant).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, AppNotificationListenerService.class).flattenToString());
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
        controller.pause().stop().restart().resume();

        AppNotificationListenerService service = Robolectric.buildService(AppNotificationListenerService.class).create().get();
        for (int id = 1; id <= 2; id++) {
            StatusBarNotification posted = NotificationCleanerTest.post("com.example.chat", id, "Message " + id, null);
            // Each notification is also added as active, so the later check that
            // getActiveNotifications is empty shows that the service cancelled both.
            shadowOf(service).addActiveNotification(posted);
            service.onNotificationPosted(posted);
        }
        for (int i = 0; i < 300 && activity.adapter.getItemCount() < 2; i++) {
            Thread.sleep(10);
            idle(1);
        }
        assertEquals(2, activity.adapter.getItemCount());
        assertEquals(0, service.getActiveNotifications().length);

        activity.findViewById(R.id.btn_clean_all).performClick();
        // Thirty 100 ms steps give three seconds for the clean-all animation to finish and post
        // its toast.
        idle(30);
        assertEquals("2 notifications cleaned", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutAccessTheGuideLeadsToTheListenerSettings() {
        Application app = RuntimeEnvironment.getApplication();
        ReflectionHelpers.setStaticField(Cleaner.class, "instance", null);
        // Not null, so NotificationManagerCompat drops the listener list it cached in an earlier test.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", "");
        ActivityController<NotificationCleanMainActivity> controller = Robolectric.buildActivity(NotificationCleanMainActivity.class).setup();
        NotificationCleanMainActivity activity = controller.get();
        assertEquals(View.VISIBLE, activity.guideView.getVisibility());
        activity.findViewById(R.id.btn_grant).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        // The grant button opens the system notification-listener settings action.
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", settings.getAction());
        // The guide activity is started only after a short delay, so 300 ms of clock pass before
        // it is looked for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Intent guideIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(NotificationCleanGuideActivity.class.getName(), guideIntent.getComponent().getClassName());
        NotificationCleanGuideActivity guide = Robolectric.buildActivity(NotificationCleanGuideActivity.class, guideIntent).setup().get();
        // A tap anywhere on the guide's container finishes it.
        guide.containerView.performClick();
        assertTrue(guide.isFinishing());

        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, AppNotificationListenerService.class).flattenToString());
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
        // The restart and resume make the screen recheck access, which now hides the guide.
        controller.pause().stop().restart().resume();
        assertEquals(View.GONE, activity.guideView.getVisibility());
        // Back from the settings with access granted, the cleaner is on.
        assertTrue(CleanerState.isEnabled(Cleaner.getInstance(app).config));
    }
}
