package androidx.core.app;

import android.app.NotificationChannel;

/** App code: R8 API outlines (no-vibration channel, class-verification marker). */
public final class c0_2 {
    private c0_2() {
    }

    public static void e(NotificationChannel channel) {
        channel.enableVibration(false);
    }

    public static void j() {
    }
}
