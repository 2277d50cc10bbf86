package app.callbacks;

import androidx.media3.exoplayer.source.MediaSource;

/** The player's media source list as its forwarding listeners reach the outer period listener. */
public class SourceRegistry {
    public PeriodListener eventListener;

    public interface PeriodListener {
        void onPeriodReleased(int windowIndex, MediaSource.MediaPeriodId periodId);

        void onPeriodUpdated(int windowIndex, MediaSource.MediaPeriodId periodId);
    }

    public class ForwardingListener {
        public final SourceRegistry outer = SourceRegistry.this;
    }
}
