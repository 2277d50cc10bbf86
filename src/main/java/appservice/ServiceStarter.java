/*
 * Keeps one instance per process, built from the first context given. start launches a service and
 * reports synchronously, through an optional callback, whether the system accepted the request.
 */
package appservice;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import logging.Logger2;

/**
 * Starts the app's services, as foreground services where asked; serviceClass is the foreground
 * service the app keeps running (the toolbar), null when it is turned off.
 */
public final class ServiceStarter {
    public static final Logger2 LOG = new Logger2("ServiceStarter");
    private static volatile ServiceStarter instance;
    public final Context context;
    public Class<?> serviceClass;

    private ServiceStarter(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Double-checked locking on the volatile field; later contexts passed here are ignored.
     */
    public static ServiceStarter get(Context context) {
        if (instance == null) {
            synchronized (ServiceStarter.class) {
                if (instance == null) {
                    instance = new ServiceStarter(context);
                }
            }
        }
        return instance;
    }

    public void start(Intent intent, boolean foreground, boolean bind, Callback callback) {
        boolean started;
        try {
            // startForegroundService exists only from Android O. Below it, the plain start is used
            // even when foreground is requested.
            if (foreground && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
            started = true;
        } catch (IllegalStateException | SecurityException e) {
            LOG.error("Fail to start service " + intent.getComponent(), e);
            started = false;
        }
        // The callback may be null and runs on the caller's thread before start returns.
        if (callback != null) {
            callback.onComplete(started);
        }
    }

    public interface Callback {
        void onComplete(boolean success);
    }
}
