// Stand-in for the InMobi SDK internal class gb_2$h (obfuscated, its web view's JS dialog and geolocation prompts):
// the calls of the merged dispatcher cases; no SDK runs here.
package com.inmobi.media;

import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;

public class gb_2$h {
    public static void a(JsResult result, DialogInterface dialog, int which) {
    }

    public static void a(GeolocationPermissions.Callback callback, String origin, DialogInterface dialog, int which) {
    }

    public static void b(GeolocationPermissions.Callback callback, String origin, DialogInterface dialog, int which) {
    }
}
