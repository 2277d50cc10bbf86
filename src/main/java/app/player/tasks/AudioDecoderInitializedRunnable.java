/*
 * Carries a decoder-initialized event as a Runnable: the constructor captures a dispatcher, a
 * decoder name and two timings, and run forwards them unchanged, in the same order, to the
 * dispatcher's listener on whatever thread runs or is posted the task.
 */
package app.player.tasks;

import androidx.media3.common.util.Util;

public final class AudioDecoderInitializedRunnable implements Runnable {
    public final AudioRendererEventListener.EventDispatcher eventDispatcher;
    public final String decoderName;
    public final long initializedTimestampMs;
    /**
     * Time spent initializing the decoder, passed as the third callback argument.
     */
    public final long initializationDurationMs;

    public AudioDecoderInitializedRunnable(AudioRendererEventListener.EventDispatcher eventDispatcher, String decoderName, long initializedTimestampMs, long initializationDurationMs) {
        this.eventDispatcher = eventDispatcher;
        this.decoderName = decoderName;
        this.initializedTimestampMs = initializedTimestampMs;
        this.initializationDurationMs = initializationDurationMs;
    }

    @Override
    public final void run() {
        String decoderName = this.decoderName;
        long initializedTimestampMs = this.initializedTimestampMs;
        long initializationDurationMs = this.initializationDurationMs;
        AudioRendererEventListener.EventDispatcher eventDispatcher = this.eventDispatcher;
        // The listener field is nullable but is not checked here; a null listener makes the call
        // below throw NullPointerException.
        AudioRendererEventListener audioRendererEventListener = eventDispatcher.listener;
        int sdkInt = Util.SDK_INT;
        audioRendererEventListener.onAudioDecoderInitialized(decoderName, initializedTimestampMs, initializationDurationMs);
    }
}
