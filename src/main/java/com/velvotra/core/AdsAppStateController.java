/*
 * Turns process-wide start and stop events into foreground and background calls on registered
 * listeners. The single, lazily created instance subscribes itself to ProcessLifecycleOwner when
 * it is built, so the first getInstance call starts the observation. Listeners are then notified
 * in the order they were added.
 */
package com.velvotra.core;

import android.annotation.SuppressLint;
import android.app.ActivityManager;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import java.util.ArrayList;

import logging.Logger2;

public class AdsAppStateController implements DefaultLifecycleObserver {

    @SuppressLint("StaticFieldLeak")
    public static volatile AdsAppStateController instance;

    /**
     * Double-checked locking: the volatile field lets the unlocked read see a fully built
     * instance, and the second null check inside the lock stops two threads from both creating one
     * and registering two observers.
     */
    public static AdsAppStateController getInstance() {
        if (instance == null) {
            synchronized (AdsAppStateController.class) {
                if (instance == null) {
                    instance = new AdsAppStateController();
                }
            }
        }
        return instance;
    }

    public static final Logger2 logger = new Logger2("AdsAppStateController");

    /**
     * Raw list; both dispatch loops cast it to AppStateListener, so only such listeners may be
     * added.
     */
    public final ArrayList listeners = new ArrayList();

    private AdsAppStateController() {
        // Observe the lifecycle of the whole process
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    @Override
    public final void onStart(@NonNull LifecycleOwner owner) {
        logger.debug("==> onResume");
        for (AppStateListener listener : (ArrayList<AppStateListener>) listeners) {
            listener.onAppGoForeground();
        }
    }

    @Override
    public final void onStop(@NonNull LifecycleOwner owner) {
        logger.debug("==> onPause");
        for (AppStateListener listener : (ArrayList<AppStateListener>) listeners) {
            listener.onAppGoBackground();
        }
    }

    public static boolean isAppInForeground() {
        ActivityManager.RunningAppProcessInfo runningAppProcessInfo = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(runningAppProcessInfo);
        int i = runningAppProcessInfo.importance;
        // 100 and 200 are the platform's IMPORTANCE_FOREGROUND and IMPORTANCE_VISIBLE levels, so a
        // visible but unfocused app still counts as foreground.
        return i == 100 || i == 200;
    }

    public interface AppStateListener {
        void onAppGoForeground();
        void onAppGoBackground();
    }
}
