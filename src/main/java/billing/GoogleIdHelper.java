/*
 * Looks up two identifiers: the advertising id through Google Play services and the Firebase
 * Analytics app instance id, which is cached in userId once found. fetchGaid runs both blocking
 * lookups on a new thread, then posts the outcome through mainHandler, so the callback runs on the
 * main thread. The Firebase lookup turns an asynchronous task into a blocking call with a latch
 * and a two-second limit.
 */
package billing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.callbacks.MultiTaskRunnable;

import logging.Logger2;

/**
 * Fetches the advertising id and the Firebase app instance id.
 */
public final class GoogleIdHelper {

    public static final Logger2 LOG = new Logger2("GoogleIdUtility");

    /**
     * Lazily created singleton.
     */
    public static volatile GoogleIdHelper instance = null;
    @NonNull
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public String userId;

    @NonNull
    public static GoogleIdHelper getInstance() {

        // Double-checked locking: the outer test skips the lock once the instance exists, and the
        // inner test stops two racing threads from each creating one.
        if (instance == null) {

            synchronized (GoogleIdHelper.class) {
                if (instance == null) {
                    instance = new GoogleIdHelper();
                }
            }
        }

        return instance;
    }

    /**
     * Returns the advertising id, or an empty string if it cannot be obtained.
     *
     * @param context context
     * @return GAID
     */
    public static String getAdvertisingId(@NonNull Context context) {

        AdvertisingIdClient.Info info = null;
        try {
            info = AdvertisingIdClient.getAdvertisingIdInfo(context);
        } catch (Exception e) {
            // Any exception is only logged, so callers get an empty string rather than an error.
            LOG.error(null, e);
        }

        return (info != null) ? info.getId() : "";
    }

    public final String fetchFirebaseUserId(@NonNull Context context) {

        // A found id is kept for later calls; a failed or timed-out lookup leaves userId null, so
        // the next call queries again.
        if (userId == null) {
            try {
                final CountDownLatch latch = new CountDownLatch(1);
                LOG.debug("===> begin query firebase userid ");

                // Waits at most two seconds for the app instance id.
                FirebaseAnalytics.getInstance(context).getAppInstanceId().addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public final void onComplete(@NonNull Task<String> task) {
                        if (task.isSuccessful()) {
                            String id = task.getResult();
                            userId = id;
                        }
                        LOG.debug("firebase userid: " + userId);

                        // Counted down on failure too, so a failed task ends the wait at once
                        // instead of after the timeout.
                        latch.countDown();
                    }
                });
                // After a timeout this may return null, but a late completion still sets userId
                // for later calls.
                latch.await(2, TimeUnit.SECONDS);

            } catch (InterruptedException e) {
                LOG.error(null, e);
            }
        }

        return userId;
    }

    /**
     * Fetches both ids off the main thread and answers on it; without an advertising id the
     * callback fails with whatever user id was found.
     */
    public final void fetchGaid(@NonNull Context context, @NonNull GaidCallback callback) {
        new Thread(() -> {
            String firebaseUserId = fetchFirebaseUserId(context);
            String gaid = getAdvertisingId(context);
            if (gaid == null || gaid.isEmpty()) {
                mainHandler.post(new MultiTaskRunnable(11, callback, firebaseUserId));
            } else {
                mainHandler.post(() -> callback.onGaidSuccess(gaid, firebaseUserId));
            }
        }).start();
    }

    public interface GaidCallback {

        void onGaidSuccess(@NonNull String gaid, String userId);

        void onGaidFailure(String userId);
    }
}
