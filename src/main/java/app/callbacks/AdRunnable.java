/*
 * Packs four untyped arguments and an integer kind into one Runnable, so a single class can carry
 * several different deferred calls. run() picks the branch by kind, casts the four fields to the
 * types that branch expects and makes exactly one call. The creator must pair each kind with
 * arguments of the matching types in the matching positions, because a mismatch only shows up as a
 * cast failure when run() executes.
 */
package app.callbacks;

import android.app.Activity;
import android.util.Pair;

import com.applovin.impl.h5_2;
import com.ironsource.mediationsdk.ads.nativead.AdapterNativeAdData;
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;
import com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;

import source.LoadData;
import source.LoadInfo;
import source.MediaSource;

public final class AdRunnable implements Runnable {

    /**
     * Selects the branch in run(): 0 and 1 are specific cases, and every other value falls to the
     * default branch.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public AdRunnable(Object first, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final void run() {
        switch (kind) {

            case 0: {
                final MediaSourceRegistry.ForwardingListener listener = (MediaSourceRegistry.ForwardingListener) first;
                Pair vp = (Pair) second;
                LoadInfo loadInfo = (LoadInfo) third;
                LoadData loadData = (LoadData) fourth;
                // The Pair holds the Integer first and the period id second. Both are unpacked and
                // passed on with the load info and load data to the outer registry's event
                // listener.
                listener.outer.eventListener.onLoadEvent((Integer) vp.first, (MediaSource.PeriodId) vp.second, loadInfo, loadData);
                break;
            }

            case 1: {
                final h5_2 impl = (h5_2) first;
                com.applovin.impl.e0_2 ad = (com.applovin.impl.e0_2) second;
                Activity activity = (Activity) third;
                String str = (String) fourth;
                h5_2.g(impl, ad, activity, str);
                break;
            }

            // Any kind other than 0 or 1 lands here, so an unexpected kind is treated as the
            // native-ad case and its arguments are cast accordingly.
            default: {
                final LevelPlayNativeAd nativeAd = (LevelPlayNativeAd) first;
                AdapterNativeAdData adapterNativeAdData = (AdapterNativeAdData) second;
                AdapterNativeAdViewBinder binder =  (AdapterNativeAdViewBinder) third;
                AdInfo adInfo = (AdInfo) fourth;
                LevelPlayNativeAd.f(nativeAd, adapterNativeAdData, binder, adInfo);
                break;
            }
        }
    }
}
