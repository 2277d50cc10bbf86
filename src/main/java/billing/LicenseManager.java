/*
 * Stores one licence as JSON under "LicenseInfo" in the "license_config" preferences, and derives
 * pro status from whether its type can be read back. setLicenseInfo writes through LicensePrefs,
 * then updates the downgrade flag by comparing pro status before and after the write. Finally it
 * posts the new licence on the default EventBus.
 */
package billing;

import android.content.Context;
import android.content.SharedPreferences;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the user's licence: the pro licence of a verified purchase under "LicenseInfo", and the
 * "LicenseDowngraded" flag set when a pro licence is taken away. Each change is posted as a
 * LicenseStatusEvent.
 */
public final class LicenseManager implements GoogleIdHolder.Marker {
    private static volatile LicenseManager instance;

    public final Context appContext;
    public final String configName = "license_config";
    public final LicensePrefs prefs;
    public final LicensePrefs configProxy;

    private LicenseManager(Context context) {
        appContext = context.getApplicationContext();
        prefs = new LicensePrefs();
        configProxy = prefs;
    }

    public static LicenseManager getInstance(Context context) {
        if (instance == null) {
            synchronized (LicenseManager.class) {
                if (instance == null) {
                    instance = new LicenseManager(context);
                    // The new instance is also published as GoogleIdHolder.instance, once, inside
                    // the lock.
                    GoogleIdHolder.instance = instance;
                }
            }
        }
        return instance;
    }

    public LicenseInfo getLicenseInfo() {
        String json = appContext.getSharedPreferences(configName, Context.MODE_PRIVATE).getString("LicenseInfo", null);
        if (json == null) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            // A missing sku, orderId or purchaseToken comes back as an empty string. A missing or
            // unknown type name throws, and the method then returns null, the same as for an
            // absent key.
            return new LicenseInfo(ProductInfo.ProductType.valueOf(object.getString("type")), object.optString("sku"), object.optString("orderId"), object.optString("purchaseToken"));
        } catch (JSONException | IllegalArgumentException e) {
            return null;
        }
    }

    public boolean isPro() {
        LicenseInfo info = getLicenseInfo();
        return info != null && info.isPro();
    }

    public void setLicenseInfo(LicenseInfo info) {
        // Read before the write, so that a loss of pro status can be detected.
        boolean wasPro = isPro();
        String json = null;
        if (info != null) {
            try {
                json = new JSONObject().put("type", info.type.name()).put("sku", info.sku).put("orderId", info.orderId).put("purchaseToken", info.purchaseToken).toString();
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        // A null info removes the key, so a later getLicenseInfo returns null.
        configProxy.setValue(configName, "LicenseInfo", json);
        // Example: a pro licence replaced by null gives wasPro true and isPro false, so the flag
        // becomes 1. Writing any pro licence resets the flag to 0, and going from no licence to no
        // licence leaves it as it was.
        if (wasPro && !isPro()) {
            setState(1);
        } else if (isPro()) {
            setState(0);
        }
        // Subscribers never receive a null licence: clearing posts a LicenseInfo of all nulls,
        // whose isPro is false.
        EventBus.getDefault().post(new LicenseStatusEvent(info == null ? new LicenseInfo(null, null, null, null) : info));
    }

    public void setState(int downgraded) {
        // apply() writes to disk asynchronously, while the in-memory preferences see the new value
        // at once.
        appContext.getSharedPreferences(configName, Context.MODE_PRIVATE).edit().putInt("LicenseDowngraded", downgraded).apply();
    }

    public static final class LicenseInfo {
        public final ProductInfo.ProductType type;
        public final String sku;
        public final String orderId;
        public final String purchaseToken;

        public LicenseInfo(ProductInfo.ProductType type, String sku, String orderId, String purchaseToken) {
            this.type = type;
            this.sku = sku;
            this.orderId = orderId;
            this.purchaseToken = purchaseToken;
        }

        public boolean isPro() {
            return type != null;
        }
    }

    public static final class LicenseStatusEvent {
        public final LicenseInfo license;

        public LicenseStatusEvent(LicenseInfo license) {
            this.license = license;
        }
    }

    public final class LicensePrefs {
        public int getInt(Context context, int defaultValue, String key) {
            return context.getSharedPreferences(configName, Context.MODE_PRIVATE).getInt(key, defaultValue);
        }

        public void setValue(String name, String key, String value) {
            SharedPreferences.Editor editor = appContext.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
            if (value == null) {
                editor.remove(key);
            } else {
                editor.putString(key, value);
            }
            editor.apply();
        }
    }
}
