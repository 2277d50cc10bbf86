/*
 * Robolectric tests of the app diary feature. One test walks from the feature router to the
 * settings screen, then checks the enable switch, the report-time chooser, and the daily report
 * receiver against the scheduled alarm and the posted notification. Another fills the usage-stats
 * shadow with resume and pause events and waits for the diary's today page to list screen time per
 * package. A third captures analytics events while the exact-alarm dialog is accepted and the
 * grant is simulated, then checks that a minute later one grant event is reported.
 */
package appdiary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.NotificationManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.util.Calendar;
import java.util.List;

import app.callbacks.DispatchAdapter;
import app.main.FeatureRouter;
import battery.clean.master.antivirus.ora.R;
import com.welvelix.common.ui.thinklist.ThinkList;
import diaryreport.DailyReportReceiver;
import model.AppUsage;
import ora.lib.appdiary.ui.activity.AppDiaryActivity;
import ora.lib.appdiary.ui.activity.AppDiarySettingsActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** App diary: turning it on schedules the daily report, a new report time moves it, the alarm posts the reminder. */
@RunWith(RobolectricTestRunner.class)
public class AppDiaryReportTest {
    /**
     * Reads the trigger time of the next alarm held by the shadow and turns it into an hour of the
     * day in the default time zone. For example, an alarm set for 08:00 local time gives 8.
     */
    private static int alarmHour(AlarmManager alarmManager) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(shadowOf(alarmManager).getNextScheduledAlarm().triggerAtTime);
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    @Test
    public void dailyReportFollowsTheSettings() {
        Application app = RuntimeEnvironment.getApplication();
        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Application.ALARM_SERVICE);

        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        FeatureRouter.routeFeature(home, "app_diary", null);
        Intent started = shadowOf(home).getNextStartedActivity();
        AppDiaryActivity diary = Robolectric.buildActivity(AppDiaryActivity.class, started).setup().get();
        // Simulates the title button of a DispatchAdapter of kind 5 bound to the diary, which must
        // start the diary settings screen.
        new DispatchAdapter(diary, 5).onTitleButtonClick();
        Intent settingsIntent = shadowOf(diary).getNextStartedActivity();
        assertEquals(AppDiarySettingsActivity.class.getName(), settingsIntent.getComponent().getClassName());
        AppDiarySettingsActivity settings = Robolectric.buildActivity(AppDiarySettingsActivity.class, settingsIntent).setup().get();

        ThinkList list = settings.findViewById(R.id.tl_main);
        // The first list row turns the diary on. This both stores enabled=true and schedules the
        // report alarm at the default hour, 21.
        list.getChildAt(0).performClick();
        assertTrue(app.getSharedPreferences("app_diary", 0).getBoolean("enabled", false));
        assertEquals(21, alarmHour(alarmManager));

        // The second row opens the time chooser as a dialog fragment, which only shows after the
        // looper runs.
        list.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment fragment = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("ChooseDailyReportTimeDialogFragment");
        AlertDialog dialog = (AlertDialog) fragment.getDialog();
        // Picking list position 8 gives the stored time "08:00" and moves the alarm to hour 8, so
        // positions line up with hours.
        dialog.getListView().performItemClick(null, 8, 8);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("08:00", app.getSharedPreferences("app_diary", 0).getString("daily_report_time", null));
        assertEquals(8, alarmHour(alarmManager));

