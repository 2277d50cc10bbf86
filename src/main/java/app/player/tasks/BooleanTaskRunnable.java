/*
 * Runs one of two unrelated actions chosen by type, each taking one boolean. Type 0 forwards a
 * skip-silence flag through a Media3 audio event dispatcher. Any other type delivers a video
 * compression result to an activity, optionally after an interstitial ad gated by remote config.
 */
package app.player.tasks;

import com.velvotra.core.AdsManager;

import ora.lib.videocompress.ui.activity.ResultConsumer;
import ora.lib.videocompress.ui.activity.VideoCompressingActivity;
import ora.lib.videocompress.ui.activity.AdShowCallback;

import remoteconfig.AntivirusConfig;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;

public final class BooleanTaskRunnable implements Runnable {
    public final int type;
    public final Object consumer;
    /**
     * The boolean given to the chosen action: the skip-silence state for type 0, otherwise the
     * flag handed to ResultConsumer.
     */
    public final boolean isOrdered;

    public BooleanTaskRunnable(int type, Object consumer, boolean isOrdered) {
        this.type = type;
        this.consumer = consumer;
        this.isOrdered = isOrdered;
    }

    @Override
    public final void run() {
        int type = this.type;
        boolean isOrdered = this.isOrdered;
        Object consumer = this.consumer;
        switch (type) {
            case 0:
                AudioRendererEventListener.EventDispatcher eventDispatcher = (AudioRendererEventListener.EventDispatcher) consumer;
                // getClass() acts as an explicit null check, throwing NullPointerException before
                // the call if the dispatcher is null.
                eventDispatcher.getClass();
                int sdkInt = Util.SDK_INT;
                eventDispatcher.skipSilenceEnabledChanged(isOrdered);
                return;
            default:
                VideoCompressingActivity videoCompressingActivity = (VideoCompressingActivity) consumer;
                int defaultValue = VideoCompressingActivity.defaultValue;
                // A finishing activity gets neither an ad nor a result.
                if (videoCompressingActivity.isFinishing()) {
                    return;
                }
                ResultConsumer resultConsumer = new ResultConsumer(videoCompressingActivity, isOrdered);
                // The flag defaults to true, so the ad path is taken when the config holds no
                // value.
                boolean showAd = AntivirusConfig.getConfig().getBoolean("app", "ShowInterstitialAdBeforeTaskResult", true);
                if (showAd) {
                    AdsManager adsManager = AdsManager.getInstance();
                    AdShowCallback adShowCallback = new AdShowCallback(videoCompressingActivity, resultConsumer);
                    adsManager.showInterstitialAd(videoCompressingActivity, "I_TR_VideoCompress", adShowCallback);
                    return;
                }
                // Without an ad the consumer is called directly with false; the ad path instead
                // hands the consumer to AdShowCallback.
                resultConsumer.accept(false);
                return;
        }
    }
}
