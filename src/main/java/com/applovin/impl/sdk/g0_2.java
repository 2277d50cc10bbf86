package com.applovin.impl.sdk;

import contract.MainViewContract;
import ora.lib.wifisecurity.ui.presenter.WifiSecurityMainPresenter;
import wifiresult.ScanResultInfo;

/**
 * App code the shrinker placed in an SDK package: a runnable merged from several, picked by code.
 * Code 15: the SSL split check's result, shown in the fourth slot of the Wi-Fi security screen.
 */
public final class g0_2 implements Runnable {
    public final int code;
    public final Object target;
    public final Object argument;

    public g0_2(int code, Object target, Object argument) {
        this.code = code;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void run() {
        if (code == 9) {
            // Huawei type 2: the app's details settings with the guide.
            permissionguide.Constants.openAppDetailsSettings((android.app.Activity) argument, 4);
        } else if (code == 10) {
            // OnePlus type 4: the anti-killed guide.
            android.app.Activity activity = (android.app.Activity) argument;
            activity.startActivity(new android.content.Intent(activity, com.welvelix.common.permissionguide.activity.OnePlusAntiKilledGuideDialogActivity.class));
        } else if (code == 15) {
            MainViewContract view = ((WifiSecurityMainPresenter) target).view;
            if (view != null) {
                view.showRiskItemFourth((ScanResultInfo) argument);
            }
        }
    }
}
