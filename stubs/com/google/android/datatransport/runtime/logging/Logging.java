// Stand-in for Firebase datatransport's Logging.
package com.google.android.datatransport.runtime.logging;

public final class Logging {
    private Logging() {
    }

    public static String getTag(String tag) {
        return "TRuntime." + tag;
    }
}
