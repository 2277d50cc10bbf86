// Stand-in for the AppLovin SDK MaxAd.
package com.applovin.mediation;

public interface MaxAd {
}
