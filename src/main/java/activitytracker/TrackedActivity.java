package activitytracker;

import android.app.Activity;

/** A live activity as the tracker sees it: paused ones recreate on their next resume. */
public final class TrackedActivity {
    public final Activity activity;
    public boolean isPaused;
    public boolean pendingRecreate;

    public TrackedActivity(Activity activity) {
        this.activity = activity;
    }

    public void recreate() {
        pendingRecreate = false;
        activity.recreate();
    }
}
