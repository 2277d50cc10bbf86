/*
 * Static helpers that each pass one value to an Android platform builder: a track change event's
 * container MIME type, content flags, or support for HEVC video.
 */
package com.applovin.impl;

import android.media.ApplicationMediaCapabilities;
import android.media.metrics.TrackChangeEvent;
import android.view.ContentInfo;

// Thin wrappers around platform builder calls.
public final class o00 {
    public static void c(TrackChangeEvent.Builder builder, String str) {
        builder.setContainerMimeType(str);
    }

    public static void d(ContentInfo.Builder builder, int i) {
        builder.setFlags(i);
    }

    public static ApplicationMediaCapabilities.Builder a(ApplicationMediaCapabilities.Builder builder) {
        return builder.addSupportedVideoMimeType("video/hevc");
    }
}
