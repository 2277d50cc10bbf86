/*
 * Helpers shared by the app-lock Robolectric tests: they clear cached singletons between tests,
 * install fake launchable apps into the shadow PackageManager, and poll for asynchronous results.
 */
package applock;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import lockconfig.LockSettings;

import org.robolectric.util.ReflectionHelpers;

/** Set-up shared by the app-lock tests. */
final class AppLockTests {
    /**
     * Only static helpers; this class is never instantiated.
     */
    private AppLockTests() {
    }

    /** The lock singletons and the database keep an earlier test's Application: start them afresh. */
    static void resetLockState() {
        for (Class<?> c : new Class<?>[]{LockManager.class, LockSettings.class}) {
            ReflectionHelpers.setStaticField(c, "instance", null);
        }
        ApplockDatabase.instance = null;
    }

    /** Installs an app with a launcher activity (label null: none). */
    static void install(Application app, String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        // Registers the package, then adds a ".Main" activity with a MAIN/LAUNCHER filter, so the
        // fake app shows up to launcher-activity queries just like a real installed app.
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Checks up to 500 times, sleeping 10 ms each time, which is roughly five seconds. Between
        // checks it idles the main looper so that posted callbacks run. If the condition holds at
        // the start, it returns at once.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One final check after the loop, so a timeout fails the test instead of going on
        // silently.
        assertTrue(done.getAsBoolean());
    }
}
