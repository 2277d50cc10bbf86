/*
 * Checks how AppLockingActivity opens for a locked app. When the app is disguised and the disguise
 * setting is on, it first shows a fake "has stopped" view. Tapping OK finishes the activity and
 * goes home, while a long press hides the fake view to show the real PIN lock. The lock intent
 * comes from AppLockMonitorService: lockIntentFor starts the service, adds a resumed-activity
 * usage event, and reads the activity it started. setUp clears the singletons and the service's
 * static fields, so state from an earlier test does not carry over.
 */
package applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Collections;

import applockmodel.LockedAppEntry;
import battery.clean.master.antivirus.ora.R;
import lockconfig.LockSettings;
import lockcore.PasswordStore;
import ora.lib.applock.business.lockingscreen.AppLockingActivity;
import ora.lib.applock.business.lockingscreen.LockingScreenController;
import ora.lib.applock.service.AppLockMonitorService;

/** A disguised app's lock opens as a fake "has stopped" dialog: OK leaves, a long press shows the lock. */
@RunWith(RobolectricTestRunner.class)
public class DisguiseLockTest {
    private Application app;

    /**
     * AppLockMonitorService keeps running and unlockedPackage in static fields. They are cleared
     * here, along with the singletons and the database, so each test starts with nothing unlocked.
     */
    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        for (Class<?> c : new Class<?>[]{LockManager.class, LockSettings.class, LockingScreenController.class}) {
            ReflectionHelpers.setStaticField(c, "instance", null);
        }
        ApplockDatabase.instance = null;
        AppLockMonitorService.running = false;
        AppLockMonitorService.unlockedPackage = null;
    }

    /**
     * Starts the monitor service, then spins for at least 3 ms. That way the usage event, stamped
     * one millisecond before the current time, is still later than the service's start.
     * Main-looper work due within 600 ms is then run, and the activity the service started is
     * returned.
     */
    private Intent lockIntentFor(String packageName) {
        Robolectric.buildService(AppLockMonitorService.class).create().startCommand(0, 1);
        long now = System.currentTimeMillis();
        while (System.currentTimeMillis() < now + 3) {
            Thread.yield();
        }
        shadowOf(app.getSystemService(UsageStatsManager.class)).addEvent(packageName, System.currentTimeMillis() - 1, UsageEvents.Event.ACTIVITY_RESUMED);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void disguisedAppShowsFakeForceStopThenTheRealLock() {
        PasswordStore.savePin(app, "2468");
        LockManager manager = LockManager.getInstance(app);
        manager.addLockedApps(Collections.singletonList("com.example.photos"));
        manager.setEnabled(true);
        // Exactly one row is updated, marking the photos app disguised, as the following test
        // depends on.
        assertEquals(1, manager.dao.updateLockedApp(new LockedAppEntry("com.example.photos", true)));
        LockSettings.getInstance(app).setDisguiseLockEnabled(true);

        Intent lock = lockIntentFor("com.example.photos");
        assertTrue(lock.getBooleanExtra("disguise", false));
        AppLockingActivity activity = Robolectric.buildActivity(AppLockingActivity.class, lock).setup().get();
        View fake = activity.findViewById(R.id.v_fake_force_stop);
        assertEquals(View.VISIBLE, fake.getVisibility());
        assertTrue(((TextView) fake.findViewById(R.id.tv_message)).getText().toString().contains("com.example.photos"));

        // A long press on OK hides the fake view, so the real PIN field can be used.
        fake.findViewById(R.id.btn_ok).performLongClick();
        assertEquals(View.GONE, fake.getVisibility());
        ((EditText) activity.findViewById(R.id.et_lock_code)).setText("2468");
        activity.findViewById(R.id.btn_unlock).performClick();
        assertTrue(activity.isFinishing());

        // A second lock screen is built from the same intent, this time to check the plain OK tap.
        AppLockingActivity second = Robolectric.buildActivity(AppLockingActivity.class, lock).setup().get();
        second.findViewById(R.id.v_fake_force_stop).findViewById(R.id.btn_ok).performClick();
        assertTrue(second.isFinishing());
        // OK finishes the lock screen and starts a home-category intent instead of showing the
        // lock.
        assertTrue(shadowOf(app).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    /**
     * The app row is still marked disguised, but the disguise setting is never turned on here, so
     * the intent carries disguise=false and the fake view stays hidden.
     */
    @Test
    public void withoutTheDisguiseSwitchTheLockOpensPlain() {
        LockManager manager = LockManager.getInstance(app);
        manager.addLockedApps(Collections.singletonList("com.example.photos"));
        manager.setEnabled(true);
        manager.dao.updateLockedApp(new LockedAppEntry("com.example.photos", true));

        Intent lock = lockIntentFor("com.example.photos");
        assertFalse(lock.getBooleanExtra("disguise", true));
        AppLockingActivity activity = Robolectric.buildActivity(AppLockingActivity.class, lock).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.v_fake_force_stop).getVisibility());
    }
}
