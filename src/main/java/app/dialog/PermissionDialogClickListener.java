/*
 * Dispatches dialog button clicks for three dialogs, using the type given at construction. Type 0
 * opens the license upgrade screen and dismisses. Type 1 hands a copy of the big-file selection to
 * the scan presenter for deletion and logs an analytics event with a count. Any other type
 * switches the permissions list between all groups and a filtered view. The filtered groups are
 * built lazily and cached in the adapter's filteredGroups list, so later switches reuse them.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import battery.clean.master.antivirus.ora.R;

import bigfilesadapter.BigFilesAdapter;

import ora.lib.bigfiles.ui.presenter.ScanBigFilesPresenter;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import widget.expandable.ExpandableGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import billing.GoogleIdHolder;

import ora.lib.bigfiles.ui.activity.ScanBigFilesActivity;
import ora.lib.main.ui.activity.AppLicenseUpgradeActivity;
import ora.lib.permissionmanager.model.AppPermissionViewModel;
import ora.lib.permissionmanager.model.EmptyAppPermissionViewModel;
import ora.lib.permissionmanager.ui.activity.AppPermissionsActivity;

import permissionadapter.AppPermissionsAdapter;

import permissionmodel.PermissionInfo;

import analytics.Analytics;

public final class PermissionDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Selects the branch; every value other than 0 and 1 reaches the permission filter branch.
     */
    public final int type;
    public final ThinkDialogFragment dialog;
    public PermissionDialogClickListener(ThinkDialogFragment dialog, int type) {
        this.type = type;
        this.dialog = dialog;
    }
    @Override
    public final void onClick(DialogInterface di, int which) {
        switch (type) {
            case 0: {
                UpgradeToProFeatureDialogFragment fragment = (UpgradeToProFeatureDialogFragment) dialog;
                Activity activity = fragment.getActivity();
                Class<AppLicenseUpgradeActivity> activityClass;
                if (!GoogleIdHolder.isAvailable()) {
                    activityClass = null;
                } else {
                    activityClass = AppLicenseUpgradeActivity.class;
                }
                Intent intent = new Intent(activity, activityClass);
                if (activity != null) {
                    activity.startActivity(intent);
                }
                // The fragment is dismissed even when it has no activity and nothing is started.
                fragment.dismiss();
                return;
            }
            case 1: {
                Fragment fragment = (ScanBigFilesActivity.ConfirmDeleteDialog) dialog;
                ScanBigFilesActivity activity = (ScanBigFilesActivity) fragment.getActivity();
                ScanBigFilesPresenter presenter = activity.presenterDelegate.getPresenter();
                BigFilesAdapter adapter = activity.adapter;
                HashSet selectedFiles = adapter.selectedFiles;
                // A new HashSet is handed to deleteFiles, so the presenter receives its own set
                // rather than the adapter's selection object.
                presenter.deleteFiles(new HashSet<>(selectedFiles));
                Analytics tracker = Analytics.getInstance();
                // The event's count parameter is the size of the adapter's selection as read after
                // deleteFiles returns.
                int count = new HashSet<>(activity.adapter.selectedFiles).size();
                HashMap params = new HashMap<>();
                params.put("count", count);
                tracker.sendEvent("click_delete_in_big_files", params);
                return;
            }
            default: {
                Fragment fragment = (AppPermissionsActivity.PermissionStatusDialog) dialog;
                AppPermissionsActivity activity = (AppPermissionsActivity) fragment.getActivity();
                if (activity != null) {
                    // Button index 0 maps to mode 0, which shows all groups; any other index maps
                    // to mode 1, the filtered view.
                    int filterMode = which == 0 ? 0 : 1;
                    // Picking the mode already in effect does nothing, not even the scroll.
                    if (activity.filterMode != filterMode) {
                        activity.filterMode = filterMode;
                        if (filterMode == 0) {
                            AppPermissionsAdapter adapter = activity.adapter;
                            // Mode 0 restores the unfiltered groups, refreshes the list and jumps
                            // back to the top.
                            adapter.setGroups(adapter.allGroups, true);
                            adapter.notifyDataSetChanged();
                            activity.recyclerView.scrollToPosition(0);
                        } else if (filterMode == 1) {
                            AppPermissionsAdapter adapter = activity.adapter;
                            List allGroups = adapter.allGroups;
                            // Filtering needs at least two groups. With a null list or fewer than
                            // two groups, the list is left unchanged and only the scroll to the
                            // top happens.
                            if (allGroups != null && allGroups.size() >= 2) {
                                ArrayList filteredGroups = adapter.filteredGroups;
                                // Build the filtered groups once and reuse them afterwards
                                if (filteredGroups.isEmpty()) {
                                    ArrayList sensitivePermissions = new ArrayList<>();
                                    ExpandableGroup sensitiveGroup = new ExpandableGroup<>("sensitive_permission", sensitivePermissions);
                                    ArrayList normalPermissions = new ArrayList<>();
                                    ExpandableGroup normalGroup = new ExpandableGroup<>("normal_permission", normalPermissions);
                                    // Index 0 of allGroups is treated as the sensitive group and
                                    // index 1 as the normal group; any further groups are ignored.
                                    ExpandableGroup allSensitiveGroup = adapter.allGroups.get(0);
                                    ExpandableGroup allNormalGroup = adapter.allGroups.get(1);
                                    for (Object item : allSensitiveGroup.items) {
                                        AppPermissionViewModel model = (AppPermissionViewModel) item;
                                        PermissionInfo permission = model.permission;
                                        // Because && binds tighter than ||, a model is kept when
                                        // its permission is non-null and granted, or when it is
                                        // already a placeholder. For example, a granted permission
                                        // stays and a denied one is dropped.
                                        if (permission != null && permission.granted || model instanceof EmptyAppPermissionViewModel) {
                                            sensitivePermissions.add(model);
                                        }
                                    }
                                    Context context = adapter.context;
                                    // A group left empty gets one placeholder row with an
                                    // explanatory string, so each filtered group still shows an
                                    // entry. The second argument is true for this sensitive
                                    // placeholder and false for the normal one below.
                                    if (sensitivePermissions.isEmpty()) {
                                        String comment = context.getString(R.string.comment_permission_empty_sensitive);
                                        sensitivePermissions.add(new EmptyAppPermissionViewModel(comment, true));
                                    }
                                    for (Object item : allNormalGroup.items) {
                                        AppPermissionViewModel model = (AppPermissionViewModel) item;
                                        PermissionInfo permission = model.permission;
                                        if (permission != null && permission.granted || model instanceof EmptyAppPermissionViewModel) {
                                            normalPermissions.add(model);
                                        }
                                    }
                                    if (normalPermissions.isEmpty()) {
                                        String comment = context.getString(R.string.comment_permission_empty_normal);
                                        normalPermissions.add(new EmptyAppPermissionViewModel(comment, false));
                                    }
                                    // Sensitive goes first and normal second, matching the index
                                    // order read from allGroups.
                                    filteredGroups.add(sensitiveGroup);
                                    filteredGroups.add(normalGroup);
                                }
                                // The cached groups are shown with every group expanded, then each
                                // group's sticky header position is refreshed.
                                adapter.setGroups(filteredGroups, true);
                                adapter.notifyDataSetChanged();
                                adapter.expandAllGroups();
                                // There is one header per shown group. The loop asks the header
                                // binder for group index i's adapter position and notifies that
                                // item.
                                int size = adapter.shownGroups.size();
                                for (int index = 0; index < size; index++) {
                                    adapter.notifyItemChanged(adapter.getStickyHeaderAdapter().binder.getHeaderPosition(index));
                                }
                            }
                            activity.recyclerView.scrollToPosition(0);
                        }
                    }
                }
                return;
            }
        }
    }
}
