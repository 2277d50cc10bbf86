/*
 * Holds a nullable DRM session and format pair; clear() resets both together.
 */
package app.callbacks;

import androidx.annotation.Nullable;

public final class PlaybackHolder {
    @Nullable
    public androidx.media3.exoplayer.drm.DrmSession surface;

    @Nullable
    public androidx.media3.common.Format format;

    public void clear() {
        surface = null;
        format = null;
    }
}
