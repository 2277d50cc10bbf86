// Stand-in for Firebase internal class b_2 (obfuscated): only what the merged dispatcher cases call.
package com.google.firebase.remoteconfig.internal;

public class b_2 {

    public org.json.JSONArray d = new org.json.JSONArray();
}
