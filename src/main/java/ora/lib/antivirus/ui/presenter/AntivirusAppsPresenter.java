/*
 * Presenter of the single-app scan screen. While attached, it holds the listener slot of the
 * shared AppScanController and relays the scan start and result to the view. It also adds a
 * package to the ignore table and, after an uninstall attempt, checks whether the package is gone.
 * Every action first checks that a view is still attached.
 */
package ora.lib.antivirus.ui.presenter;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;

import antivirus.ui.AntivirusScanView;
import antivirus.ui.FileListView;
import app.antivirus.db.AntivirusDatabase;
import mvp.BasePresenter;
import ora.lib.antivirus.ui.activity.AppScanController;
import ora.lib.common.avengine.model.ScanResult;

/** Single-app scan (AntivirusAppsActivity): scanning, verdict, ignore list, uninstall check. */
public class AntivirusAppsPresenter extends BasePresenter<AntivirusScanView> implements FileListView, AppScanController.Listener {

    @Override
    public void onViewAttached(AntivirusScanView view) {
        // Claiming the slot displaces any earlier screen, whose pending result is then dropped by
        // the controller's identity check.
        AppScanController.getInstance().listener = this;
    }

    @Override
    public void onDestroy() {
        // Clears the slot only if this presenter still owns it, so a newer screen that took it
        // over keeps its results.
        if (AppScanController.getInstance().listener == this) {
            AppScanController.getInstance().listener = null;
        }
    }

    @Override
    public void onAppScanStarted(String packageName) {
        if (view != null) {
            view.onScanFinished();
        }
    }

    @Override
    public void onAppScanned(ScanResult result) {
        if (view != null) {
            view.showScanResult(result);
        }
    }

    /** Adds the app to the ignore list. */
    @Override
    public void showFilePath(String packageName) {
        if (view == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("package_name", packageName);
        values.put("timestamp", System.currentTimeMillis());
        AntivirusDatabase.getInstance(view.getContext()).getWritableDatabase()
                .insertWithOnConflict("antivirus_ignore_app", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        view.onScanStarted();
    }

    /** After the uninstall screen: the app gone shows the uninstalled result. */
    @Override
    public void showFileSelected(String packageName) {
        if (view == null) {
            return;
        }
        try {
            // NameNotFoundException means the package is no longer installed. Only that case
            // updates the view; a still-installed app leaves it unchanged.
            view.getContext().getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            view.showScanProgress();
        }
    }

    @Override
    public Context getContext() {
        // Returns null once the view has been dropped.
        return view == null ? null : view.getContext();
    }

    @Override
    public void refreshView() {
    }
}
