/*
 * Robolectric tests of two antivirus paths. The first installs a pattern-matched package and scans
 * it through AppScanController, capturing the ScanResult in a stub view. It then starts the ignore
 * list presenter, checks that the package is listed once, and checks that it is dropped after
 * showThreatDetail. The second runs the pattern-update receiver twice and checks that a second run
 * inside the window leaves the last-check time untouched.
 */
package antivirus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import antivirus.ui.AntivirusScanView;
import antivirus.ui.RiskListView;
import app.antivirus.VirusPatternUpdater;
import app.antivirus.db.AntivirusDatabase;
import appinfo.AppItem;
import ora.lib.antivirus.business.receiver.AntivirusPatternUpdateNotificationReceiver;
import ora.lib.antivirus.ui.activity.AppScanController;
import ora.lib.antivirus.ui.presenter.AntivirusAppsPresenter;
import ora.lib.antivirus.ui.presenter.AntivirusIgnoreListMainPresenter;
import ora.lib.common.avengine.model.ScanResult;

/** Single-app scan and its ignore action, the ignore list screen's presenter, the pattern check receiver. */
@RunWith(RobolectricTestRunner.class)
public class AntivirusAppScanAndIgnoreListTest {
    private Application app;
    private ScanResult scanned;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Clears the cached database, ignore manager and updater singletons so each test starts
        // fresh instead of inheriting state from an earlier test in the same process.
        AntivirusDatabase.instance = null;
        AntivirusIgnoreManager.sInstance = null;
        VirusPatternUpdater.instance = null;
    }

    @Test
    public void singleAppScanFlagsPatternMatchAndIgnoresIt() throws Exception {
        AntivirusTestApps.installPatternMatchedApp(app, "com.test.bad", "bad.apk", "bad apk body", "Android.Adware.Test");

        AntivirusAppsPresenter presenter = new AntivirusAppsPresenter();
        presenter.takeView(new AntivirusScanView() {
            @Override public void showScanResult(ScanResult scanResult) { scanned = scanResult; }
            @Override public void onScanStarted() { }
            @Override public void onScanFinished() { }
            @Override public Context getContext() { return app; }
            @Override public void showScanProgress() { }
        });
        AppScanController.getInstance().scanApp("com.test.bad");
        // The scan result arrives asynchronously. The loop idles the main looper and sleeps 10 ms,
        // up to 500 times (about five seconds), until showScanResult fires.
        for (int i = 0; i < 500 && scanned == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull(scanned);
        // A score above 6 and the threat name in the description show that the pattern match was
        // reported.
        assertTrue(scanned.score > 6);
        assertTrue(scanned.description.contains("Android.Adware.Test"));

        presenter.showFilePath("com.test.bad");
        List<AppItem> shown = new ArrayList<>();
        AntivirusIgnoreListMainPresenter listPresenter = new AntivirusIgnoreListMainPresenter();
        listPresenter.takeView(new RiskListView() {
            @Override public Context getContext() { return app; }
            // showRiskItems adds the listed items and showRiskItem removes one, so the list
            // mirrors what the screen would show.
            @Override public void showRiskItems(List<AppItem> riskItems) { shown.addAll(riskItems); }
            @Override public void showEmpty() { }
            @Override public void showRiskItem(AppItem riskItem) { shown.remove(riskItem); }
        });
        listPresenter.start();
        assertEquals(1, shown.size());
        assertEquals("com.test.bad", shown.get(0).packageName);
        listPresenter.showThreatDetail(shown.get(0));
        assertTrue(shown.isEmpty());
        try (Cursor cursor = AntivirusDatabase.getInstance(app).getReadableDatabase().query("antivirus_ignore_app", null, null, null, null, null, null)) {
            assertEquals(0, cursor.getCount());
        }
    }

    @Test
    public void notificationReceiverChecksPatternAtMostTwiceADay() throws Exception {
        new AntivirusPatternUpdateNotificationReceiver().onReceive(app, new Intent("check"));
        long checked = 0;
        // The receiver works off the calling thread, so the test polls the virus_scan preference
        // for about five seconds until a last-check time appears.
        for (int i = 0; i < 500 && checked == 0; i++) {
            Thread.sleep(10);
            checked = app.getSharedPreferences("virus_scan", 0).getLong("last_check_virus_pattern_update_time", 0L);
        }
        assertTrue(checked > 0);
        // Back-dating the stored time by one hour (3600000 ms) keeps the last check inside the
        // at-most-twice-a-day window, so the second broadcast must not check again.
        long earlier = checked - 3600000L;
        app.getSharedPreferences("virus_scan", 0).edit().putLong("last_check_virus_pattern_update_time", earlier).commit();
        new AntivirusPatternUpdateNotificationReceiver().onReceive(app, new Intent("check"));
        // A fixed 300 ms wait gives any background check time to run before the stored time is
        // compared.
        Thread.sleep(300);
        assertEquals(earlier, app.getSharedPreferences("virus_scan", 0).getLong("last_check_virus_pattern_update_time", 0L));
    }
}
