/*
 * Checks the cleaner's settings screen. Turning on the enable switch sets the cleaner's state to
 * enabled, and the one installed launcher app is listed as intercepted. Tapping that app writes
 * intercept_type 0 for it into notification_clean_config, which is read back straight from
 * TelsaRaDatabase.
 */
package notificationclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.os.Looper;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import battery.clean.master.antivirus.ora.R;
import cleaner.Cleaner;
import cleaner.CleanerState;
import notification.store.TelsaRaDatabase;
import ora.lib.notificationclean.ui.activity.NotificationCleanSettingActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationCleanSettingActivityTest {

    @Test
    public void switchTurnsCleanerOnAndTappingAnAppStoresItsInterceptType() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TelsaRaDatabase.instance = null;
        ComponentName launcher = new ComponentName("com.example.chat", "com.example.chat.Main");
        // An activity with a MAIN/LAUNCHER filter makes com.example.chat a launchable app for the
        // screen's app list.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher,
                new IntentFilter(Intent.ACTION_MAIN) {{ addCategory(Intent.CATEGORY_LAUNCHER); }});
        ApplicationInfo info = app.getPackageManager().getApplicationInfo("com.example.chat", 0);
        // The app must not carry FLAG_SYSTEM, so it is a user app.
        assertEquals(0, info.flags & ApplicationInfo.FLAG_SYSTEM);

        NotificationCleanSettingActivity activity = Robolectric.buildActivity(NotificationCleanSettingActivity.class).setup().get();
        ((SwitchCompat) activity.findViewById(R.id.sw_enable)).setChecked(true);
        assertTrue(CleanerState.isEnabled(Cleaner.getInstance(app).config));
        // The app list loads off the main thread, so the test polls for up to 300 rounds of 10 ms
        // while idling the main looper.
        for (int i = 0; i < 300 && activity.appsAdapter.getItemCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, activity.appsAdapter.getItemCount());
        // Right after enabling, the one listed app is marked as intercepted.
        assertTrue(activity.appsAdapter.apps.get(0).intercepted);

        RecyclerView list = activity.findViewById(R.id.rv_apps);
        // Measure and layout are needed before the RecyclerView has a child view to click.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).performClick();
        int type = -1;
        // Polls the table every 10 ms until the stored type becomes 0; -1 stands for no row yet,
        // and the cursor is closed on each round by try-with-resources.
        for (int i = 0; i < 300 && type != 0; i++) {
            Thread.sleep(10);
            try (Cursor c = TelsaRaDatabase.getInstance(app).getReadableDatabase().rawQuery(
                    "SELECT intercept_type FROM notification_clean_config WHERE package_name=?", new String[]{"com.example.chat"})) {
                type = c.moveToFirst() ? c.getInt(0) : -1;
            }
        }
        assertEquals(0, type);
    }
}
