// Stand-in for media3's ExoPlayerImpl (internal to androidx.media3.exoplayer): the members the merged dispatcher
// copies of media3 internals read; no app code builds one.
package app.callbacks;

public class PlayerImpl {
    public int lastReportedState;
    public AudioFocusManager audioFocusManager;
    public float audioVolume = 1.0f;
    public boolean playWhenReady;

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void updatePlayWhenReady(int command, int reason, boolean playWhenReady) {
        this.playWhenReady = playWhenReady && command != -1;
    }

    public void sendRendererMessage(int trackType, int messageType, Object payload) {
    }

    public final class FocusHandler implements AudioFocusManager.FocusCallback {
        public final PlayerImpl this$0 = PlayerImpl.this;
    }
}
