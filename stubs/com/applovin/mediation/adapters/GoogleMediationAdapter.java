// Stand-in for the AppLovin SDK GoogleMediationAdapter.
package com.applovin.mediation.adapters;

public class GoogleMediationAdapter {

    public static void g(GoogleMediationAdapter adapter, com.google.android.gms.ads.interstitial.InterstitialAd ad, com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters params, String s, com.google.android.gms.ads.AdValue value) {
    }
}
