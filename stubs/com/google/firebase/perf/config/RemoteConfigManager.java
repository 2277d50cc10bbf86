// Stand-in for Firebase RemoteConfigManager.
package com.google.firebase.perf.config;

public class RemoteConfigManager {

    public static void a(RemoteConfigManager manager, Boolean value) {
    }
}
