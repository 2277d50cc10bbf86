/*
 * Tracks Android audio focus for a player and turns focus changes into play-when-ready commands
 * and volume changes. updateAudioFocus requests focus and records the result in focusState. It
 * uses an AudioFocusRequest on API 26 and later, and a legacy stream-type call before that. System
 * focus changes reach AudioFocusListener, which posts them to the handler as IndexedActionRunnable
 * kind 0; that runnable then calls setFocusState and dispatchCommand. setFocusState derives a
 * volume multiplier from the state and pushes it to the player's renderers. The listener must be a
 * PlayerImpl.FocusHandler, because both callbacks cast it to that type.
 */
package app.callbacks;

import android.content.Context;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Handler;

import androidx.annotation.Nullable;

import androidx.media3.common.util.Util;

public final class AudioFocusManager {
    @Nullable
    public androidx.media3.common.AudioAttributes audioAttributes;
    public final AudioManager audioManager;
    /**
     * Focus gain passed to every request. updateAudioFocus only requests focus when this is 1, and
     * clearAudioAttributes resets it to 0, so after clearing, each call abandons focus instead.
     */
    public int focusGain;
    public final AudioFocusListener focusListener;
    /**
     * 0 after focus is abandoned or refused, 1 while focus is held, 2 after a loss that sends
     * command 0, and 3 while ducked; only setFocusState changes it.
     */
    public int focusState;

    @Nullable
    public FocusCallback listener;
    /**
     * Built once on API 26 and later, then reused by later requests and by abandonAudioFocus; it
     * stays null on older versions.
     */
    public AudioFocusRequest focusRequest;
    /**
     * Multiplier derived from focusState: 0.2 in state 3 and 1.0 in every other state.
     */
    public float volume = 1.0f;

    public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
        public final Handler handler;
        public final AudioFocusManager this$0 = AudioFocusManager.this;

        public AudioFocusListener(Handler handler) {
            this.handler = handler;
        }

