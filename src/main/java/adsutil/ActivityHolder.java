package adsutil;

import android.app.Activity;

/**
 * Keeps the activity that ad loading started from.
 */
public final class ActivityHolder {
    private static final ActivityHolder INSTANCE = new ActivityHolder();

    public Activity activity;

    public static ActivityHolder getInstance() {
        return INSTANCE;
    }
}
