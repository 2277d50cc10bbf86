// Stand-in for the AppLovin SDK MaxAdRevenueListener.
package com.applovin.mediation;

public interface MaxAdRevenueListener {

    void onAdRevenuePaid(MaxAd ad);
}
