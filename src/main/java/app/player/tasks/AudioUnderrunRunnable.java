/*
 * Packages an audio underrun report so that, when run, it calls the dispatcher listener's
 * onAudioUnderrun with the three values captured at construction, in the same order.
 */
package app.player.tasks;

import androidx.media3.common.util.Util;

public final class AudioUnderrunRunnable implements Runnable {
    public final AudioRendererEventListener.EventDispatcher eventDispatcher;
    public final long earlierConsumeUnderrunMs;
    public final long elapsedSinceStartOfUnconsumeMs;
    /**
     * Duration passed as the first callback argument; it is an int while the other two values are
     * long.
     */
    public final int underrunWindowMs;

    public AudioUnderrunRunnable(AudioRendererEventListener.EventDispatcher eventDispatcher, int underrunWindowMs, long earlierConsumeUnderrunMs, long elapsedSinceStartOfUnconsumeMs) {
        this.eventDispatcher = eventDispatcher;
        this.underrunWindowMs = underrunWindowMs;
        this.earlierConsumeUnderrunMs = earlierConsumeUnderrunMs;
        this.elapsedSinceStartOfUnconsumeMs = elapsedSinceStartOfUnconsumeMs;
    }

    @Override
    public final void run() {
        int underrunWindowMs = this.underrunWindowMs;
        long earlierConsumeUnderrunMs = this.earlierConsumeUnderrunMs;
        long elapsedSinceStartOfUnconsumeMs = this.elapsedSinceStartOfUnconsumeMs;
        AudioRendererEventListener.EventDispatcher eventDispatcher = this.eventDispatcher;
        // The nullable listener is used without a check; if it is null the call below throws
        // NullPointerException.
        AudioRendererEventListener audioRendererEventListener = eventDispatcher.listener;
        int sdkInt = Util.SDK_INT;
        audioRendererEventListener.onAudioUnderrun(underrunWindowMs, earlierConsumeUnderrunMs, elapsedSinceStartOfUnconsumeMs);
    }
}
