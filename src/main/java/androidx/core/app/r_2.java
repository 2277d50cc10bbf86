package androidx.core.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

/** App code: R8 API outline, registers an app-internal receiver (Android 13+). */
public final class r_2 {
    private r_2() {
    }

    public static void l(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }
}
