package maxads;

import android.content.Context;

import adsutil.AdsConfig;

/** The AppLovin MAX app-open ad of the ad layer; a load request carries its listener. */
public final class MaxAppOpenAd {
    public Context context;
    public AdsConfig config;

    public static final class LoadRequest {
        public Listener listener;

        public interface Listener {
        }
    }
}
