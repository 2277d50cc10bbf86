/*
 * Keeps one process-wide list of trackers and sends every event to it. getInstance creates the
 * single instance lazily, and start adds the Firebase tracker once an application context exists.
 * sendEvent, logEvent, track and trackEvent all end in the same loop, which runs over the main
 * trackers and then the extra ones. Until start succeeds the main list is empty, so events reach
 * only the extra trackers. FirebaseTracker turns each parameter into a string and logs the event
 * under its name.
 */
package analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import commonutil.AppContext;
import logging.Logger2;
import tracker.Tracker;

/** The app's event tracker: each event goes to every tracker (Firebase Analytics by default). */
public final class Analytics {
    private static final Logger2 LOG = Logger2.forClass(Analytics.class);
    /**
     * volatile makes the instance written inside the lock visible to threads that read it in the
     * unlocked first check.
     */
    private static volatile Analytics instance;

    public final List<Tracker> trackers = new ArrayList<>();
    public final List<Tracker> extraTrackers = new ArrayList<>();
    public final EventConfig eventConfig = new EventConfig(this);
    public boolean debugLogEnabled;
    public Context context;

    public static Analytics getInstance() {
        if (instance == null) {
            synchronized (Analytics.class) {
                if (instance == null) {
                    instance = new Analytics();
                }
            }
        }
        return instance;
    }

    /** Takes the application context and adds the Firebase tracker; called once ads may start. */
    public synchronized void start() {
        // Runs only once: after context is set this check fails. While AppContext.context is still
        // null the call does nothing and can be repeated later, so the Firebase tracker is never
        // added twice.
        if (context == null && AppContext.context != null) {
            context = AppContext.context;
            trackers.add(new FirebaseTracker(context));
        }
    }

    public void sendEvent(String name, Map<String, ?> params) {
        if (debugLogEnabled) {
            LOG.debug("Event: " + name + ", params: " + params);
        }
        // Copies both lists so the loop runs over a snapshot; main trackers get each event before
        // the extra ones.
        List<Tracker> all = new ArrayList<>(trackers);
        all.addAll(extraTrackers);
        for (Tracker tracker : all) {
            tracker.sendEvent(name, params);
        }
    }

    public void logEvent(String name, Map<String, ?> params) {
        sendEvent(name, params);
    }

    public void track(String name, Map<String, ?> params) {
        sendEvent(name, params);
    }

    public void trackEvent(String name, Map<String, ?> params) {
        sendEvent(name, params);
    }

    public static void logUserProperties(List<?> properties) {
        LOG.debug("User properties: " + properties);
    }

    /** First-open settings; {@link #analytics} is the tracker they belong to. */
    public static final class EventConfig {
        public final Analytics analytics;

        EventConfig(Analytics analytics) {
            this.analytics = analytics;
        }
    }

    /** Hands events to Firebase Analytics, parameters as strings. */
    static final class FirebaseTracker implements Tracker {
        private final Context context;

        FirebaseTracker(Context context) {
            this.context = context;
        }

        @Override
        public void sendEvent(String name, Map<String, ?> params) {
            Bundle bundle = new Bundle();
            // A null map yields an empty bundle; String.valueOf writes a null value as "null" and
            // a number 3 as "3".
            if (params != null) {
                for (Map.Entry<String, ?> e : params.entrySet()) {
                    bundle.putString(e.getKey(), String.valueOf(e.getValue()));
                }
            }
            FirebaseAnalytics.getInstance(context).logEvent(name, bundle);
        }

        @Override
        public void setUserProperties(List<?> properties) {
            LOG.debug("Firebase user properties: " + properties);
        }
    }
}
