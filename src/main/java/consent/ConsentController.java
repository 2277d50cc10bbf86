package consent;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

/** Passes the user's consent choice on to analytics. */
public final class ConsentController {
    public static final int MODE = 0;
    public final FirebaseAnalytics firebaseAnalytics;

    public ConsentController(Context context) {
        this.firebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }
}
