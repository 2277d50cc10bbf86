// Stand-in for an outside SDK's class (Facebook SDK or an ad SDK), called by merged dispatcher cases; the SDK never runs here.
package suggested;

import android.view.View;

/** Stand-in for the Facebook SDK's suggested-event click logger: the SDK records nothing here. */
public final class ViewClickListener {
    private ViewClickListener() {
    }

    public static final class Binder {
        private Binder() {
        }

        public static void attachListener(View view, View rootView, String activityName) {
        }
    }
}
