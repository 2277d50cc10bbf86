/*
 * Application-wide lifecycle listener that writes a debug log line with the activity's class name
 * when any activity is created and when it is destroyed. The other five callbacks do nothing.
 * AppDelegateHelper registers one instance with the Application at start-up, so from then on it
 * sees every activity.
 */
package core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import logging.Logger2;

/**
 * Logs each activity as it is created and destroyed.
 */
public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    public static final Logger2 LOG = Logger2.forClass(ActivityTracker.class);

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        LOG.debug("==> onActivityCreated: " + activity.getClass().getName());
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        LOG.debug("==> onActivityDestroyed: " + activity.getClass().getName());
    }
}
