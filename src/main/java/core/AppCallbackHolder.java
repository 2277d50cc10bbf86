/*
 * Eager singleton: getInstance always returns the same object. Its public callback field stays
 * null until some code assigns it, and access to it is not locked.
 */
package core;

import callbacks.AppCallbacks;

import logging.Logger2;

/**
 * Holds the one application callback set at start-up.
 */
public final class AppCallbackHolder {
    public static final Logger2 logger = Logger2.forClass(AppCallbackHolder.class);
    private static final AppCallbackHolder INSTANCE = new AppCallbackHolder();

    public AppCallbacks callback;

    public static AppCallbackHolder getInstance() {
        return INSTANCE;
    }
}
