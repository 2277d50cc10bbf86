/*
 * Lazily created process-wide singleton whose only state is an application context. That context
 * comes from the argument to the first getInstance call; later calls ignore their argument. The
 * static field holds the application context rather than the context passed in, so no activity is
 * kept beyond its life.
 */
package device;

import android.annotation.SuppressLint;
import android.content.Context;

import logging.Logger2;

/** Holds the application context for device-feature checks (camera and the like). */
public final class DeviceFeatures {
    public static final Logger2 logger = Logger2.forClass(DeviceFeatures.class);
    @SuppressLint("StaticFieldLeak")
    private static volatile DeviceFeatures instance;
    public final Context context;

    private DeviceFeatures(Context context) {
        this.context = context.getApplicationContext();
    }

    public static DeviceFeatures getInstance(Context context) {
        if (instance == null) {
            synchronized (DeviceFeatures.class) {
                if (instance == null) {
                    instance = new DeviceFeatures(context);
                }
            }
        }
        return instance;
    }
}
