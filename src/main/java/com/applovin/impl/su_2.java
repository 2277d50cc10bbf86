package com.applovin.impl;

import android.app.Activity;

import permissionguide.Constants;

import com.welvelix.common.permissionguide.activity.CommonGuideDialogActivity;

import permissionguide.Dialogs;

/** A runnable merged from several, picked by code. App code the shrinker placed in an SDK package. Code 9: Huawei type 13, the app's notification settings (floating notifications) with the guide. Code 10: Oppo type 7, the app's details settings with the guide. Code 12: hands a photo list to its callback. */
public final class su_2 implements Runnable {
    public final int code;
    public final Object target;
    public final Object argument;

    public su_2(int code, Object target, Object argument) {
        this.code = code;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void run() {
        if (code == 9) {
            Activity activity = (Activity) argument;
            Dialogs.openNotificationSettings(activity);
            CommonGuideDialogActivity.showGuide(4, activity);
        } else if (code == 10) {
            Constants.openAppDetailsSettings((Activity) argument, 4);
        } else if (code == 12) {
            // No storage access: the photo loader's callback still gets its (empty) list.
            ((functional.ValueConsumer) target).accept(argument);
        }
    }
}
