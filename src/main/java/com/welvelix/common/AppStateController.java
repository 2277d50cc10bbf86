/*
 * Observes the whole process lifecycle. The private constructor registers the instance with
 * ProcessLifecycleOwner, after which onStart and onStop fire as the app moves to the foreground or
 * the background, and each of them only writes debug log lines.
 */
package com.welvelix.common;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import java.util.ArrayList;

import logging.Logger2;

public class AppStateController implements DefaultLifecycleObserver {
    public static final Logger2 LOG = new Logger2("AppStateController");

    @Override
    public final void onStart(@NonNull LifecycleOwner owner) {
        LOG.debug("No init. Do nothing.");
    }

    @Override
    public final void onStop(@NonNull LifecycleOwner owner) {
        LOG.debug("App goes to background, current Activity: null");
        LOG.debug("Not inited. Do nothing.");
    }

    private AppStateController() {
        new ArrayList<>();
        new ArrayList<>();

        // Registration happens in the constructor, so callbacks begin as soon as an instance
        // exists.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }
}
