package com.mbridge.msdk.c.b;

/** App outline helper the shrinker placed here: appends a value to a message and returns it. */
public final class c_2 {
    public static String b(Object value, StringBuilder sb) {
        sb.append(value);
        return sb.toString();
    }
}
