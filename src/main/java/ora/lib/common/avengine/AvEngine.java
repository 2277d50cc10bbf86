/*
 * Checks installed apps and files on the device against a locally stored virus pattern. listApps
 * chooses which apps to check, and scanApps and scanFiles load the pattern once and then call
 * scanApp or scanFile for each item. Each result goes to the ScanListener together with a progress
 * percent, and a scan stops early when the listener reports cancellation. Hashes come from md5,
 * which looks in the shared ScanDataCache before computing and stores each hash it computes, so a
 * file already in the cache is not hashed again.
 */
package ora.lib.common.avengine;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.activity.e0_2;

import app.antivirus.VirusPatternUpdater;
import files.FileCollector;
import hashing.FileHashes;
import ora.lib.common.avengine.model.ScanResult;
import scancache.ScanDataCache;
import scanning.ScanListener;

/**
 * The local virus engine: an app's APK md5 or a file's md5 found in the stored pattern scores 10,
 * a file holding the EICAR test string scores 8, anything else 0 (above 6 is a threat).
 */
public final class AvEngine {
    private static final byte[] EICAR = ("X5O!P%@AP[4\\PZX54(P^)7CC)7}$" + "EICAR-STANDARD-ANTIVIRUS-TEST-FILE!$H+H*").getBytes(StandardCharsets.US_ASCII);

    private AvEngine() {
    }

    /** Third-party installed apps (not this app, not system apps) that are not ignored. */
    public static List<PackageInfo> listApps(Context context, Set<String> ignored) {
        ArrayList<PackageInfo> apps = new ArrayList<>();
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            ApplicationInfo app = info.applicationInfo;
            // Skips entries without application info, this app itself and anything carrying
            // FLAG_SYSTEM, which includes updated system apps because they keep that flag.
            if (app == null || info.packageName.equals(context.getPackageName())
                    || (app.flags & ApplicationInfo.FLAG_SYSTEM) != 0 || ignored.contains(info.packageName)) {
                continue;
            }
            apps.add(info);
        }
        return apps;
    }

    /** Scores each app and reports it; progress reaches 100 with the last one (or at once). */
    public static void scanApps(Context context, List<PackageInfo> apps, ScanListener listener) {
        Map<String, String> pattern = VirusPatternUpdater.getInstance(context).loadPattern();
        // The count is reported before any result, even when the list is empty.
        listener.onThirdPartyCount(apps.size());
        for (int i = 0; i < apps.size(); i++) {
            if (listener.isCanceled()) {
                return;
            }
            // Progress uses integer division: with 3 apps the reports are 33, 66 and 100. A cancel
            // returns without sending a final 100 report.
            listener.onScanResult(scanApp(context, apps.get(i).packageName, pattern), (i + 1) * 100 / apps.size());
        }
        // An empty list still gets one report, with a null result, so the listener can finish.
        if (apps.isEmpty()) {
            listener.onScanResult(null, 100);
        }
    }

    public static ScanResult scanApp(Context context, String packageName, Map<String, String> pattern) {
        ScanResult result = new ScanResult();
        result.type = 1;
        result.packageName = packageName;
        PackageManager pm = context.getPackageManager();
        try {
            // An app that disappears between listing and scanning lands in the catch and comes
            // back with only its type, package and display name set.
            ApplicationInfo app = pm.getApplicationInfo(packageName, 0);
            result.path = app.sourceDir;
            CharSequence label = app.loadLabel(pm);
            result.displayName = label != null ? label.toString() : packageName;
        } catch (PackageManager.NameNotFoundException e) {
            result.displayName = packageName;
            return result;
        }
        // The pattern is keyed by md5 and maps to a virus name; an app with no source path is not
        // looked up.
        String virusName = result.path == null ? null : pattern.get(md5(context, new File(result.path)));
        if (virusName != null) {
            result.score = 10;
            // An empty name in the pattern still counts as a hit and is given a generic name.
            result.virusName = virusName.isEmpty() ? "Android.Malware" : virusName;
            result.threatName = result.virusName;
        }
        return result;
    }

    /** Walks root and reports every file; progress reaches 100 with the last one (or at once). */
    public static void scanFiles(Context context, File root, ScanListener listener) {
        ArrayList<String> files = new ArrayList<>();
        FileCollector.collect(root, files, new ArrayList<>());
        Map<String, String> pattern = VirusPatternUpdater.getInstance(context).loadPattern();
        for (int i = 0; i < files.size(); i++) {
            if (listener.isCanceled()) {
                return;
            }
            listener.onScanResult(scanFile(context, new File(files.get(i)), pattern), (i + 1) * 100 / files.size());
        }
        if (files.isEmpty()) {
            listener.onScanResult(null, 100);
        }
    }

    public static ScanResult scanFile(Context context, File file, Map<String, String> pattern) {
        ScanResult result = new ScanResult();
        result.type = 2;
        result.path = file.getAbsolutePath();
        result.displayName = file.getName();
        // The EICAR check runs first and takes priority over a pattern hit. With an empty pattern
        // the file is not hashed at all.
        if (isEicar(file)) {
            result.score = 8;
            result.virusName = "EICAR-Test-File (not a virus)";
        } else if (!pattern.isEmpty()) {
            String virusName = pattern.get(md5(context, file));
            if (virusName != null) {
                result.score = 10;
                result.virusName = virusName.isEmpty() ? "Malware" : virusName;
            }
        }
        // threatName mirrors virusName for both kinds of hit.
        result.threatName = result.virusName;
        return result;
    }

    private static boolean isEicar(File file) {
        // Files over 512 bytes are never treated as the test file, which keeps the read buffer
        // small.
        if (file.length() > 512) {
            return false;
        }
        byte[] data = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int off = 0;
            int n;
            // read may return fewer bytes than requested, so the loop continues until the buffer
            // is full or the stream ends.
            while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) {
                off += n;
            }
        } catch (Exception e) {
            // A file that cannot be read is treated as not matching.
            return false;
        }
        return e0_2.x(data, EICAR) > -1;
    }

    private static String md5(Context context, File file) {
        ScanDataCache cache = ScanDataCache.getInstance(context);
        String cached = cache.getMd5(file);
        if (cached != null) {
            return cached;
        }
        try {
            String md5 = FileHashes.md5(file);
            cache.putMd5(file, md5);
            return md5;
        } catch (Exception e) {
            // Any hashing failure yields null, and nothing is cached for that file.
            return null;
        }
    }
}
