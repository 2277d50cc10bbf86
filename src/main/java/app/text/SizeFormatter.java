package app.text;

/** String building outlined by the compiler. */
public final class SizeFormatter {
    private SizeFormatter() {
    }

    public static String concat(String prefix, long value) {
        return prefix + value;
    }
}
