package logplatform;

import android.util.Log;

/** Platform hooks of the log system. */
public class LogPlatform {
    public static final LogPlatform current = new LogPlatform();

    public void warnReinitialized() {
        Log.w("LogSystem", "Log system is already initialized");
    }
}
