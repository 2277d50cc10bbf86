// Stand-in for the Facebook SDK's com.facebook.FacebookSdk: the SDK is never initialised, so there is no context.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private FacebookSdk() {
    }

    public static Context getApplicationContext() {
        return null;
    }
}
