package com.applovin.impl;

import ora.lib.wifisecurity.ui.activity.WifiSecurityMainActivity;
import wifiresult.ScanResultInfo;

/**
 * App code the shrinker placed in an SDK package: a runnable merged from several, picked by code.
 * Code 10: reveals the Wi-Fi authentication check's result.
 */
public final class yv_2 implements Runnable {
    public final int code;
    public final Object target;
    public final Object argument;

    public yv_2(int code, Object target, Object argument) {
        this.code = code;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void run() {
        if (code == 5) {
            // Miui type 11: the app's details settings with the guide.
            permissionguide.Constants.openAppDetailsSettings((android.app.Activity) argument, 4);
        } else if (code == 10) {
            WifiSecurityMainActivity activity = (WifiSecurityMainActivity) target;
            WifiSecurityMainActivity.setSecurityStateIcon(activity.authStateIcon, false, ((ScanResultInfo) argument).code == 0);
        }
    }
}
