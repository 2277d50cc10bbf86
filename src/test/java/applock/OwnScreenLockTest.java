/*
 * Drives a bare app-lock screen through going to the background and coming back, under
 * Robolectric. It checks that the screen then starts the locking activity for the app's own
 * password, and that a screen which has been unlocked is not locked again on its next return.
 * setUp clears the static singletons and BaseAppLockActivity's static flags, so lock state from
 * one test cannot carry into the next. The test's steps run in a fixed order: save a PIN, enable
 * the lock, show the screen, let time pass, stop it, resume it, unlock with the PIN, then repeat
 * the background cycle.
 */
package applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import battery.clean.master.antivirus.ora.R;
import lockconfig.LockSettings;
import lockcore.PasswordStore;
import mvp.Presenter;
import ora.lib.applock.business.lockingscreen.AppLockingActivity;
import ora.lib.applock.business.lockingscreen.LockingScreenController;
import ora.lib.applock.ui.activity.BaseAppLockActivity;

/** An app-lock screen left in the background asks for the password when it comes back, once. */
@RunWith(RobolectricTestRunner.class)
public class OwnScreenLockTest {
    /**
     * Application from Robolectric, set again in setUp before each test.
     */
    private Application app;

    /** An app-lock screen with nothing on it. */
    public static class Screen extends BaseAppLockActivity<Presenter> {
    }

    /**
     * Each class in the array has its static "instance" field nulled by reflection, so the next
     * getInstance builds a fresh object. Without this, a singleton created by an earlier test
     * would keep that test's settings.
     */
    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        for (Class<?> c : new Class<?>[]{LockManager.class, LockSettings.class, LockingScreenController.class}) {
            ReflectionHelpers.setStaticField(c, "instance", null);
        }
        ApplockDatabase.instance = null;
        BaseAppLockActivity.lockCheckSuppressed = false;
        BaseAppLockActivity.lastStartElapsedTime = 0L;
    }

    /**
     * The PIN saved here is the one typed into the locking screen later, so the two values must
     * stay equal.
     */
    @Test
    public void backgroundedScreenLocksOnReturnAndTheRightPinLetsItThrough() {
        PasswordStore.savePin(app, "1357");
        LockManager.getInstance(app).setLockEnabled(true);
        ActivityController<Screen> screen = Robolectric.buildActivity(Screen.class).setup();

        // The main-looper clock is moved one second while the screen is resumed, and another 600
        // ms after it is stopped. The test relies on needToLock being set by the end of the second
        // wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(screen.get().needToLock);
        screen.restart().start().resume();

        // The first activity started after the resume is expected to be the locking screen. For a
        // lock of this app's own screen, the test expects locking_type 4 and no package_name
        // extra.
        Intent lock = shadowOf(app).getNextStartedActivity();
        assertEquals(AppLockingActivity.class.getName(), lock.getComponent().getClassName());
        assertEquals(4, lock.getIntExtra("locking_type", 0));
        assertNull(lock.getStringExtra("package_name"));
        // The locking activity is built from the exact intent the screen started. The correct PIN
        // is typed and unlock is clicked, and the activity finishing shows the PIN was accepted.
        AppLockingActivity locking = Robolectric.buildActivity(AppLockingActivity.class, lock).setup().get();
        ((EditText) locking.findViewById(R.id.et_lock_code)).setText("1357");
        locking.findViewById(R.id.btn_unlock).performClick();
        assertTrue(locking.isFinishing());
        // The queue of started intents is emptied, so the check below sees only what the second
        // cycle starts.
        shadowOf(app).clearNextStartedActivities();

        // A second full background-and-return cycle runs with no clock advance, and no locking
        // screen may be started this time.
        screen.pause().stop().restart().start().resume();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
