// Stand-in for the Adjust SDK: nothing is tracked or sent.
package com.adjust.sdk;

import android.util.Log;

public final class Adjust {

    private Adjust() {
    }

    public static void addSessionCallbackParameter(String key, String value) {
    }

    public static void onCreate(AdjustConfig config) {
        if (config.logLevel == LogLevel.DEBUG) {
            Log.d("Adjust", "onCreate (" + config.environment + "), stand-in: nothing is sent");
        }
    }
}
