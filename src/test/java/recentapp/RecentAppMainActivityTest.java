/*
 * One Robolectric test walks the recent-apps screen through its states. The screen is reached by
 * routing the "recent_apps" feature from a plain activity and launching the intent it starts.
 * Usage access is toggled through AppOpsManager, and events are loaded into the shadow
 * UsageStatsManager before the second launch. The Launches tab, found by fragment tag f0, is
 * checked for counts, the foreground filter, the stop button and the period dialog. The Screen
 * time tab, tag f1, is checked for per-app duration. Because the lists fill only after waiting,
 * the helpers poll the adapters' current lists.
 */
package recentapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import app.brinelia.RecentAppFragment;
import app.brinelia.RecentAppLaunchFragment;
import app.main.FeatureRouter;
import battery.clean.master.antivirus.ora.R;
import model.AppLaunchItem;
import model.AppUsage;
import ora.lib.recentapp.ui.activity.RecentAppMainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Without usage access the grant prompt shows; with it Launches lists counts, filters, opens app details and follows the period, Screen time lists time per app. */
@RunWith(RobolectricTestRunner.class)
public class RecentAppMainActivityTest {

    /**
     * Maps each shown package to its foregroundCount. If a package appeared twice, the later item
     * would overwrite the earlier one.
     */
    private static Map<String, Integer> shown(RecentAppLaunchFragment fragment) {
        Map<String, Integer> counts = new HashMap<>();
        for (Object item : fragment.adapter.getCurrentList()) {
            counts.put(((AppLaunchItem) item).packageName, ((AppLaunchItem) item).foregroundCount);
        }
        return counts;
    }

    /**
     * Polls up to 300 rounds, each 10 ms of real sleep plus 100 ms of looper time, until the list
     * holds exactly size items. It does not assert on its own, so a timeout surfaces in the
     * assertions that follow.
     */
    private static void settle(RecentAppLaunchFragment fragment, int size) throws InterruptedException {
        for (int i = 0; i < 300 && fragment.adapter.getCurrentList().size() != size; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void gateThenLaunchCountsFilterAndStop() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppOpsManager appOps = app.getSystemService(AppOpsManager.class);
        // MODE_DEFAULT withholds usage access, so the screen must show the grant view and hide the
        // content.
        appOps.setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_DEFAULT);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        FeatureRouter.routeFeature(home, "recent_apps", null);
        Intent intent = shadowOf(home).getNextStartedActivity();
        // The intent the router started is reused for both launches of the activity.
        RecentAppMainActivity gated = Robolectric.buildActivity(RecentAppMainActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, gated.findViewById(R.id.v_grant_usage).getVisibility());
        assertEquals(View.GONE, gated.findViewById(R.id.ll_content).getVisibility());

        appOps.setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        UsageStatsManager manager = (UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE);
        // The events begin 20 minutes ago. The exception is com.d's resume, three days earlier,
        // which shows up only once the period is widened to the last 7 days.
        long t = System.currentTimeMillis() - 20 * 60_000L;
        shadowOf(manager).addEvent("com.a", t, UsageEvents.Event.ACTIVITY_RESUMED);
        shadowOf(manager).addEvent("com.a", t + 1000, UsageEvents.Event.ACTIVITY_PAUSED);
        shadowOf(manager).addEvent("com.b", t + 2000, UsageEvents.Event.ACTIVITY_RESUMED);
        shadowOf(manager).addEvent("com.b", t + 3000, UsageEvents.Event.ACTIVITY_PAUSED);
        shadowOf(manager).addEvent("com.a", t + 5000, UsageEvents.Event.ACTIVITY_RESUMED);
        shadowOf(manager).addEvent("com.a", t + 9000, UsageEvents.Event.ACTIVITY_PAUSED);
        // A foreground-service start with no activity resume. com.c is listed with zero launches
        // and is dropped by the foreground filter.
        shadowOf(manager).addEvent("com.c", t + 10_000, UsageEvents.Event.FOREGROUND_SERVICE_START);
        shadowOf(manager).addEvent("com.d", t - 3 * 86_400_000L, UsageEvents.Event.ACTIVITY_RESUMED);

        RecentAppMainActivity activity = Robolectric.buildActivity(RecentAppMainActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_content).getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        RecentAppLaunchFragment launches = (RecentAppLaunchFragment) activity.getSupportFragmentManager().findFragmentByTag("f0");
        settle(launches, 3);
        Map<String, Integer> counts = shown(launches);
        // com.a has two resume events and com.b has one.
        assertEquals(2, (int) counts.get("com.a"));
        assertEquals(1, (int) counts.get("com.b"));
        assertEquals(0, (int) counts.get("com.c"));

        // Switches on the foreground filter. The list shrinks from 3 items to 2, and com.a is
        // expected first.
        launches.foregroundLaunchesView.performClick();
        settle(launches, 2);
        assertEquals("com.a", ((AppLaunchItem) launches.adapter.getCurrentList().get(0)).packageName);

        RecyclerView list = launches.appList;
        // The list is not attached to a laid-out window, so it is measured and laid out by hand to
        // create its child rows.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View stop = list.getChildAt(0).findViewById(R.id.btn_stop);
        assertTrue(stop.isEnabled());
        stop.performClick();
        shadowOf(activity).getNextStartedActivity(); // the force-stop tip shown over the settings page
        // The second activity started is the app-details settings page for the first row's
        // package, com.a.
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:com.a", details.getDataString());

        launches.rootView.findViewById(R.id.ll_stat_duration).performClick();
        // Idling lets the period dialog's fragment transaction commit before the dialog is looked
        // up by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) launches.getChildFragmentManager().findFragmentByTag("StatisticsDurationDialogFragment"))
                .getDialog().findViewById(R.id.tv_last_7_days).performClick();
        // The 7-day period brings in com.d's old resume, so the filtered list holds three items
        // again.
        settle(launches, 3);
        assertEquals(1, (int) shown(launches).get("com.d"));

        ((ViewPager2) activity.findViewById(R.id.vp_content)).setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        RecentAppFragment screenTime = (RecentAppFragment) activity.getSupportFragmentManager().findFragmentByTag("f1");
        // Waits until the Screen time adapter lists at least two apps.
        for (int i = 0; i < 300 && screenTime.appAdapter.getCurrentList().size() < 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(2, screenTime.appAdapter.getCurrentList().size());
        AppUsage usage = (AppUsage) screenTime.appAdapter.getCurrentList().get(0);
        assertEquals("com.a", usage.packageName);
        // com.a's two sessions run 1000 ms and 4000 ms from resume to pause, giving 5000 ms in
        // total.
        assertEquals(5000L, usage.duration);
    }
}
