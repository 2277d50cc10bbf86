/*
 * Robolectric tests of the app lock core, working through LockManager, LockSettings,
 * PasswordStore, LockingScreenController and AppLockMonitorService. Together they cover the
 * first-run PIN and app list, the monitor opening AppLockingActivity for a locked app in the
 * foreground, and the delay-lock window. They also cover counting wrong PINs with a break-in
 * report, changing the PIN after a security question, and the job that drops uninstalled apps.
 * Each test starts by clearing the singletons' static "instance" fields and the monitor's static
 * fields, because state would otherwise carry over between tests.
 */
package applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.hardware.Camera;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;

import applockmodel.LockedAppEntry;
import battery.clean.master.antivirus.ora.R;
import crypto.AesUtils;
import lockconfig.LockSettings;
import lockcore.PasswordStore;
import ora.lib.applock.business.lockingscreen.AppLockingActivity;
import ora.lib.applock.business.lockingscreen.LockingScreenController;
import ora.lib.applock.service.AppLockMonitorService;
import ora.lib.applock.service.CleanLockedAppDBJobIntentService;
import ora.lib.applock.ui.activity.ChooseLockPinActivity;

/** First setup, locking a foreground app, delay lock, unlocking with counted wrong attempts, changing the password. */
@RunWith(RobolectricTestRunner.class)
public class AppLockFlowTest {
    private Application app;

    /**
     * The singletons are cleared by reflection, so each test builds new instances over a fresh
     * application. The monitor's running flag and unlocked package are reset too.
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

    private SharedPreferences prefs() {
        return app.getSharedPreferences("app_lock", Context.MODE_PRIVATE);
    }

    /** What InitLockPinActivity's save task does: the PIN's hash and the chosen apps. */
    private void firstRunWithPin(String pin, String... apps) {
        PasswordStore.savePin(app, pin);
        LockManager.getInstance(app).addLockedApps(Arrays.asList(apps));
        LockManager.getInstance(app).setEnabled(true);
    }

    @Test
    public void firstRunStoresPinHashAndChosenApps() {
        // chat is passed twice to show that adding a duplicate is harmless.
        firstRunWithPin("1234", "com.example.chat", "com.example.photos", "com.example.chat");

        // After savePin, lock_type reads 2. Reading it with a default of 1 catches a missing
        // value.
        assertEquals(2, prefs().getInt("lock_type", 1));
        String hash = prefs().getString("pin_code_hash", null);
        assertNotNull(hash);
        // The stored value is not the PIN itself, yet matchesPinHash accepts the PIN against it.
        assertNotEquals("1234", hash);
        assertTrue(PasswordStore.matchesPinHash("1234", hash));
        HashSet<String> locked = new HashSet<>();
        for (LockedAppEntry entry : LockManager.getInstance(app).getLockedApps()) {
            locked.add(entry.packageName);
        }
        // Comparing as sets checks which packages are locked, whatever order getLockedApps returns
        // them in.
        assertEquals(new HashSet<>(Arrays.asList("com.example.chat", "com.example.photos")), locked);
    }

    @Test
    public void lockedAppInForegroundBringsTheLock() {
        firstRunWithPin("1234", "com.example.chat");
        // Starting the service makes the monitor begin polling usage events on the main looper.
        Robolectric.buildService(AppLockMonitorService.class).create().startCommand(0, 1);
        long now = System.currentTimeMillis();
        // The busy wait lets at least 3 ms pass after the service starts, so an event stamped now
        // - 1 is newer than the start.
        while (System.currentTimeMillis() < now + 3) {
            Thread.yield();
        }
        UsageStatsManager usm = app.getSystemService(UsageStatsManager.class);
        shadowOf(usm).addEvent("com.example.chat", System.currentTimeMillis() - 1, UsageEvents.Event.ACTIVITY_RESUMED);

        // Running 600 ms of main-looper time lets the monitor poll, see the resumed event and
        // start the lock screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        Intent lock = shadowOf(app).getNextStartedActivity();
        assertEquals(AppLockingActivity.class.getName(), lock.getComponent().getClassName());
        assertEquals("com.example.chat", lock.getStringExtra("package_name"));
    }

    /** Brings the package to the foreground; the package whose lock the monitor then opened, or null. */
    private String lockFor(String packageName) {
        long now = System.currentTimeMillis();
        while (System.currentTimeMillis() < now + 3) {
            Thread.yield();
        }
        shadowOf(app.getSystemService(UsageStatsManager.class)).addEvent(packageName, System.currentTimeMillis() - 1, UsageEvents.Event.ACTIVITY_RESUMED);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Intent lock = shadowOf(app).getNextStartedActivity();
        return lock == null ? null : lock.getStringExtra("package_name");
    }

