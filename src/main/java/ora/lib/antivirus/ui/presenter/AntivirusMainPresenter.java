/*
 * Runs the full antivirus scan on a background thread and feeds progress and results to the view
 * through a main-thread handler. runScan goes in a fixed order: system checks, then installed apps
 * not on the ignore list, then on a deep scan the files of external storage. Last, it posts the
 * whole ScanResult. Each engine verdict arrives through a VirusScanListener whose stage number
 * ProgressCalculator maps into overall progress. Row actions then remove threats from scanResult
 * and the view, and onDestroy sets cancelled and drops the posted callbacks.
 */
package ora.lib.antivirus.ui.presenter;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import battery.clean.master.antivirus.ora.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;

import antivirus.AntivirusIgnoreManager;
import antivirus.ProgressCalculator;
import antivirus.ui.ScanView2;
import antivirus.ui.ThreatListView;
import app.antivirus.db.AntivirusDatabase;
import logging.Logger2;
import mvp.BasePresenter;
import ora.lib.antivirus.model.AppVirusRiskThreatData;
import ora.lib.antivirus.model.RiskThreatData;
import ora.lib.antivirus.model.SafetyThreatData;
import ora.lib.antivirus.model.ThreatData;
import ora.lib.antivirus.model.VirusRiskThreatData;
import ora.lib.common.avengine.AvEngine;
import results.IgnoredApp;
import scan.ScanResult;
import scanning.ScanListener;

/**
 * Runs the antivirus scan for AntivirusMainActivity: system checks, installed apps against the
 * pattern, malware, and on a deep scan the files of external storage; then handles row actions.
 */
public class AntivirusMainPresenter extends BasePresenter<ScanView2> implements ThreatListView {
    public static final Logger2 LOG = Logger2.create(AntivirusMainPresenter.class);
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Result of the latest scan, shared by all row actions. It is null until startScan runs.
     */
    public ScanResult scanResult;
    /**
     * Last total count, set from scanResult.getRiskCount() during the scan and by the view's count
     * callbacks.
     */
    public int threatCount;
    /**
     * volatile because the main thread writes it in startScan and onDestroy, while the engine
     * reads it on the scan thread through isCanceled.
     */
    public volatile boolean cancelled;

    /** Takes the engine's verdicts of one stage (2 apps, 4 files) onto the main thread. */
    public class VirusScanListener implements ScanListener {
        public final AntivirusMainPresenter outer = AntivirusMainPresenter.this;
        public final ProgressCalculator calculator;
        public final Random random = new Random();
        /**
         * Chooses which view counters get the running count. Stage 2 uses showScanPercent and
         * showFoundCount; any other stage uses showRiskCount and showProgressValue.
         */
        public final int stage;
        /**
         * One of the scanResult lists, so each detection added here grows the result that the row
         * actions later edit.
         */
        public final List<RiskThreatData> threats;

        VirusScanListener(ProgressCalculator calculator, int stage, List<RiskThreatData> threats) {
            this.calculator = calculator;
            this.stage = stage;
            this.threats = threats;
        }

        @Override
        public void onScanResult(ora.lib.common.avengine.model.ScanResult result, int progress) {
            // Everything runs in a main-thread post, so the threat lists and the view are only
            // touched on the main thread and never from the engine's thread.
            handler.post(() -> {
                ScanView2 view = outer.view;
                // Same detection threshold as the single-app scan. Type 2 is a file, recorded by
                // path with action code 8. Anything else is an app, keyed by package name.
                if (result != null && result.score > 6) {
                    threats.add(result.type == 2
                            ? new VirusRiskThreatData(result.path, result.displayName, result.virusName, R.drawable.ic_vector_file_virus, 8)
                            : new AppVirusRiskThreatData(result.packageName, result.displayName, result.virusName));
                    updateTotalCount(scanResult.getRiskCount());
                    if (view != null) {
                        if (stage == 2) {
                            view.showScanPercent(threats.size());
                        } else {
                            view.showRiskCount(threats.size());
                        }
                        view.showTotalCount(threatCount);
                    }
                }
                // Without a view the detection is still recorded, but no progress is shown.
                if (view == null) {
                    return;
                }
                // Maps this stage's 0 to 100 progress into its share of the overall bar.
                view.showScanSize(calculator.calculateProgress(stage, progress));
                if (result != null) {
                    view.showScanPath(result.type == 2 ? result.path : result.packageName);
                }
                // At 100 the stage is over and its final detection count is shown.
                if (progress >= 100) {
                    if (stage == 2) {
                        view.showFoundCount(threats.size());
                    } else {
                        view.showProgressValue(threats.size());
                    }
                }
            });
        }

