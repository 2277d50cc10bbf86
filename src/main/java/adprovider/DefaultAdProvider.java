package adprovider;

import android.content.Context;

import ads.AdType;
import adsutil.AdProvider;

/**
 * The app's ad settings: every format and placement is allowed; an empty unit id in AdsConfig is
 * what keeps a format off.
 */
public final class DefaultAdProvider implements AdProvider {
    public final Context context;
    public final BackToFrontActivityFilter activityFilter = new BackToFrontActivityFilter();

    public DefaultAdProvider(Context context) {
        this.context = context.getApplicationContext();
    }

    public boolean isAdTypeEnabled(AdType adType) {
        return true;
    }

    public boolean isAdEnabled(AdType adType, String placement) {
        return true;
    }
}
