// Stand-in for the Trustlook cloud-scan SDK's extra info field (obfuscated e): a = key, b = value.
package com.trustlook.sdk.data;

public final class e_2 {

    public String a;
    public String b;
}