        // The receiver posts notification 190307 and leaves the next alarm at the chosen hour, 8.
        new DailyReportReceiver().onReceive(app, new Intent());
        NotificationManager notificationManager = (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(notificationManager).getNotification(190307));
        assertEquals(8, alarmHour(alarmManager));
    }

    @Test
    public void todayPageListsScreenTimePerApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Usage access is granted first so the diary shows its content rather than a permission
        // prompt.
        app.getSystemService(AppOpsManager.class).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        UsageStatsManager manager = (UsageStatsManager) app.getSystemService(Application.USAGE_STATS_SERVICE);
        // The events start a minute ago. com.a is resumed from t to t+30s, which gives 30,000 ms.
        // com.b is resumed from t+31s to t+36s, which gives 5,000 ms.
        long t = System.currentTimeMillis() - 60_000L;
        shadowOf(manager).addEvent("com.a", t, UsageEvents.Event.ACTIVITY_RESUMED);
        shadowOf(manager).addEvent("com.a", t + 30_000L, UsageEvents.Event.ACTIVITY_PAUSED);
        shadowOf(manager).addEvent("com.b", t + 31_000L, UsageEvents.Event.ACTIVITY_RESUMED);
        shadowOf(manager).addEvent("com.b", t + 36_000L, UsageEvents.Event.ACTIVITY_PAUSED);

        AppDiaryActivity diary = Robolectric.buildActivity(AppDiaryActivity.class).setup().get();
        assertEquals(View.VISIBLE, diary.findViewById(R.id.ll_content).getVisibility());
        // ViewPager2 keeps its pages in an internal RecyclerView, which is its first child.
        RecyclerView pages = (RecyclerView) ((ViewPager2) diary.findViewById(R.id.vp_content)).getChildAt(0);
        AppDiaryActivity.PageHolder today = null;
        // The usage list loads off the main thread. The loop therefore sleeps, runs the looper and
        // lays out again, up to 300 times of 10 ms each, until page 0 is bound and lists both
        // apps.
        for (int i = 0; i < 300 && (today == null || today.listAdapter.getCurrentList().size() < 2); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            pages.measure(0, 0);
            pages.layout(0, 0, 1080, 1920);
            today = (AppDiaryActivity.PageHolder) pages.findViewHolderForAdapterPosition(0);
        }
        List<AppUsage> usages = today.listAdapter.getCurrentList();
        // Each duration is the time between the app's resume and its pause, as set up above.
        assertEquals("com.a", usages.get(0).packageName);
        assertEquals(30_000L, usages.get(0).duration);
        assertEquals("com.b", usages.get(1).packageName);
        assertEquals(5_000L, usages.get(1).duration);
    }

    @Test
    public void grantDialogReportsTheExactAlarmGrantAMinuteLater() {
        java.util.List<java.util.Map<String, ?>> sent = new java.util.ArrayList<>();
        // A tracker that keeps only the parameters of "PER_Require" events, so the test can count
        // those events.
        tracker.Tracker tracker = new tracker.Tracker() {
            @Override
            public void sendEvent(String name, java.util.Map<String, ?> params) {
                if ("PER_Require".equals(name)) sent.add(params);
            }

            @Override
            public void setUserProperties(List<?> properties) {
            }
        };
        // The tracker is added to the shared Analytics singleton, so the finally block removes it
        // to keep it out of other tests.
        analytics.Analytics.getInstance().extraTrackers.add(tracker);
        try {
            Application app = RuntimeEnvironment.getApplication();
            // Usage access is denied here, and with that setup the diary shows the
            // "ExactAlarmDialog" fragment, whose positive button is pressed below.
            shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
            AppDiaryActivity diary = Robolectric.buildActivity(AppDiaryActivity.class).setup().get();
            DialogFragment fragment = (DialogFragment) diary.getSupportFragmentManager().findFragmentByTag("ExactAlarmDialog");
            ((AlertDialog) fragment.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The exact-alarm grant is switched on only after the click, so the later check must
            // see the new state.
            org.robolectric.shadows.ShadowAlarmManager.setCanScheduleExactAlarms(true);
            // Running the looper 61 seconds ahead fires the check posted about a minute after the
            // click, which then sends exactly one event.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(61));
            assertEquals(1, sent.size());
            assertEquals("Exact Alarm", sent.get(0).get("permission"));
            assertEquals(true, sent.get(0).get("granted"));
        } finally {
            analytics.Analytics.getInstance().extraTrackers.remove(tracker);
        }
    }
}
