// Stand-in for Google UMP ConsentDebugSettings (debug geography is ignored).
package com.google.android.ump;

import android.content.Context;

public final class ConsentDebugSettings {

    public static final class Builder {

        public Builder(Context context) {
        }

        /**
         * Ignored here, unlike the library, which simulates the given region.
         */
        public Builder setDebugGeography(int debugGeography) {
            return this;
        }

        public Builder addTestDeviceHashedId(String hashedId) {
            return this;
        }

        public ConsentDebugSettings build() {
            return new ConsentDebugSettings();
        }
    }
}
