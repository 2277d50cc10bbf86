/*
 * Sends a th_ad_impression analytics event for a MAX ad. The event carries the ad type's enum
 * name, the scene, and "max" as the mediation.
 */
package maxads;

import android.content.Context;

import com.applovin.mediation.MaxAd;

import java.util.HashMap;

import ads.AdType;
import adsutil.AdsConfig;
import analytics.Analytics;

/** Reports a paid MAX ad impression to analytics. */
public final class RevenueReporter {
    public static void report(Context context, AdType adType, MaxAd maxAd, String scene, AdsConfig config) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("ad_type", adType.name());
        params.put("scene", scene);
        params.put("mediation", "max");
        Analytics.getInstance().sendEvent("th_ad_impression", params);
    }
}
