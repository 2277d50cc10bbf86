/*
 * Ad callback tied to a ToolkitFragment. If the ad fails to show, it hides the fragment's ad
 * container and drops its native ad reference; a shown ad is only logged.
 */
package app.toolkit;

import android.view.View;

public class NativeAdListener implements com.velvotra.core.AdsManager.AdOpenCallback {
    public final ToolkitFragment fragment;

    public NativeAdListener(ToolkitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdFailedToShow() {
        fragment.adContainer.setVisibility(View.GONE);
        fragment.nativeAd = null;
    }

    @Override
    public void onAdShowed() {
        ToolkitFragment.LOG.debug("native ad showed");
    }
}
