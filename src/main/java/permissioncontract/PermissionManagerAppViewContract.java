package permissioncontract;

import android.content.Context;

import java.util.List;

import permissionmodel.AppPermissionInfo;
import view.BaseView;

/** The permission manager's app list page (also named AppListView). */
public interface PermissionManagerAppViewContract extends BaseView {
    Context getContext();

    void onPermissionResult(boolean granted);

    void showApps(List<AppPermissionInfo> list);
}
