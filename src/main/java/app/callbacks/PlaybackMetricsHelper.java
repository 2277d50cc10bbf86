/*
 * Sets the count of video frames played on a platform PlaybackMetrics builder.
 */
package app.callbacks;

import android.media.metrics.PlaybackMetrics;

public final class PlaybackMetricsHelper {
    public static void setFramesPlayed(PlaybackMetrics.Builder builder, int framesPlayed) {
        builder.setVideoFramesPlayed(framesPlayed);
    }
}
