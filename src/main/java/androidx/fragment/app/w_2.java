package androidx.fragment.app;

/** R8 outline helper of the app: appends b and c to the builder and returns the text. */
public final class w_2 {
    public static void i(String a, int b, String c) {
        mediautil.MediaLog.w(c, a + b);
    }

    public static String d(StringBuilder sb, String b, String c) {
        sb.append(b);
        sb.append(c);
        return sb.toString();
    }
}
