// Stand-in for Google Mobile Ads QueryInfo (no query info is ever generated here).
package com.google.android.gms.ads.query;

public final class QueryInfo {

    private QueryInfo() {
    }
}
