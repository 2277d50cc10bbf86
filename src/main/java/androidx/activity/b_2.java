package androidx.activity;

import java.util.HashMap;

/** R8 outline helpers: a one-entry map and a string built on a StringBuilder. */
public final class b_2 {
    private b_2() {
    }

    public static HashMap e(String key, String value) {
        HashMap map = new HashMap();
        map.put(key, value);
        return map;
    }

    public static String d(StringBuilder sb, String a, String b, String c, String d) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
        return sb.toString();
    }
}
