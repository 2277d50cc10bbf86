/*
 * Keeps the Application, its AppConfig and an ordered list of delegates. initDelegates appends an
 * AppDelegateHelper and then a MainAppDelegate, both built from the stored context.
 */
package ora.lib.application;

import android.app.Application;
import android.content.Context;

import app.config.AppConfig;

import delegate.AppDelegateHelper;
import delegate.ApplicationDelegate;

import java.util.ArrayList;
import java.util.List;

import logging.Logger2;

/**
 * Holds the application, its configuration and the start-up delegates.
 */
public final class ApplicationDelegateManager {
    public static volatile ApplicationDelegateManager instance;
    public static Logger2 logger;

    public final Context context;
    public final AppConfig config;
    public final List<ApplicationDelegate> delegates = new ArrayList<>();

    public ApplicationDelegateManager(Application application, AppConfig config) {
        this.context = application;
        this.config = config;
    }

    /**
     * Each call appends both delegates again, so a second call leaves duplicates. The casts hold
     * because the constructor only ever stores an Application.
     */
    public void initDelegates() {
        delegates.add(new AppDelegateHelper((Application) context));
        delegates.add(new MainAppDelegate((Application) context));
    }
}
