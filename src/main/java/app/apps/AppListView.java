/*
 * View contract that receives a list of app records to display, or an empty-state signal.
 */
package app.apps;

import android.content.Context;

import java.util.List;

import appinfo.AppInfo;

import view.BaseView;

public interface AppListView extends BaseView {
    Context getContext();
    void showApps(List<AppInfo> appInfos);
    void showEmpty();
}
