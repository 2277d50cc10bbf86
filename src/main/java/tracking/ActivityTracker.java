package tracking;

import android.app.Activity;

import java.util.Collections;

import analytics.Analytics;

/** Reports a screen being shown to the analytics trackers. */
public final class ActivityTracker {
    private ActivityTracker() {
    }

    public static void onStart(Activity activity) {
        Analytics.getInstance().sendEvent("page_view", Collections.singletonMap("page", activity.getClass().getSimpleName()));
    }
}
