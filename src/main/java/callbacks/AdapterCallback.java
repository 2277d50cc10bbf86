package callbacks;

import androidx.fragment.app.Fragment;

import applist.AppListAdapter;
import applisthost.AppListHost;
import appmodel.AppInfo;

/** Passes an app list row's check box change to the hosting app manager screen. */
public final class AdapterCallback implements AppListAdapter.ItemCallback {
    public final Fragment fragment;

    public AdapterCallback(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemChecked(AppInfo app, boolean checked) {
        if (fragment.getActivity() instanceof AppListHost) {
            ((AppListHost) fragment.getActivity()).onAppChecked(app, checked);
        }
    }
}
