/*
 * Forwards two kinds of events with three stored objects. An activity callback passes them and the
 * activity to `c0_2.b`. An AdMob paid event reports banner revenue through the holder's host and
 * listener.
 */
package app.billing;

import android.app.Activity;

import com.applovin.impl.ob_2;
import com.applovin.mediation.MaxDebuggerAdUnitDetailActivity;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.OnPaidEventListener;

import v4.AdmobBannerAd;
import v4.AdmobRevenueReporter;
import w4.AdType;

public final class PaidEventForwarder implements s1.p_2.a_2, OnPaidEventListener, com.applovin.impl.r_2.b_2 {
    public final Object adHolder;
    public final Object adView;
    public final Object placement;

    public PaidEventForwarder(Object adHolder, Object adView, Object placement) {
        this.adHolder = adHolder;
        this.adView = adView;
        this.placement = placement;
    }

    @Override
    public final void a(final Activity activity) {
        com.applovin.impl.c0_2.b((com.applovin.impl.a0_2) adHolder, (ob_2) adView, (com.applovin.impl.sdk.k_2) placement, (MaxDebuggerAdUnitDetailActivity) activity);
    }

    @Override
    public final void invoke(Object variety) {
        ((ActionTarget) variety).getClass();
    }

    /**
     * Adds the ad unit id and response info read from the AdView to the paid value and placement.
     */
    @Override
    public final void onPaidEvent(final AdValue adValue) {
        final AdmobBannerAd holder = (AdmobBannerAd) adHolder;
        final AdView view = (AdView) adView;
        final String s = (String) placement;
        AdmobRevenueReporter.report(holder.host, AdType.Banner, view.getAdUnitId(), view.getResponseInfo(), adValue, s, holder.listener);
    }
}
