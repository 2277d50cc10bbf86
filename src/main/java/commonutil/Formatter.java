package commonutil;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/** Text formats for sizes, durations and hashes. */
public final class Formatter {
    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    private Formatter() {
    }

    /** The size in the largest unit that keeps it at 1 or more, with the given number of decimals. */
    public static String formatSize(int decimals, long bytes) {
        double value = bytes;
        int unit = 0;
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        if (unit == 0) {
            return bytes + " " + UNITS[0];
        }
        return String.format(Locale.getDefault(), "%." + decimals + "f %s", value, UNITS[unit]);
    }

    /** Seconds as m:ss, or h:mm:ss from one hour on. */
    public static String formatDuration(long seconds) {
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        return h > 0 ? String.format(Locale.getDefault(), "%d:%02d:%02d", h, m, s)
                : String.format(Locale.getDefault(), "%d:%02d", m, s);
    }

    /** Hex MD5 of the text. */
    public static String hash(String text) throws NoSuchAlgorithmException, java.io.UnsupportedEncodingException {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
