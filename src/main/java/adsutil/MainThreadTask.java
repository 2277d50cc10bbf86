package adsutil;

import com.velvotra.core.AdsManager;

/**
 * Work posted to the main thread by AdsManager; case 0: the network came back, so loading
 * resumes once ads are initialized.
 */
public final class MainThreadTask implements Runnable {
    public final Object target;
    public final int code;

    public MainThreadTask(Object target, int code) {
        this.target = target;
        this.code = code;
    }

    @Override
    public void run() {
        if (code == 0) {
            AdsManager adsManager = AdsManager.getInstance();
            if (adsManager.initialized) {
                AdsManager.resumeLoadAds(adsManager);
            }
        }
    }
}
