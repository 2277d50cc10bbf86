package applisthost;

import applist.AppListAdapter;
import appmodel.AppInfo;

/** The activity hosting app manager list tabs. */
public interface AppListHost {
    AppListAdapter.Listener getAppListener();

    boolean isUsageAccessMissing();

    void onAppListLoaded();

    void onAppChecked(AppInfo app, boolean checked);
}
