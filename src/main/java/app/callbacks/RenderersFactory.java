/*
 * Builds the fixed renderer list for a player: video, audio, text, metadata and motion, in that
 * order, each wired to the handler and listener passed in. One codec adapter factory, created per
 * instance, is shared by the video and audio renderers.
 */
package app.callbacks;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

import audio.AudioRenderer;
import audio.AudioSink;
import codec.CodecAdapterFactory;
import metadata.MetadataRenderer;
import motion.MotionRenderer;
import text.TextRenderer;
import video.VideoRenderer;

public final class RenderersFactory implements RendererFactory {
    public final Context context;
    /**
     * Created once in the constructor and reused by every createRenderers call.
     */
    public final CodecAdapterFactory allocator;

    public RenderersFactory(Context context) {
        this.context = context;
        this.allocator = new CodecAdapterFactory();
    }

    @Override
    public final Renderer[] createRenderers(Handler handler, PlayerImpl.ComponentListener videoRendererEventListener, PlayerImpl.ComponentListener audioRendererEventListener, PlayerImpl.ComponentListener textRendererOutput, PlayerImpl.ComponentListener metadataRendererOutput) {
        ArrayList<Renderer> renderers = new ArrayList<>();
        renderers.add(new VideoRenderer(context, allocator, handler, videoRendererEventListener));
        AudioSink.Builder sinkBuilder = new AudioSink.Builder(context);
        // The audio sink is configured with float output and playback parameters turned off and
        // offload mode 0. A default processor chain is supplied only if the builder has none.
        sinkBuilder.floatOutput = false;
        sinkBuilder.playbackParams = false;
        sinkBuilder.offloadMode = 0;
        if(sinkBuilder.processorChain == null) {
            sinkBuilder.processorChain = new AudioSink.DefaultProcessorChain();
        }
        AudioSink config = new AudioSink(sinkBuilder);
        renderers.add(new AudioRenderer(context, allocator, handler, audioRendererEventListener, config));


        // The text and metadata renderers are each given the looper of the handler passed in,
        // rather than the handler itself.
        Looper looper = handler.getLooper();
        TextRenderer textRenderer = new TextRenderer(textRendererOutput, looper);
        renderers.add(textRenderer);

        looper = handler.getLooper();
        MetadataRenderer metadataRenderer = new MetadataRenderer(metadataRendererOutput, looper);
        renderers.add(metadataRenderer);

        renderers.add(new MotionRenderer());
        // The array keeps the order in which renderers were added: video, audio, text, metadata,
        // then motion.
        return renderers.toArray(new Renderer[0]);
    }
}
