package com.mbridge.msdk.foundation.entity;

/**
 * App outline helper the shrinker placed here: joins two strings.
 */
public final class o_2 {
    public static String b(String a, String b) {
        return a + b;
    }
}
