package com.applovin.impl;

import battery.clean.master.antivirus.ora.R;

import ora.lib.calvovia.ui.activity.ScreenshotRecycleBinActivity;
import recyclebinui.DeleteProgressRunnable;

/** App code the shrinker placed here. Case 1: restore progress of the screenshot recycle bin. */
public final class tu_2 implements Runnable {
    public final Object target;
    public final int value;
    public final int code;

    public tu_2(Object target, int value, int code) {
        this.target = target;
        this.value = value;
        this.code = code;
    }

    @Override
    public void run() {
        DeleteProgressRunnable.showProgress((ScreenshotRecycleBinActivity) target, DeleteProgressRunnable.RESTORE_TAG, R.string.restoring, value);
    }
}
