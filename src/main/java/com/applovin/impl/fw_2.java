package com.applovin.impl;

import java.util.List;

import appinfo.AppInfoProvider;
import ora.lib.permissionmanager.ui.persenter.PermissionManagerLabelPresenter;
import permissioncontract.PermissionManagerLabelViewContract;
import permissionmodel.PermissionLabel;

/**
 * App code the shrinker placed in an SDK package. Code 6 (the only one the app builds): loads the
 * sensitive-permission labels off the main thread and shows them on the presenter's handler.
 */
public final class fw_2 implements Runnable {
    private final PermissionManagerLabelPresenter presenter;
    private final PermissionManagerLabelViewContract view;
    private final AppInfoProvider provider;

    public fw_2(Object presenter, Object view, Object provider, int code) {
        this.presenter = (PermissionManagerLabelPresenter) presenter;
        this.view = (PermissionManagerLabelViewContract) view;
        this.provider = (AppInfoProvider) provider;
    }

    @Override
    public void run() {
        List<PermissionLabel> labels = provider.loadLabels();
        presenter.handler.post(() -> view.showLabels(labels));
    }
}
