/*
 * Runs one of three deferred actions, chosen by kind, against an owner object and an integer given
 * at construction. Kind 0 applies an audio focus change to the AudioFocusManager behind the
 * posting listener. Kind 1 hands the number to MaxAdPlacer.a. Any other kind moves a
 * VideoCompressingActivity on to the next video in its list.
 */
package app.callbacks;

import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer;

import java.util.ArrayList;

import ora.lib.videocompress.model.VideoInfo;
import ora.lib.videocompress.ui.activity.VideoCompressingActivity;

public final class IndexedActionRunnable implements Runnable {
    public final int kind;
    public final int num;
    public final Object owner;

    public IndexedActionRunnable(Object owner, int num, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.num = num;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                AudioFocusManager audioFocusManager = ((AudioFocusManager.AudioFocusListener) this.owner).this$0;
                audioFocusManager.getClass();
                int i = this.num;
                // Both -3 and -2 enter the loss branch. -1 sends command -1 and then abandons
                // focus. 1 returns to state 1 and sends command 1. Any other value is only logged.
                if (i != -3 && i != -2) {
                    if (i != -1) {
                        if (i != 1) {
                            androidx.fragment.app.w_2.i("Unknown focus change type: ", i, "AudioFocusManager");
                        } else {
                            audioFocusManager.setFocusState(1);
                            audioFocusManager.dispatchCommand(1);
                        }
                    } else {
                        audioFocusManager.dispatchCommand(-1);
                        audioFocusManager.abandonAudioFocus();
                    }
                } else {
                    // -3 ducks to state 3 and returns without sending a command. -2, or -3 when
                    // the attributes have content type 1, sends command 0 and enters state 2.
                    if (i != -2) {
                        androidx.media3.common.AudioAttributes audioAttributes = audioFocusManager.audioAttributes;
                        // Ducking is allowed unless the attributes ask to pause instead
                        if (!(audioAttributes != null && audioAttributes.contentType == 1)) {
                            audioFocusManager.setFocusState(3);
                            return;
                        }
                    }
                    audioFocusManager.dispatchCommand(0);
                    audioFocusManager.setFocusState(2);
                }
                return;
            }
            case 1:
                MaxAdPlacer.a((MaxAdPlacer) this.owner, this.num);
                return;
            default: {
                VideoCompressingActivity videoCompressingActivity = (VideoCompressingActivity) this.owner;
                int requestCode = VideoCompressingActivity.defaultValue;
                // Once the activity is finishing, no further video is started.
                if (!videoCompressingActivity.isFinishing()) {
                    // num is the index of the video just finished; e.g. num 2 in a list of 3 gives
                    // index 3, which ends the batch through onCompressFinished instead of
                    // compressing.
                    int num = this.num + 1;
                    ArrayList arrayList = videoCompressingActivity.videoList;
                    if (num >= arrayList.size()) {
                        videoCompressingActivity.onCompressFinished();
                    } else {
                        videoCompressingActivity.presenterHolder.getPresenter().compressVideo((VideoInfo) arrayList.get(num), videoCompressingActivity.compressLevel);
                    }
                }
                return;
            }
        }
    }
}
