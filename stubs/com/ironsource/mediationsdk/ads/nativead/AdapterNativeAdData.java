// Stand-in for the ironSource SDK AdapterNativeAdData.
package com.ironsource.mediationsdk.ads.nativead;

public class AdapterNativeAdData {
}
