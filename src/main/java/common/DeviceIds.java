package common;

import android.content.Context;
import android.provider.Settings;

/** The id of this device as the trackers report it. */
public final class DeviceIds {
    private DeviceIds() {
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
