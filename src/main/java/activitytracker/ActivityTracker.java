/*
 * Process-wide lifecycle callback, registered through init. It keeps a TrackedActivity for each
 * created activity and raises or lowers runtime.ActivityTracker.startedCount on every start and
 * stop. A tracked activity flagged pendingRecreate is recreated on its next resume, and its paused
 * state follows pause and resume. Entries are removed on destroy.
 */
package activitytracker;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.HashSet;

/** Keeps the app's live activities so a language change can recreate them all, and counts the started ones. */
public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    private static final ActivityTracker INSTANCE = new ActivityTracker();

    public final HashSet<TrackedActivity> activities = new HashSet<>();

    public static ActivityTracker getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    /**
     * Linear scan by identity. It returns null for an activity created before the callbacks were
     * registered.
     */
    private TrackedActivity find(Activity activity) {
        for (TrackedActivity tracked : activities) {
            if (tracked.activity == activity) {
                return tracked;
            }
        }
        return null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(new TrackedActivity(activity));
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Paired with the decrement in onActivityStopped, so the count reflects activities
        // currently started. Starts that happened before init are not counted.
        runtime.ActivityTracker.startedCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        TrackedActivity tracked = find(activity);
        if (tracked != null) {
            tracked.isPaused = false;
            if (tracked.pendingRecreate) {
                tracked.recreate();
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        TrackedActivity tracked = find(activity);
        if (tracked != null) {
            tracked.isPaused = true;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        runtime.ActivityTracker.startedCount--;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // When the activity was never tracked, removing null leaves the set unchanged.
        activities.remove(find(activity));
    }
}
