// Stand-in for the Facebook SDK's OnDeviceProcessingManager: only its class is named.
package com.facebook.appevents.ondeviceprocessing;

public final class OnDeviceProcessingManager {
    private OnDeviceProcessingManager() {
    }
}
