// Stand-in for the Trustlook cloud-scan SDK's scan result (obfuscated b): b = md5, c = path, g = score, j = virus name.
package com.trustlook.sdk.data;

public final class b_2 {

    public final String a;
    public String b;
    public String c;
    public int g;
    public String j;

    public b_2(String packageName, String md5) {
        this.a = packageName;
        this.b = md5;
    }
}
