package app.callbacks;

import androidx.annotation.Nullable;

/**
 * Both fields may be null; clear() resets them together.
 */
public final class PlaybackHolder {
    @Nullable
    public app.task2.DrmSession surface;

    @Nullable
    public androidx.media3.common.h_2 format;

    public void clear() {
        surface = null;
        format = null;
    }
}
