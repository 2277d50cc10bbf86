package analytics;

import android.app.Application;

import java.util.Map;

import logging.Logger2;

/** The app's Adjust settings; Adjust starts once the Firebase user id is known (or known to be missing). */
public final class AdjustTracker {
    public static final Logger2 logger = new Logger2("AdjustTracker");

    public final Application application;
    public final String appToken;
    public boolean sandbox;
    public boolean debug;
    public Map<String, String> eventToTokenMap;

    public AdjustTracker(Application application, String appToken) {
        this.application = application;
        this.appToken = appToken;
    }

    public interface UserIdCallback {
    }
}
