package permissioncontract;

import android.content.Context;

import java.util.List;

import view.BaseView;

/** The one-app permissions screen: its permission groups, sensitive first. */
public interface AppPermissionsViewContract extends BaseView {
    Context getContext();

    void onPermissionResult(boolean granted);

    void onPermissionsLoaded(int appTotalPermissionCount, List list);
}
