package androidx.datastore.preferences.protobuf;

/**
 * App code the shrinker placed here: the unboxed int enums' outlines. Kind 1 is the install channel
 * enum, whose only value is the default channel 1; a channel's stored id is its ordinal.
 */
public final class t_2 {

    public static int[] b(int kind) {
        return new int[]{1};
    }

    public static int a(int value) {
        return value - 1;
    }
}
