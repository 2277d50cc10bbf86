package androidx.activity;

/** R8 outline helpers: string concatenation, hash step and the update-mode enum (1 OpenUrl, 2 InAppUpdate). */
public final class d0_2 {
    private d0_2() {
    }

    public static String c(String s, int i) {
        return s + i;
    }

    /**
     * Example: for s "a" (hash code 97), hash 1 and factor 31 the result is (97 + 1) * 31 = 3038;
     * int arithmetic wraps on overflow.
     */
    public static int b(String s, int hash, int factor) {
        return (s.hashCode() + hash) * factor;
    }

    public static String d(String a, String b, String c, String d, String e) {
        return a + b + c + d + e;
    }

    public static String h(int mode) {
        if (mode == 1) {
            return "OpenUrl";
        }
        if (mode == 2) {
            return "InAppUpdate";
        }
        // Any mode other than 1 or 2 ends here with a NullPointerException.
        throw null;
    }

    public static String i(int mode) {
        // Mode 0 stands for no mode and prints as "null" instead of reaching h.
        return mode == 0 ? "null" : h(mode);
    }

    public static int j(String name) {
        if (name.equals("OpenUrl")) {
            return 1;
        }
        if (name.equals("InAppUpdate")) {
            return 2;
        }
        // Name matching is exact and case-sensitive, and j is the inverse of h.
        throw new IllegalArgumentException("No enum constant UpdateMode." + name);
    }
}
