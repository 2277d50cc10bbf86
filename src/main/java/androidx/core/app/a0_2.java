package androidx.core.app;

import android.media.AudioFocusRequest;

/** App code: R8 API outline creating an audio focus request builder. */
public final class a0_2 {
    private a0_2() {
    }

    public static AudioFocusRequest.Builder a(int focusGain) {
        return new AudioFocusRequest.Builder(focusGain);
    }
}