        @Override
        public final void onAudioFocusChange(int focusChange) {
            // The change is not acted on here; it is posted to the handler, so all state updates
            // run on the handler's thread.
            IndexedActionRunnable runnable = new IndexedActionRunnable(this, focusChange, 0);
            this.handler.post(runnable);
        }
    }

    public interface FocusCallback {
    }

    public AudioFocusManager(Context context, Handler handler, PlayerImpl.FocusHandler callback) {
        AudioManager audioManager = (AudioManager) context.getApplicationContext().getSystemService("audio");
        // getClass() serves as a null check, so a missing service fails here with
        // NullPointerException rather than at first use.
        audioManager.getClass();
        this.audioManager = audioManager;
        this.listener = callback;
        this.focusListener = new AudioFocusListener(handler);
        this.focusState = 0;
    }

    /**
     * Does nothing when no focus is held. Otherwise it releases focus with the API for the
     * platform version and returns to state 0, which also restores the 1.0 multiplier through
     * setFocusState.
     */
    public final void abandonAudioFocus() {
        if (this.focusState == 0) {
            return;
        }
        int sdkInt = Util.SDK_INT;
        AudioManager audioManager = this.audioManager;
        if (sdkInt >= 26) {
            AudioFocusRequest audioFocusRequest = this.focusRequest;
            if (audioFocusRequest != null) {
                audioManager.abandonAudioFocusRequest(audioFocusRequest);
            }
        } else {
            audioManager.abandonAudioFocus(this.focusListener);
        }
        setFocusState(0);
    }

    /**
     * Forwards a command to the player as a play-when-ready update. The second argument is 1 when
     * the player is not set to play or the command is 1, and 2 otherwise; e.g. a playing player
     * given command 0 receives (0, 2, true).
     */
    public final void dispatchCommand(int i) {
        FocusCallback focusCallback = this.listener;
        if (focusCallback != null) {
            PlayerImpl player = ((PlayerImpl.FocusHandler) focusCallback).this$0;
            boolean playWhenReady = player.getPlayWhenReady();
            player.updatePlayWhenReady(i, (!playWhenReady || i == 1) ? 1 : 2, playWhenReady);
        }
    }

    /**
     * Acts only when attributes are set: it clears them and zeroes focusGain, so the next
     * updateAudioFocus call abandons focus.
     */
    public final void clearAudioAttributes() {
        if (Util.areEqual(this.audioAttributes, null)) {
            return;
        }
        this.audioAttributes = null;
        this.focusGain = 0;
    }

    /**
     * Ignores a repeat of the current state. The player's renderers are messaged only when the
     * multiplier actually changes; e.g. going from 1 to 2 keeps 1.0 and sends nothing, while going
     * from 3 to 1 moves 0.2 to 1.0 and sends.
     */
    public final void setFocusState(int i) {
        if (this.focusState == i) {
            return;
        }
        this.focusState = i;
        // Ducked focus plays at a fifth of the volume
        float f = i == 3 ? 0.2f : 1.0f;
        if (this.volume != f) {
            this.volume = f;
            FocusCallback focusCallback = this.listener;
            if (focusCallback != null) {
                PlayerImpl player = ((PlayerImpl.FocusHandler) focusCallback).this$0;
                float multiplier = player.audioFocusManager.volume;
                // Renderers get the player's own volume times the multiplier, e.g. 0.5 × 0.2 = 0.1
                // while ducked.
                player.sendRendererMessage(1, 2, player.audioVolume * multiplier);
            }
        }
    }

    /**
     * Returns 1 when playback may continue and -1 when it may not. If i is 1 or focusGain is not
     * 1, focus is abandoned and z alone decides. If z is false, the result is -1. Otherwise focus
     * is requested unless already held, and a refused request gives -1 and state 0.
     */
    public final int updateAudioFocus(int i, boolean z) {
        int streamType;
        int requestAudioFocus;
        if (i == 1 || this.focusGain != 1) {
            abandonAudioFocus();
            return z ? 1 : -1;
        }
        if (!z) {
            return -1;
        }
        // When focus is already held, no new request is made and the result is 1.
        if (this.focusState != 1) {
            int sdkInt = Util.SDK_INT;
            AudioManager audioManager = this.audioManager;
            AudioFocusListener audioFocusListener = this.focusListener;
            if (sdkInt >= 26) {
                AudioFocusRequest audioFocusRequest = this.focusRequest;
                if (audioFocusRequest == null) {
                    AudioFocusRequest.Builder builder;
                    if (audioFocusRequest == null) {
                        androidx.core.app.c0_2.j();
                        builder = androidx.core.app.a0_2.a(this.focusGain);
                    } else {
                        androidx.core.app.c0_2.j();
                        builder = androidx.core.app.b0_2.c(this.focusRequest);
                    }
                    androidx.media3.common.AudioAttributes attributes = this.audioAttributes;
                    // Content type 1 asks to pause rather than duck, matching the check
                    // IndexedActionRunnable makes before entering state 3.
                    boolean willPauseWhenDucked = attributes != null && attributes.contentType == 1;
                    attributes.getClass();
                    this.focusRequest = builder.setAudioAttributes(attributes.getAudioAttributesV21().audioAttributes).setWillPauseWhenDucked(willPauseWhenDucked).setOnAudioFocusChangeListener(audioFocusListener).build();
                }
                requestAudioFocus = audioManager.requestAudioFocus(this.focusRequest);
            } else {
                androidx.media3.common.AudioAttributes attributes = this.audioAttributes;
                attributes.getClass();
                // Legacy stream type for the attributes' usage
                switch (attributes.usage) {
                    case 2:
                        streamType = 0;
                        break;
                    case 3:
                        streamType = 8;
                        break;
                    case 4:
                        streamType = 4;
                        break;
                    case 5:
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                        streamType = 5;
                        break;
                    case 6:
                        streamType = 2;
                        break;
                    case 13:
                        streamType = 1;
                        break;
                    // Any usage not listed above falls back to stream type 3.
                    default:
                        streamType = 3;
                        break;
                }
                requestAudioFocus = audioManager.requestAudioFocus(audioFocusListener, streamType, this.focusGain);
            }
            // Only a result of 1 counts as granted; any other result leaves focus unheld.
            if (requestAudioFocus != 1) {
                setFocusState(0);
                return -1;
            }
            setFocusState(1);
        }
        return 1;
    }
}
