/*
 * Groups small static helpers: picking passcode header strings by step, inflating a layout with
 * the parent's context, building one-entry maps, appending a message to a builder before logging
 * it, and logging an analytics event with one key and value. As an ExtractorProvider it also
 * supplies the media extractors.
 */
package androidx.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import battery.clean.master.antivirus.ora.R;

import com.applovin.mediation.adapters.ByteDanceMediationAdapter;
import com.mbridge.msdk.c.g_2;
import com.mbridge.msdk.c.h_2;

import java.util.HashMap;

import analytics.Analytics;
import components.Component;
import extractor.ExtractorProvider;
import extractor.MediaFormatExtractor;
import formats.StreamExtractor;

public final class o_2 implements ExtractorProvider {
    // Returns the header text for a step of the passcode screen.
    public static int b(int step) {
        if (step == 1) {
            return R.string.lockpassword_reset_your_passcode_header;
        }
        if (step == 2) {
            return R.string.lockpassword_choose_your_passcode_header;
        }
        if (step == 3) {
            return R.string.lockpassword_confirm_your_passcode_header;
        }
        if (step == 4) {
            return R.string.lockpassword_confirm_passwords_dont_match;
        }
        // Steps other than 1 to 4 throw a NullPointerException through throw null.
        throw null;
    }

    /**
     * Only the context comes from parent; root and attachToRoot are passed straight to
     * LayoutInflater.
     */
    public static View c(ViewGroup parent, int layoutId, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, root, attachToRoot);
    }

    public static g_2 d(h_2 settingsManager) {
        return settingsManager.b(com.mbridge.msdk.foundation.controller.c_2.l().k());
    }

    public static Object e(com.applovin.impl.sdk.k_2 sdk, String key) {
        return sdk.g0().getExtraParameters().get(key);
    }

    /**
     * Appends the exception message to the caller's builder, changing it in place, and returns the
     * whole accumulated text.
     */
    public static String f(Exception exc, StringBuilder sb) {
        sb.append(exc.getMessage());
        return sb.toString();
    }

    public static HashMap g(Class cls, Component component) {
        HashMap hashMap = new HashMap();
        hashMap.put(cls, component);
        return hashMap;
    }

    public static void h(String prefix, String middle, String suffix, com.applovin.impl.sdk.t_2 logger, String tag) {
        logger.a(tag, new StringBuilder(prefix).append(middle).append(suffix).toString());
    }

    /**
     * Wraps key and value in a new map and logs it under eventName; the default branch of n_2 uses
     * this for CLK_AddWidget.
     */
    public static void i(String key, String value, Analytics analytics, String eventName) {
        HashMap hashMap = new HashMap();
        hashMap.put(key, value);
        analytics.logEvent(eventName, hashMap);
    }

    /**
     * The caller's builder is extended in place before its whole text is logged.
     */
    public static void j(StringBuilder sb, String message, ByteDanceMediationAdapter byteDanceMediationAdapter) {
        sb.append(message);
        byteDanceMediationAdapter.log(sb.toString());
    }

    @Override
    public MediaFormatExtractor[] createExtractors() {
        // Each call returns a new one-element array holding a new StreamExtractor.
        return new MediaFormatExtractor[]{new StreamExtractor()};
    }
}
