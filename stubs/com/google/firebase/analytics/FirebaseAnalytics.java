// Stand-in for Firebase Analytics: records nothing; the app instance id is unavailable.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class FirebaseAnalytics {

    private static volatile FirebaseAnalytics instance;

    /** The measurement client that consent bundles go to. */
    public final Client a = new Client();

    public enum ConsentType { AD_STORAGE, ANALYTICS_STORAGE, AD_USER_DATA, AD_PERSONALIZATION }

    public enum ConsentStatus { GRANTED, DENIED }

    public static final class Client {

        public void zzc(Bundle consent) {
            Log.d("FirebaseAnalytics", "consent: " + consent);
        }
    }

    public static FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            synchronized (FirebaseAnalytics.class) {
                if (instance == null) {
                    instance = new FirebaseAnalytics();
                }
            }
        }
        return instance;
    }

    /**
     * This only writes to logcat; the library records and uploads the event.
     */
    public void logEvent(String name, Bundle params) {
        Log.d("FirebaseAnalytics", "event " + name + ": " + params + " (stand-in, nothing is sent)");
    }

    /**
     * Always fails here, where the library yields the instance id.
     */
    public Task<String> getAppInstanceId() {
        return Tasks.forException(new IllegalStateException("Firebase Analytics is not available"));
    }
}
