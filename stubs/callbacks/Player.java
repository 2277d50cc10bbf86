// Stand-in for media3's ExoPlayerImpl.ComponentListener as the audio listener (an ExoPlayer internal; no app code
// builds one).
package callbacks;

import app.player.tasks.AudioRendererEventListener;

public final class Player {
    public interface AudioListener extends AudioRendererEventListener {
    }
}
