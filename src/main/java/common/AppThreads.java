package common;

import android.os.Handler;
import android.os.Looper;

/** The app's shared main-thread handler. */
public final class AppThreads {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private AppThreads() {
    }
}
