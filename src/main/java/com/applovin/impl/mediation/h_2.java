package com.applovin.impl.mediation;

import java.util.List;

import appinfo.AppInfoProvider;
import ora.lib.permissionmanager.model.EmptyAppPermissionViewModel;
import ora.lib.permissionmanager.ui.persenter.AppPermissionsPresenter;
import permissioncontract.AppPermissionsViewContract;
import widget.expandable.ExpandableGroup;

/**
 * App code the shrinker placed in an SDK package. Code 4 (the only one the app builds): loads one
 * app's permission groups off the main thread and hands them, with the app's permission count, to
 * the view on the presenter's handler.
 */
public final class h_2 implements Runnable {
    private final AppPermissionsPresenter presenter;
    private final AppInfoProvider provider;
    private final String packageName;
    private final AppPermissionsViewContract view;

    public h_2(Object presenter, Object provider, Object packageName, Object view, int code) {
        this.presenter = (AppPermissionsPresenter) presenter;
        this.provider = (AppInfoProvider) provider;
        this.packageName = (String) packageName;
        this.view = (AppPermissionsViewContract) view;
    }

    @Override
    public void run() {
        List<ExpandableGroup<?>> groups = (List) provider.loadAppPermissions(packageName);
        int count = 0;
        for (ExpandableGroup<?> group : groups) {
            for (Object item : group.items) {
                if (!(item instanceof EmptyAppPermissionViewModel)) {
                    count++;
                }
            }
        }
        int total = count;
        presenter.handler.post(() -> view.onPermissionsLoaded(total, groups));
    }
}
