package androidx.core.app;

import android.app.NotificationChannel;
import android.media.AudioFocusRequest;

/** App code: R8 API outlines (silent channel, audio focus request builder). */
public final class b0_2 {
    private b0_2() {
    }

    public static void j(NotificationChannel channel) {
        channel.setSound(null, null);
    }

    public static AudioFocusRequest.Builder c(AudioFocusRequest request) {
        return new AudioFocusRequest.Builder(request);
    }
}