    @Test
    public void delayLockKeepsTheJustUnlockedAppOpenOnlyWhileOn() {
        firstRunWithPin("1234", "com.example.chat", "com.example.photos");
        Robolectric.buildService(AppLockMonitorService.class).create().startCommand(0, 1);
        LockingScreenController controller = LockingScreenController.getInstance(app);
        // Without delay lock, unlocking chat does not survive a switch: after photos comes to the
        // front, chat is locked again.
        assertEquals("com.example.chat", lockFor("com.example.chat"));
        assertTrue(controller.unlock("com.example.chat", "1234"));
        assertEquals("com.example.photos", lockFor("com.example.photos"));
        assertEquals("com.example.chat", lockFor("com.example.chat"));

        LockSettings.getInstance(app).setDelayLockEnabled(true);
        assertTrue(controller.unlock("com.example.chat", "1234"));
        assertEquals("com.example.photos", lockFor("com.example.photos"));
        // With delay lock on, chat stays open after the same switch to photos and back.
        assertNull(lockFor("com.example.chat"));

        assertTrue(controller.unlock("com.example.chat", "1234"));
        // browser was never locked, so bringing it to the front starts nothing.
        assertNull(lockFor("com.example.browser"));
        // Moving unlockedAt back by the delay plus 3 s makes the window look expired, so chat is
        // locked again.
        AppLockMonitorService.unlockedAt -= AppLockMonitorService.DELAY_LOCK_MILLIS + 3000L;
        assertEquals("com.example.chat", lockFor("com.example.chat"));
    }

    @Test
    public void rightPinUnlocksWrongPinIsRefusedCountedAndReported() {
        firstRunWithPin("1234", "com.example.chat");
        // Break-in alerts are switched on and a front camera is registered, so a wrong PIN can
        // take and save a photo.
        LockSettings.getInstance(app).setBreakInAlertEnabled(true);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        Intent intent = new Intent(app, AppLockingActivity.class).putExtra("package_name", "com.example.chat");
        AppLockingActivity activity = Robolectric.buildActivity(AppLockingActivity.class, intent).setup().get();
        EditText code = activity.findViewById(R.id.et_lock_code);
        LockingScreenController controller = LockingScreenController.getInstance(app);

        code.setText("1111");
        activity.findViewById(R.id.btn_unlock).performClick();
        code.setText("2222");
        activity.findViewById(R.id.btn_unlock).performClick();
        assertFalse(activity.isFinishing());
        // Both wrong attempts are counted. The single report row below holds "2222", so the report
        // was made on the second wrong attempt.
        assertEquals(2, controller.wrongAttempts);
        try (Cursor cursor = new BreakInReportStore(app).dbHelper.getReadableDatabase()
                .rawQuery("SELECT photo_path, package_name, wrongly_attempt_code FROM break_in_report", null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            // The photo path in the row points at a file that exists.
            assertTrue(new File(cursor.getString(0)).isFile());
            assertEquals("com.example.chat", cursor.getString(1));
            assertEquals("2222", cursor.getString(2));
        }

        // The right PIN finishes the lock screen, sets the wrong-attempt count back to 0 and
        // records chat as the unlocked package.
        code.setText("1234");
        activity.findViewById(R.id.btn_unlock).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(0, controller.wrongAttempts);
        assertEquals("com.example.chat", AppLockMonitorService.unlockedPackage);
    }

    @Test
    public void changingThePasswordGoesThroughTheOldOneOrTheSecurityAnswer() {
        firstRunWithPin("1234");
        LockSettings.getInstance(app).setSecurityQuestion("Favourite colour?", "Blue");
        assertTrue(LockManager.getInstance(app).canResetPassword());
        // The answer is stored encrypted under AppLockConstants.ENCRYPTION_KEY. Decrypting it
        // gives "blue" when compared ignoring case.
        String stored = prefs().getString("encrypted_security_answer", null);
        assertNotEquals("Blue", stored);
        assertTrue("blue".equalsIgnoreCase(AesUtils.decrypt(AppLockConstants.ENCRYPTION_KEY, stored)));
        // A null package checks the PIN alone, without unlocking any app.
        assertFalse(LockingScreenController.getInstance(app).unlock(null, "5678"));
        assertTrue(LockingScreenController.getInstance(app).unlock(null, "1234"));

        Intent intent = new Intent(app, ChooseLockPinActivity.class).putExtra("to_reset", true);
        ChooseLockPinActivity choose = Robolectric.buildActivity(ChooseLockPinActivity.class, intent).setup().get();
        // The new PIN is entered twice, once to choose and once to confirm, before the chooser
        // finishes in reset mode.
        choose.onCodeEntered("5678");
        choose.onCodeEntered("5678");

        assertTrue(choose.isFinishing());
        // After the reset, the old PIN is refused and only the new one works.
        assertFalse(LockingScreenController.getInstance(app).unlock(null, "1234"));
        assertTrue(LockingScreenController.getInstance(app).unlock(null, "5678"));
    }

    @Test
    public void cleanJobDropsOnlyUninstalledLockedApps() {
        // Only chat is installed, so gone is the locked app whose package no longer exists.
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.chat";
        installed.applicationInfo = new ApplicationInfo();
        installed.applicationInfo.packageName = installed.packageName;
        shadowOf(app.getPackageManager()).installPackage(installed);
        LockManager.getInstance(app).addLockedApps(Arrays.asList("com.example.chat", "com.example.gone"));

        // onHandleWork is invoked by reflection on a created service, so the cleanup runs on the
        // test thread before the checks.
        ReflectionHelpers.callInstanceMethod(Robolectric.buildService(CleanLockedAppDBJobIntentService.class).create().get(),
                "onHandleWork", ReflectionHelpers.ClassParameter.from(Intent.class, new Intent()));

        assertEquals(1, LockManager.getInstance(app).getLockedApps().size());
        assertEquals("com.example.chat", LockManager.getInstance(app).getLockedApps().get(0).packageName);
    }
}
