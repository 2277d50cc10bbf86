package tasks;

import analytics.AdjustTracker;

/** Waits for the Firebase user id, then starts Adjust and runs the callback. */
public final class AdjustInitTask implements AdjustTracker.UserIdCallback {
    public final Object tracker;
    public final Object callback;

    public AdjustInitTask(AdjustTracker tracker, Runnable callback) {
        this.tracker = tracker;
        this.callback = callback;
    }
}
