/*
 * Drives AntivirusMainPresenter through a full deep scan against fixtures placed in Robolectric's
 * file system, package manager and global settings. It then acts on the reported threats and scans
 * again. The scan helper starts the presenter and polls until the ScanView2 stub receives a
 * ScanResult; write, install and view build the fixtures.
 */
package antivirus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import antivirus.ui.ScanView2;
import app.antivirus.VirusPatternUpdater;
import app.antivirus.db.AntivirusDatabase;
import ora.lib.antivirus.model.RiskThreatData;
import ora.lib.antivirus.model.ThreatData;
import ora.lib.antivirus.ui.presenter.AntivirusMainPresenter;
import scan.ScanResult;

/**
 * Deep scan: an app whose APK md5 is in antivirus_pattern, a clean app, an EICAR file and ADB on
 * are exactly the risks; removing the file deletes it, ignoring the app writes antivirus_ignore_app
 * and a rescan with ADB off shows no risk.
 */
@RunWith(RobolectricTestRunner.class)
public class AntivirusDeepScanTest {
    private ScanResult result;

    @Before
    public void setUp() {
        // Dropping the cached singletons makes the presenter open the database and ignore list
        // anew for this test.
        AntivirusDatabase.instance = null;
        AntivirusIgnoreManager.sInstance = null;
        VirusPatternUpdater.instance = null;
    }

    @Test
    public void deepScanListsThreatsAndHonoursIgnoreList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File infectedApk = write(new File(app.getCacheDir(), "infected.apk"), "infected apk body");
        write(new File(app.getCacheDir(), "clean.apk"), "clean apk body");
        // The two installed packages point their sourceDir at the two cache files, so the scan
        // reads those bytes as the apks.
        install(app, "com.test.infected", infectedApk);
        install(app, "com.test.clean", new File(app.getCacheDir(), "clean.apk"));
        // Hashes the infected apk's bytes and formats the result as 32 zero-padded lowercase hex
        // digits, the form the pattern row is written in.
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(Files.readAllBytes(infectedApk.toPath()))));
        ContentValues pattern = new ContentValues();
        pattern.put("upgrade_time", 1L);
        // A pattern line is an md5, a space and a threat name. The clean apk's hash is absent, so
        // only the infected one matches.
        pattern.put("pattern", md5 + " Android.Trojan.Test\n");
        AntivirusDatabase.getInstance(app).getWritableDatabase().insert("antivirus_pattern", null, pattern);
        // The EICAR standard test string, split across two literals, is written under Download so
        // the file scan meets it. notes.txt is an ordinary file that must not count as a risk.
        File eicar = write(new File(Environment.getExternalStorageDirectory(), "Download/eicar.com"),
                "X5O!P%@AP[4\\PZX54(P^)7CC)7}$" + "EICAR-STANDARD-ANTIVIRUS-TEST-FILE!$H+H*");
        write(new File(Environment.getExternalStorageDirectory(), "notes.txt"), "hello");
        // Turning ADB on is the system risk the scan is expected to report.
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.ADB_ENABLED, 1);

        AntivirusMainPresenter presenter = new AntivirusMainPresenter();
        presenter.takeView(view(app));
        scan(presenter);
        assertEquals(3, result.getRiskCount());
        assertEquals("com.test.infected", result.virusThreats.get(0).title);
        assertEquals(eicar.getAbsolutePath(), result.fileThreats.get(0).title);
        assertEquals(9, result.systemThreats.get(0).count);

        // Selecting the file threat is expected to delete the file from storage. Ignoring the app
        // threat is expected to write one ignore row holding its package name.
        presenter.showThreatSelected(result.fileThreats.get(0));
        assertFalse(eicar.exists());
        presenter.showThreatIgnored(result.virusThreats.get(0));
        try (Cursor cursor = AntivirusDatabase.getInstance(app).getReadableDatabase()
                .query("antivirus_ignore_app", new String[]{"package_name"}, null, null, null, null, null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("com.test.infected", cursor.getString(0));
        }

        // With ADB off and the infected app on the ignore list, the rescan is expected to find no
        // risk at all.
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.ADB_ENABLED, 0);
        scan(presenter);
        assertEquals(0, result.getRiskCount());
    }

    /**
     * Clears the last result first so the wait loop can't see the earlier scan's result. It then
     * polls up to 1000 times with 10 ms sleeps, about ten seconds.
     */
    private void scan(AntivirusMainPresenter presenter) throws InterruptedException {
        result = null;
        presenter.startScan(true);
        for (int i = 0; i < 1000 && result == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull(result);
    }

    private static File write(File file, String text) throws Exception {
        // Creates missing parent folders, such as Download on external storage, before writing the
        // text as ASCII bytes.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.US_ASCII));
        }
        return file;
    }

    /**
     * Registers a package with Robolectric's shadow package manager; the sourceDir on its
     * ApplicationInfo is the apk path the scan reads.
     */
    private static void install(Application app, String packageName, File apk) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.sourceDir = apk.getAbsolutePath();
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /**
     * A ScanView2 whose callbacks do nothing except showScanResultItem, which stores the result
     * the scan helper waits for.
     */
    private ScanView2 view(Context context) {
        return new ScanView2() {
            @Override public Context getContext() { return context; }
            @Override public void showScanStart() { }
            @Override public void showProgressValue(int percent) { }
            @Override public void showScanPath(String path) { }
            @Override public void updateScanIndicator(int threatCount) { }
            @Override public void showRiskCount(int riskCount) { }
            @Override public void showSafeCount(int safeCount) { }
            @Override public void showInitialScanProgress(int progress) { }
            @Override public void showMalwareScanStarted() { }
            @Override public void showResultAnimation() { }
            @Override public void showIgnoredCount(int ignoreCount) { }
            @Override public void showRiskFound(RiskThreatData riskThreat) { }
            @Override public void showThreatFound(ThreatData threat) { }
            @Override public void showScanResultItem(ScanResult itemE) { result = itemE; }
            @Override public void showScanDone() { }
            @Override public void showScanEmpty() { }
            @Override public void showScanCancelled() { }
            @Override public void showScanPercent(int percent) { }
            @Override public void showFoundCount(int total) { }
            @Override public void showScanSize(int total) { }
            @Override public void showScanSpeed(int speed) { }
            @Override public void showScanFinish() { }
        };
    }
}
