// Stand-in for media3's AudioRendererEventListener.EventDispatcher "disabled" lambda (an ExoPlayer internal):
// hands the final decoder counters to the listener.
package callbacks;

import androidx.media3.exoplayer.DecoderCounters;

import app.player.tasks.AudioRendererEventListener;

public final class CounterDispatchRunnable implements Runnable {
    public final int kind;
    public final AudioRendererEventListener.EventDispatcher dispatcher;
    public final DecoderCounters counters;

    public CounterDispatchRunnable(int kind, AudioRendererEventListener.EventDispatcher dispatcher, DecoderCounters counters) {
        this.kind = kind;
        this.dispatcher = dispatcher;
        this.counters = counters;
    }

    @Override
    public void run() {
        counters.ensureUpdated();
        if (dispatcher.listener != null) {
            dispatcher.listener.onAudioDisabled(counters);
        }
    }
}
