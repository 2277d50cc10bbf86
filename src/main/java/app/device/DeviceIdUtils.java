package app.device;

import android.content.Context;
import android.provider.Settings;

import java.security.MessageDigest;
import java.util.Locale;

/** The hashed device id that ad and consent SDKs take as a test device: upper-case MD5 of ANDROID_ID. */
public final class DeviceIdUtils {
    public static String getTestDeviceHashedId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId == null) {
            return null;
        }
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(androidId.getBytes())) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString().toUpperCase(Locale.ENGLISH);
        } catch (Exception e) {
            return null;
        }
    }
}