        @Override
        public void onScanError(String errorMsg) {
            LOG.error("==> onScanError, e: " + errorMsg);
        }

        @Override
        public void onThirdPartyCount(int count) {
        }

        @Override
        public boolean isCanceled() {
            // Polled by the engine so it can stop early once onDestroy has run.
            return cancelled;
        }
    }

    @Override
    public void startScan(boolean deepScan) {
        ScanView2 view = this.view;
        if (view == null) {
            return;
        }
        Context context = view.getContext().getApplicationContext();
        ProgressCalculator calculator = new ProgressCalculator(deepScan);
        // A fresh result for each scan. The worker writes into this object even if a later
        // startScan replaces the scanResult field.
        ScanResult result = new ScanResult();
        scanResult = result;
        // Reset so a scan started after a cancellation can run.
        cancelled = false;
        view.showScanEmpty();
        view.showScanDone();
        // The worker holds only the application context, not the activity.
        new Thread(() -> runScan(context, calculator, result, deepScan), "AntivirusScan").start();
    }

    private void runScan(Context context, ProgressCalculator calculator, ScanResult result, boolean deepScan) {
        checkSystem(context, result);
        handler.post(() -> {
            ScanView2 view = this.view;
            if (view != null) {
                // Stage 1 at 100 marks the system checks as finished on the bar.
                view.showScanSize(calculator.calculateProgress(1, 100));
                view.showScanSpeed(result.systemThreats.size());
                updateTotalCount(result.getRiskCount());
                view.showTotalCount(threatCount);
                view.showScanCancelled();
            }
        });
        // Ignored package names are gathered into a set so listApps can leave them out of the app
        // stage.
        HashSet<String> ignored = new HashSet<>();
        for (Object app : AntivirusIgnoreManager.getInstance(context).getIgnoredApps()) {
            ignored.add(((IgnoredApp) app).packageName);
        }
        List<PackageInfo> apps = AvEngine.listApps(context, ignored);
        AvEngine.scanApps(context, apps, new VirusScanListener(calculator, 2, result.virusThreats));
        handler.post(() -> {
            ScanView2 view = this.view;
            if (view != null) {
                // Stage 3 at 100 marks the app stage as finished.
                view.showScanSize(calculator.calculateProgress(3, 100));
                view.showMalwareScanStarted();
                view.showIgnoredCount(result.malwareThreats.size());
            }
        });
        // Only a deep scan walks external storage; a quick scan goes straight to the final post.
        if (deepScan) {
            handler.post(() -> {
                if (this.view != null) {
                    this.view.showScanFinish();
                }
            });
            AvEngine.scanFiles(context, Environment.getExternalStorageDirectory(), new VirusScanListener(calculator, 4, result.fileThreats));
        }
        // The handler runs posts in order, so this runs after every earlier update from this scan.
        handler.post(() -> {
            ScanView2 view = this.view;
            // A cancelled scan shows no final result.
            if (view != null && !cancelled) {
                view.showScanSize(100);
                view.updateScanIndicator(result.getRiskCount());
                view.showScanResultItem(result);
            }
        });
    }

