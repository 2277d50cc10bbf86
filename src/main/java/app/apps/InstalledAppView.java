/*
 * Activity-level contract that accepts a package manager and displays a single app record.
 */
package app.apps;

import android.content.pm.PackageManager;

import appinfo.AppInfo;

import ui.view.ActivityView;

public interface InstalledAppView extends ActivityView {
    void setPackageManager(PackageManager pm);

    void showApp(AppInfo appInfo);
}
