// Stand-in for the Facebook SDK's com.facebook.internal.instrument.crashshield.CrashShieldHandler: nothing is ever marked crashing.
package com.facebook.internal.instrument.crashshield;

public final class CrashShieldHandler {
    private CrashShieldHandler() {
    }

    public static boolean isObjectCrashing(Object o) {
        return false;
    }

    public static void handleThrowable(Throwable e, Object o) {
    }
}
