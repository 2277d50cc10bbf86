// Stand-in for Firebase internal class c_2 (obfuscated): the calls of the merged dispatcher cases; no SDK runs here.
package com.google.firebase.remoteconfig.internal;

public class c_2 {

    public static final class a_2 {
    }
}
