/*
 * Invokes a two-argument callback for one of two uses chosen by type. Type 0 reports an audio
 * input format change with its TrackSelectionKey to a dispatcher's listener. Any other type hands
 * a remote-config key and value to a BiConsumer. The three Object fields are cast to the chosen
 * branch's types, so a mismatch throws ClassCastException.
 */
package app.player.tasks;

import com.google.android.gms.common.util.BiConsumer;

import java.util.regex.Pattern;

import app.callbacks.TrackSelectionKey;
import remoteconfig.RemoteConfigPatterns;
import androidx.media3.common.util.Util;

public final class PairConsumerRunnable implements Runnable {
    public final int type;
    public final Object consumer;
    public final Object callback;
    public final Object closeable;

    /**
     * Type is the last constructor argument, unlike its place among the fields.
     */
    public PairConsumerRunnable(Object consumer, Object callback, Object closeable, int type) {
        this.type = type;
        this.consumer = consumer;
        this.callback = callback;
        this.closeable = closeable;
    }

    @Override
    public final void run() {
        int type = this.type;
        Object closeable = this.closeable;
        Object callback = this.callback;
        Object consumer = this.consumer;
        switch (type) {
            case 0:
                AudioRendererEventListener.EventDispatcher eventDispatcher = (AudioRendererEventListener.EventDispatcher) consumer;
                androidx.media3.common.Format format = (androidx.media3.common.Format) callback;
                TrackSelectionKey audioCodecKey = (TrackSelectionKey) closeable;
                // Together with the second getClass() below, these null-check the dispatcher and
                // its nullable listener, so a missing one fails with NullPointerException.
                eventDispatcher.getClass();
                int sdkInt = Util.SDK_INT;
                AudioRendererEventListener audioRendererEventListener = eventDispatcher.listener;
                audioRendererEventListener.getClass();
                audioRendererEventListener.onAudioInputFormatChanged(format, audioCodecKey);
                return;
            default:
                BiConsumer acceptBiConsumer = (BiConsumer) consumer;
                String key = (String) callback;
                com.google.firebase.remoteconfig.internal.b_2 configValue = (com.google.firebase.remoteconfig.internal.b_2) closeable;
                Pattern keyPattern = RemoteConfigPatterns.keyPattern;
                // The key and value reach the consumer unchanged, key first.
                acceptBiConsumer.accept(key, configValue);
                return;
        }
    }
}
