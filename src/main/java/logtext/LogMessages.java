package logtext;

/** Log-line helper: prefix, value and suffix as one message. */
public final class LogMessages {
    private LogMessages() {
    }

    public static String format(String prefix, long value, String suffix) {
        return prefix + value + suffix;
    }
}
