/*
 * Scans the backup folder on a background thread, builds two expandable groups from the APK files
 * found there, and posts them to the view on the main thread. Each file's package, label and
 * version come from the archive when the package manager can parse it, and from the file name
 * otherwise. A deletion runs on the same thread and then triggers a rescan. installApk hands a
 * file to the system installer through a URI from AppContext.getFileUri.
 */
package ora.lib.appmanager.ui.presenter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import battery.clean.master.antivirus.ora.R;
import commonutil.AppContext;
import contract.AppBackupManagerView;
import mvp.BasePresenter;
import ora.lib.appmanager.model.BackupApk;
import ora.lib.appmanager.model.EmptyBackupApkViewModel;
import permission.PermissionHelper;
import widget.expandable.ExpandableGroup;

/**
 * The APKs in the backup folder in two groups: apps still installed, then apps no longer
 * installed (an empty group holds one EmptyBackupApkViewModel); install and delete.
 */
public class AppBackupManagerPresenter extends BasePresenter<AppBackupManagerView> {
    public static final String[] PERMISSIONS = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
    /**
     * Static and single-threaded, so scans and deletes from any instance run one after another in
     * the order they are submitted.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    public PermissionHelper permissionHelper;

    /**
     * AppManagerPresenter.copyApk writes into this folder and loadBackupApks reads from it, so
     * both sides depend on this one path.
     */
    public static File getBackupDir() {
        return new File(Environment.getExternalStorageDirectory(), "AppBackup");
    }

    @Override
    public void onViewAttached(AppBackupManagerView view) {
        // Created on each attach and released in onDestroy.
        permissionHelper = new PermissionHelper(view.getContext(), R.string.title_backup_manager);
        permissionHelper.init();
    }

    @Override
    public void onDestroy() {
        permissionHelper.release();
    }

    public void loadBackupApks() {
        // The application context is taken on the calling thread, so the worker keeps no reference
        // to the view's own context.
        Context context = view.getContext().getApplicationContext();
        EXECUTOR.execute(() -> {
            List<BackupApk> installed = new ArrayList<>();
            List<BackupApk> uninstalled = new ArrayList<>();
            // listFiles returns null when the folder is missing or unreadable, and then both
            // groups come out holding only their placeholder.
            File[] files = getBackupDir().listFiles((dir, name) -> name.endsWith(".apk"));
            if (files != null) {
                PackageManager pm = context.getPackageManager();
                for (File file : files) {
                    // The fallback parses copyApk's naming of package-version.apk. For example,
                    // com.example.app-1.2.apk gives package com.example.app and version 1.2. A
                    // name with no dash, or with its only dash first, is used whole as the package
                    // with an empty version.
                    String name = file.getName().substring(0, file.getName().length() - 4);
                    int dash = name.lastIndexOf('-');
                    String pkg = dash > 0 ? name.substring(0, dash) : name;
                    String label = pkg;
                    String versionName = dash > 0 ? name.substring(dash + 1) : "";
                    int versionCode = 0;
                    PackageInfo archive;
                    // getPackageArchiveInfo can throw on a damaged file, and that file is then
                    // treated like one that could not be parsed.
                    try {
                        archive = pm.getPackageArchiveInfo(file.getPath(), 0);
                    } catch (RuntimeException e) {
                        archive = null;
                    }
                    if (archive != null) {
                        pkg = archive.packageName;
                        versionName = archive.versionName;
                        versionCode = archive.versionCode;
                        // Both source paths must point at the file, so that loadLabel reads the
                        // label from the archive's own resources.
                        archive.applicationInfo.sourceDir = file.getPath();
                        archive.applicationInfo.publicSourceDir = file.getPath();
                        label = String.valueOf(archive.applicationInfo.loadLabel(pm));
                    }
                    // A backup is grouped by whether its package is installed now, whatever the
                    // version.
                    boolean isInstalled = AppContext.isAppInstalled(context, pkg);
                    // When the archive could not be parsed but the app is installed, the installed
                    // app's label replaces the package-name fallback.
                    if (isInstalled && archive == null) {
                        label = AppContext.getAppLabel(context, pkg);
                    }
                    BackupApk apk = new BackupApk(label, file.getPath());
                    apk.apkSize = AppContext.formatSize(file.length());
                    apk.backupTime = file.lastModified();
                    apk.versionName = versionName;
                    apk.versionCode = versionCode;
                    (isInstalled ? installed : uninstalled).add(apk);
                }
            }
            List<ExpandableGroup<BackupApk>> groups = new ArrayList<>();
            groups.add(group(context.getString(R.string.text_backup_installed), installed));
            groups.add(group(context.getString(R.string.text_backup_uninstalled), uninstalled));
            // Delivered on the main thread and skipped when the view detached during the scan.
            mainHandler.post(() -> {
                if (view != null) {
                    view.showBackupApks(groups);
                }
            });
        });
    }

    private static ExpandableGroup<BackupApk> group(String title, List<BackupApk> apks) {
        // Sorting comes before the placeholder is added, so an empty list ends up holding exactly
        // one EmptyBackupApkViewModel, which is never sorted.
        Collections.sort(apks, (a, b) -> a.sortKey.compareTo(b.sortKey));
        if (apks.isEmpty()) {
            apks.add(new EmptyBackupApkViewModel());
        }
        return new ExpandableGroup<>(title, apks);
    }

    public void deleteBackupApk(String path) {
        EXECUTOR.execute(() -> {
            // delete returns false for a missing or undeletable file; the view is told the result
            // either way, and the list is rescanned.
            boolean deleted = new File(path).delete();
            mainHandler.post(() -> {
                if (view != null) {
                    view.showDeleteResult(deleted);
                    loadBackupApks();
                }
            });
        });
    }

    public static void installApk(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(AppContext.getFileUri(context, new File(path), true), "application/vnd.android.package-archive");
        // The read grant lets the installer open the file through the URI, and NEW_TASK allows
        // starting from a context that is not an activity.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
