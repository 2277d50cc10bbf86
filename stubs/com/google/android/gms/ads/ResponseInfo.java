// Stand-in for Google Mobile Ads ResponseInfo (never filled here: no ad is ever served).
package com.google.android.gms.ads;

public final class ResponseInfo {

    private ResponseInfo() {
    }
}
