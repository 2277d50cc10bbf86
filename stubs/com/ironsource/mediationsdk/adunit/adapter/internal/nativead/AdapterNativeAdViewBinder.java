// Stand-in for the ironSource SDK AdapterNativeAdViewBinder.
package com.ironsource.mediationsdk.adunit.adapter.internal.nativead;

public class AdapterNativeAdViewBinder {
}
