// Stand-in for Google Mobile Ads AdRequest.
package com.google.android.gms.ads;

import com.google.android.gms.ads.query.AdInfo;

public final class AdRequest {

    public static final class Builder {

        /**
         * The adInfo is ignored here, unlike the library, whose request carries it.
         */
        public Builder setAdInfo(AdInfo adInfo) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
