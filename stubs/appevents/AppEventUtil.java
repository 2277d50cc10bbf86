// Stand-in for an outside SDK's class (Facebook SDK or an ad SDK), called by merged dispatcher cases; the SDK never runs here.
package appevents;

import android.app.Activity;
import android.view.View;

/** App event helpers of the Facebook SDK's suggested events. */
public final class AppEventUtil {
    private AppEventUtil() {
    }

    public static View getRootView(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return null;
        }
        return activity.getWindow().getDecorView().getRootView();
    }
}
