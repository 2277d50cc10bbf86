// Stand-in for an outside SDK's class (Facebook SDK or an ad SDK), called by merged dispatcher cases; the SDK never runs here.
package suggested;

import android.app.Activity;

import java.lang.ref.WeakReference;

/** Watches an activity's views for suggested events (Facebook SDK; the SDK is never initialised here). */
public final class ActivityViewObserver {
    public final WeakReference<Activity> activityReference;

    public ActivityViewObserver(Activity activity) {
        this.activityReference = new WeakReference<>(activity);
    }
}
