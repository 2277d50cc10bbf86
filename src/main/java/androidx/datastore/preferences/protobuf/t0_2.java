package androidx.datastore.preferences.protobuf;

/** App outline helper the shrinker placed here: joins three strings. */
public final class t0_2 {
    public static String d(String first, String second, String third) {
        return first + second + third;
    }

    /** Name of a consent status as its unboxed enum number 1-4 (the callers map ConsentStatus to it). */
    public static String b(int status) {
        return new String[]{"Unknown", "NotRequired", "Required", "Obtained"}[status - 1];
    }
}
