/*
 * Describes a component that reports support flags for a format, a name and mixed-MIME adaptation
 * support, with static helpers that pack and mask the flag int.
 */
package app.callbacks;

import android.annotation.SuppressLint;

public interface DecoderCapabilities {
    static int combineFlags(int formatFlags, int adaptiveFlags, int tunnelingFlags) {
        // Bit 128 is always set; for example, 4, 16 and 32 combine to 180.
        return 128 | formatFlags | adaptiveFlags | tunnelingFlags;
    }

    int getFormatSupport(androidx.media3.common.Format format) throws androidx.media3.exoplayer.ExoPlaybackException;

    String getName();

    interface Listener {
    }

    @SuppressLint({"WrongConstant"})
    static int getPrimaryFlags(int flags) {
        // Keeps only bits 128 and 256 of the input.
        return flags & 384;
    }

    @SuppressLint({"WrongConstant"})
    static int getSecondaryFlags(int flags) {
        return flags & 64;
    }

    int supportsMixedMimeTypeAdaptation() throws androidx.media3.exoplayer.ExoPlaybackException;
}
