/*
 * Declares audio renderer callbacks as default no-op methods, so an implementer overrides only the
 * events it needs. EventDispatcher pairs a listener with the handler whose thread should receive
 * them, and the task runnables read its listener to invoke one callback each.
 */
package app.player.tasks;

import android.os.Handler;

import androidx.annotation.Nullable;

import androidx.media3.exoplayer.DecoderCounters;
import callbacks.CounterDispatchRunnable;
import callbacks.Player;
import app.callbacks.TrackSelectionKey;

public interface AudioRendererEventListener {
    default void onDecoderNameSet(String decoderName) {
    }

    default void onSkipSilenceChanged(boolean skipSilenceEnabled) {
    }

    default void onAudioError(Exception e) {
    }

    default void onAudioInputFormatChanged(androidx.media3.common.Format format, @Nullable TrackSelectionKey trackSelectionKey) {
    }

    default void onAudioPositionAdvancing(long positionMs) {
    }

    default void onAudioDisabled(DecoderCounters audioCounters) {
    }

    default void onAudioDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs) {
    }

    default void onAudioEnabled(DecoderCounters audioCounters) {
    }

    default void onAudioSinkError(Exception e) {
    }

    default void onAudioUnderrun(int underrunWindowMs, long earlierConsumeUnderrunMs, long elapsedSinceStartOfUnconsumeMs) {
    }

    final class EventDispatcher {
        @Nullable
        public final Handler handler;
        @Nullable
        public final AudioRendererEventListener listener;

        /**
         * The Player.AudioListener argument is stored in a field of this interface's type, so it
         * must be a subtype for the assignment to compile.
         */
        public EventDispatcher(@Nullable Handler handler, @Nullable Player.AudioListener audioListener) {
            this.handler = handler;
            this.listener = audioListener;
        }

        public final void dispatchMetricCounter(DecoderCounters audioCounters) {
            // The empty block still acquires and releases the counters' monitor: it waits for any
            // thread holding it and makes that thread's earlier writes visible before posting.
            synchronized (audioCounters) {
            }
            // With no handler the counters are not dispatched at all; otherwise a
            // CounterDispatchRunnable of kind 1 carries this dispatcher and the counters to the
            // handler's thread.
            Handler handler = this.handler;
            if (handler != null) {
                handler.post(new CounterDispatchRunnable(1, this, audioCounters));
            }
        }

    }
}
