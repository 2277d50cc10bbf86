// Stand-in for the AppLovin SDK ImageViewUtils.
package com.applovin.impl.sdk.utils;

public class ImageViewUtils {

    public static void c(android.widget.ImageView view, android.graphics.Bitmap bitmap) {
    }
}
