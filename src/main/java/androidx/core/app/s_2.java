package androidx.core.app;

import android.app.NotificationChannel;
import android.app.NotificationManager;

/** App code: R8 API outlines for the toolbar notification channel. */
public final class s_2 {
    private s_2() {
    }

    public static void c() {
    }

    public static NotificationChannel a(String name) {
        return new NotificationChannel("toolbar", name, NotificationManager.IMPORTANCE_LOW);
    }
}
