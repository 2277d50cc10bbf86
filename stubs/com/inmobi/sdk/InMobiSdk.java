// Stand-in for the InMobi SDK: b = background init step (nothing to do), c = report init completion (error text or null).
package com.inmobi.sdk;

public final class InMobiSdk {

    private InMobiSdk() {
    }

    public static void b() {
    }

    public static void c(SdkInitializationListener listener, String error) {
        if (listener != null) {
            listener.onInitializationComplete(error == null ? null : new Error(error));
        }
    }
}
