package callbacks;

import android.app.Activity;

import java.lang.ref.WeakReference;

/** Runs the wrapped task only while the weakly held activity is still there and not finishing (code 24: Wi-Fi security steps). */
public final class WeakRunnable implements Runnable {
    public final int code;
    public final WeakReference<? extends Activity> activityRef;
    public final Runnable runnable;

    public WeakRunnable(int code, WeakReference<? extends Activity> activityRef, Runnable runnable) {
        this.code = code;
        this.activityRef = activityRef;
        this.runnable = runnable;
    }

    @Override
    public void run() {
        Activity activity = activityRef.get();
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            runnable.run();
        }
    }
}
