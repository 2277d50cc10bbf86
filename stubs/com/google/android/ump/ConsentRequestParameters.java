// Stand-in for Google UMP ConsentRequestParameters.
package com.google.android.ump;

public final class ConsentRequestParameters {

    public static final class Builder {

        /**
         * Ignored, so debug settings never reach the request here.
         */
        public Builder setConsentDebugSettings(ConsentDebugSettings settings) {
            return this;
        }

        public Builder setTagForUnderAgeOfConsent(boolean underAge) {
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
