package androidx.datastore.preferences.protobuf;

/** App outline helper the shrinker placed here: joins three strings. */
public final class t0_2 {
    public static String d(String first, String second, String third) {
        return first + second + third;
    }
}
