// Stand-in for the Facebook SDK internal class l_2 (obfuscated): the calls of the merged dispatcher cases; no SDK runs here.
package com.facebook.internal;

public class l_2 {

    public static final l_2 a = new l_2();

    public interface a_2 {
        void h(boolean enabled);
    }

    public enum b_2 { CrashReport, ErrorReport, AnrReport }
}
