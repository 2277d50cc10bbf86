/*
 * Turns the interstitial-ad callback into one Consumer answer: false is passed at once when the ad
 * fails to show, and true is held back until the activity's lifecycle next reaches onStart.
 */
package ora.lib.videocompress.ui.activity;

import androidx.annotation.NonNull;

import java.util.function.Consumer;

public final class AdShowCallback implements com.velvotra.core.AdsManager.InterstitialAdCallback {
    public final VideoCompressingActivity activity;
    public final Consumer callback;

    public AdShowCallback(VideoCompressingActivity activity, Consumer callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void onAdFailedToShow() {
        callback.accept(false);
    }

    @Override
    public final void onAdShowed() {
        // report the ad as shown only once the activity is visible again
        activity.getLifecycle().addObserver(new androidx.lifecycle.DefaultLifecycleObserver() {
            @Override
            public final void onStart(@NonNull androidx.lifecycle.LifecycleOwner owner) {
                // Removing the observer before reporting makes the answer fire once; left
                // attached, every later onStart would pass true again.
                activity.getLifecycle().removeObserver(this);
                callback.accept(true);
            }
        });
    }
}
