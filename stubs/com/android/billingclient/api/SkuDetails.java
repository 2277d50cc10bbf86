// Stand-in for Play Billing SkuDetails (obfuscated build: `b` parsed json, `a()` product type).
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public final class SkuDetails {
    public final JSONObject b;

    public SkuDetails(String json) throws JSONException {
        this.b = new JSONObject(json);
    }

    public String a() {
        return b.optString("type");
    }
}
