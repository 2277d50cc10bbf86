package com.applovin.impl.mediation;

import java.util.HashMap;

/** App code (R8 outline helpers placed in this package): a two-entry map and a StringBuilder tail. */
public final class l0_2 {
    private l0_2() {
    }

    public static HashMap e(String key1, String value1, String key2, String value2) {
        HashMap map = new HashMap();
        map.put(key1, value1);
        map.put(key2, value2);
        return map;
    }

    public static String d(StringBuilder sb, int value, String tail) {
        sb.append(value);
        sb.append(tail);
        return sb.toString();
    }
}
