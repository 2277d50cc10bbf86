package app.callbacks;

import android.os.Handler;

/** Creates the {@link PlaybackRenderer renderers} for use by a player. */
public interface RendererFactory {

    /**
     * Creates the {@link PlaybackRenderer renderers} for use by a player.
     *
     * @return The {@link PlaybackRenderer renderers}.
     */
    PlaybackRenderer[] createRenderers(
            Handler eventHandler,
            PlayerCore.EventListener videoRendererEventListener,
            PlayerCore.EventListener audioRendererEventListener,
            PlayerCore.EventListener textRendererOutput,
            PlayerCore.EventListener metadataRendererOutput);
}
