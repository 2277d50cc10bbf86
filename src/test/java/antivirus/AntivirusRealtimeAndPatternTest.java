/*
 * Covers two antivirus paths. For realtime protection, a package broadcast for an installed app
 * whose APK hash is in the pattern table must start the detected-virus screen with a ScanResult,
 * and must start nothing once the realtime preference is off. For the pattern update, the
 * presenter runs against a local HTTP server, and each outcome is read from the order of its view
 * callbacks. The update helper returns the second callback, after the leading one.
 */
package antivirus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import antivirus.ui.CleanView;
import app.antivirus.VirusPatternUpdater;
import app.antivirus.db.AntivirusDatabase;
import appmonitor.AppChangeMonitor;
import ora.lib.antivirus.ui.presenter.VirusPatternUpdatePresenter;
import ora.lib.common.avengine.model.ScanResult;

/** Realtime protection on a new risky app, and the pattern update against a server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class AntivirusRealtimeAndPatternTest {
    private Application app;

    /**
     * Each test starts with the antivirus singletons cleared, so getInstance builds new ones for
     * this run's application.
     */
    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AntivirusDatabase.instance = null;
        AntivirusIgnoreManager.sInstance = null;
        VirusPatternUpdater.instance = null;
    }

    @Test
    public void realtimeMonitorOpensDetectedScreenOnlyWhileEnabled() throws Exception {
        AntivirusTestApps.installPatternMatchedApp(app, "com.test.risky", "risky.apk", "risky apk body", "Android.Trojan.Realtime");
        // Gives the risky app an installer other than the default, as for an app arriving from
        // another store.
        app.getPackageManager().setInstallerPackageName("com.test.risky", "com.other.store");
        AppChangeMonitor.start(app);

        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.test.risky")));
        Intent opened = null;
        // Polls up to 500 times, 10 ms apart, idling the main looper each round;
        // getNextStartedActivity removes the intent it returns, so a later call sees only
        // activities started after it.
        for (int i = 0; i < 500 && opened == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            opened = shadowOf(app).getNextStartedActivity();
            Thread.sleep(10);
        }
        assertNotNull(opened);
        assertEquals("ora.lib.antivirus.ui.activity.RealtimeVirusDetectedActivity", opened.getComponent().getClassName());
        ScanResult result = opened.getParcelableExtra("realtime_scan_result");
        assertEquals("com.test.risky", result.packageName);
        assertEquals("Android.Trojan.Realtime", result.threatName);

        // apply updates the in-memory preferences at once, so the monitor already sees false when
        // it handles the next broadcast.
        app.getSharedPreferences("antivirus", 0).edit().putBoolean("is_realtime_monitor_enabled", false).apply();
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.test.risky")));
        shadowOf(Looper.getMainLooper()).idle();
        // With nothing to poll for, a fixed 300 ms wait gives any background scan time to start an
        // activity before the test asserts that none was started.
        Thread.sleep(300);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void patternUpdateReportsNoUpdateUpdatedAndFailed() throws Exception {
        // Port 0 lets the system pick a free port, which is read back later from getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A one-element array lets the handler lambda read the status that the test changes later.
        int[] status = {200};
        server.createContext("/pattern", exchange -> {
            byte[] body = "{\"version_code\":7,\"version_name\":\"1.0.7\",\"pattern\":\"0123456789abcdef0123456789abcdef Test.Virus\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status[0], body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            VirusPatternUpdatePresenter presenter = new VirusPatternUpdatePresenter();
            List<String> states = new ArrayList<>();
            // Each view method appends a fixed label, so the list records which methods ran and in
            // what order.
            presenter.takeView(new CleanView() {
                @Override public Context getContext() { return app; }
                @Override public void showCleanStart() { states.add("no_update"); }
                @Override public void showCleanProgress() { states.add("updated"); }
                @Override public void showCleanDone() { states.add("updating"); }
                @Override public void showCleanEmpty() { states.add("failed"); }
            });
            // No update URL has been stored yet, so this first run reports no_update.
            assertEquals("no_update", update(presenter, states));

            app.getSharedPreferences("virus_scan", 0).edit()
                    .putString("pattern_update_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/pattern").apply();
            assertEquals("updated", update(presenter, states));
            assertEquals("1.0.7", app.getSharedPreferences("virus_scan", 0).getString("pattern_version_name", null));
            assertEquals("Test.Virus", VirusPatternUpdater.getInstance(app).loadPattern().get("0123456789abcdef0123456789abcdef"));
            // A second run against the same server, after version 7 has been applied, reports
            // no_update.
            assertEquals("no_update", update(presenter, states));

            // A server error makes the run fail, and the query below shows the pattern table still
            // holds exactly one row.
            status[0] = 500;
            assertEquals("failed", update(presenter, states));
            try (Cursor cursor = AntivirusDatabase.getInstance(app).getReadableDatabase().query("antivirus_pattern", null, null, null, null, null, null)) {
                assertEquals(1, cursor.getCount());
            }
        } finally {
            // stop(0) shuts the server down without waiting, and the finally block makes it run
            // even when an assert fails.
            server.stop(0);
        }
    }

    /**
     * Runs one update and returns its outcome. It clears the recorded states, starts the update,
     * and idles the main looper in 10 ms steps for up to 500 rounds until two callbacks arrive.
     * The first must be the updating mark; states.get(1) throws if the second never came.
     */
    private static String update(VirusPatternUpdatePresenter presenter, List<String> states) throws InterruptedException {
        states.clear();
        presenter.startUpdate();
        for (int i = 0; i < 500 && states.size() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("updating", states.get(0));
        return states.get(1);
    }
}
