package wifisecurity;

import android.content.Context;

import logging.Logger2;

/**
 * Context and log of the Wi-Fi checks. A probe host or URL that the checks name can be pointed at
 * another server (e.g. this machine) by the same key in the "wifi_security" preferences.
 */
public final class WifiSecurityHelper {
    public static final Logger2 LOG = Logger2.forClass(WifiSecurityHelper.class);
    public final Context context;

    public WifiSecurityHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public String probe(String key, String configured) {
        return context.getSharedPreferences("wifi_security", Context.MODE_PRIVATE).getString(key, configured);
    }
}
