package async;

import android.os.Handler;
import android.os.Looper;

/** Holds the main-thread handler that deferred work is posted to. */
public final class HandlerHolder {
    public final Handler handler = new Handler(Looper.getMainLooper());
}
