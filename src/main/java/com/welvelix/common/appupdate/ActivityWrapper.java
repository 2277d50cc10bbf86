/*
 * Holds a FragmentActivity as an ActivityHolder, so the install listener in UpdateByGpController
 * can cast back to it and start the flexible-update dialog.
 */
package com.welvelix.common.appupdate;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

public final class ActivityWrapper implements UpdateByGpController.ActivityHolder {
    public final Activity activity;

    public ActivityWrapper(FragmentActivity fragmentActivity) {
        this.activity = fragmentActivity;
    }
}
