// Stand-in for Google Mobile Ads query AdInfo.
package com.google.android.gms.ads.query;

public final class AdInfo {

    public AdInfo(QueryInfo queryInfo, String adString) {
    }
}