    /** ADB on is a threat solved in developer options; realtime protection off is one to enable. */
    private static void checkSystem(Context context, ScanResult result) {
        // A value of 1 means USB debugging is on; an unset value defaults to 0 and counts as off.
        if (Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) == 1) {
            // Code 9 is what onResume looks for to drop this row once debugging is off.
            result.systemThreats.add(new RiskThreatData(context.getString(R.string.text_usb_debugging_on),
                    context.getString(R.string.desc_usb_debugging_on), R.drawable.ic_vector_usb_debugging, 9));
        } else {
            result.safetyThreats.add(new SafetyThreatData(context.getString(R.string.text_usb_debugging_off),
                    null, R.drawable.ic_vector_usb_debugging, 0));
        }
        // A missing preference counts as enabled, so only an explicit false adds this threat. Its
        // code 0 leads to showRiskThreatRemoved, which writes true back.
        if (!context.getSharedPreferences("antivirus", Context.MODE_PRIVATE).getBoolean("is_realtime_monitor_enabled", true)) {
            result.systemThreats.add(new RiskThreatData(context.getString(R.string.text_realtime_protection_off),
                    context.getString(R.string.desc_realtime_protection_off), R.drawable.ic_vector_realtime_protection, 0));
        } else {
            result.safetyThreats.add(new SafetyThreatData(context.getString(R.string.text_realtime_protection_on),
                    null, R.drawable.ic_vector_realtime_protection, 0));
        }
    }

    public final void updateTotalCount(int count) {
        threatCount = count;
    }

    @Override
    public void onThreatCountChanged(int threatCount) {
        this.threatCount = threatCount;
    }

    /** After an uninstall screen returns: every app threat no longer installed leaves the list. */
    @Override
    public void checkUninstallResult() {
        ScanView2 view = this.view;
        if (view == null || scanResult == null) {
            return;
        }
        PackageManager pm = view.getContext().getPackageManager();
        // Loops over a copy because removeThreat removes from virusThreats during the loop, which
        // would otherwise throw ConcurrentModificationException.
        for (RiskThreatData threat : new ArrayList<>(scanResult.virusThreats)) {
            try {
                // title holds the package name for app threats. NameNotFoundException means the
                // uninstall went through.
                pm.getPackageInfo(threat.title, 0);
            } catch (PackageManager.NameNotFoundException e) {
                removeThreat(threat);
            }
        }
    }

    /**
     * Removes the threat from all four lists, since callers do not say which list holds it.
     * Removing from a list that lacks it changes nothing.
     */
    private void removeThreat(ThreatData threat) {
        if (scanResult != null) {
            scanResult.virusThreats.remove(threat);
            scanResult.malwareThreats.remove(threat);
            scanResult.fileThreats.remove(threat);
            scanResult.systemThreats.remove(threat);
        }
        ScanView2 view = this.view;
        if (view != null) {
            view.showThreatFound(threat);
        }
    }

    /** Ignore once. */
    @Override
    public void showThreatRemoved(ThreatData threatData) {
        removeThreat(threatData);
    }

    /** Remove file, confirmed. */
    @Override
    public void showThreatSelected(ThreatData threatData) {
        File file = new File(threatData.title);
        // A failed delete counts as a failure only if the file still exists. A file that is
        // already gone still leaves the list.
        if (!file.delete() && file.exists()) {
            LOG.error("Fail to delete " + file);
            return;
        }
        removeThreat(threatData);
    }

    /** Add the app to the ignore list. */
    @Override
    public void showThreatIgnored(ThreatData threatData) {
        ScanView2 view = this.view;
        if (view == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("package_name", threatData.title);
        values.put("timestamp", System.currentTimeMillis());
        // CONFLICT_REPLACE makes ignoring an app twice refresh its row instead of failing.
        AntivirusDatabase.getInstance(view.getContext()).getWritableDatabase()
                .insertWithOnConflict("antivirus_ignore_app", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        removeThreat(threatData);
    }

    /** Row code 9: solve in developer options; onResume drops the row once ADB is off. */
    @Override
    public void showRiskThreat(RiskThreatData riskThreatData) {
        if (view != null) {
            view.showScanStart();
        }
    }

    @Override
    public void onResume() {
        ScanView2 view = this.view;
        // Runs on return from developer options. While ADB is still on, the row stays.
        if (view == null || scanResult == null
                || Settings.Global.getInt(view.getContext().getContentResolver(), Settings.Global.ADB_ENABLED, 0) == 1) {
            return;
        }
        // Loops over a copy because removeThreat edits systemThreats. Only code 9 rows, the USB
        // debugging threat, are dropped.
        for (RiskThreatData threat : new ArrayList<>(scanResult.systemThreats)) {
            if (threat.count == 9) {
                removeThreat(threat);
            }
        }
    }

    /** Row code 2: uninstall; checkUninstallResult follows. */
    @Override
    public void showRiskThreatFixed(RiskThreatData riskThreatData) {
        if (view != null) {
            view.showRiskFound(riskThreatData);
        }
    }

    /** Row code 0: enable realtime protection. */
    @Override
    public void showRiskThreatRemoved(RiskThreatData riskThreatData) {
        if (view == null) {
            return;
        }
        // Writes the same preference checkSystem reads, so the next scan sees protection as on.
        view.getContext().getSharedPreferences("antivirus", Context.MODE_PRIVATE).edit().putBoolean("is_realtime_monitor_enabled", true).apply();
        removeThreat(riskThreatData);
    }

    /** Row code 1: clean. */
    @Override
    public void showRiskThreatIgnored(RiskThreatData riskThreatData) {
        removeThreat(riskThreatData);
    }

    @Override
    public void showThreatCount(int count) {
        threatCount = count;
    }

    @Override
    public void showNoThreat() {
        threatCount = 0;
    }

    @Override
    public void setSelectAll(boolean selectAll) {
    }

    @Override
    public Context getContext() {
        return view == null ? null : view.getContext();
    }

    @Override
    public void refreshView() {
    }

    @Override
    public void onDestroy() {
        // cancelled is set first so the engine stops. Removing every queued callback then keeps
        // pending updates from reaching a destroyed view.
        cancelled = true;
        handler.removeCallbacksAndMessages(null);
    }
}
