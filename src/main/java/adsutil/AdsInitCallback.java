package adsutil;

import com.velvotra.core.AdsManager;

/**
 * Called by the ad backend when it has initialized: AdsManager then counts as initialized and
 * loading resumes.
 */
public final class AdsInitCallback {
    public final AdsManager adsManager;
    public final long startTime;

    public AdsInitCallback(AdsManager adsManager, long startTime) {
        this.adsManager = adsManager;
        this.startTime = startTime;
    }

    public void onInitialized() {
        adsManager.initialized = true;
        AdsManager.resumeLoadAds(adsManager);
    }
}
