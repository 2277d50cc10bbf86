// Stand-in for the Facebook SDK internal class p_2 (obfuscated): no app settings are ever fetched.
package com.facebook.internal;

public class p_2 {

    public int b;

    public boolean e;

    public static p_2 b(String applicationId) {
        return null;
    }

    public static p_2 f(String applicationId, boolean forceRequery) {
        return null;
    }
}
