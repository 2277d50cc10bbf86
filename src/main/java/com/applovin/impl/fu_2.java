package com.applovin.impl;

import ora.lib.appmanager.ui.activity.AppManagerActivity;
import permission.PermissionHelper;

/** App code the shrinker placed here: backs up the app once storage permission is granted. */
public final class fu_2 implements PermissionHelper.Callback {
    public final AppManagerActivity activity;
    public final String packageName;

    public fu_2(AppManagerActivity activity, String packageName) {
        this.activity = activity;
        this.packageName = packageName;
    }

    @Override
    public void onResult(boolean granted) {
        if (granted) {
            activity.presenterDelegate.getPresenter().backupApp(packageName);
        }
    }
}
