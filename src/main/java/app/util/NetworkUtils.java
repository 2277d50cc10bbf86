/*
 * Network helpers: a client factory with short timeouts, and two formatters that turn byte counts
 * into display strings.
 */
package app.util;

import app.model.FormattedSize;
import app.text.SizeFormatter;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;


public final class NetworkUtils {

    // Each tier: { minimum speed in bytes, step of the reported range in bytes }
    public static final long[][] speedTiers = new long[][] {
            { 524288000L, 104857600L },
            { 104857600L, 52428800L },
            { 10485760L, 10485760L },
            { 1048576L, 1048576L },
            { 0L, 102400L },
    };

    /**
     * Builds a new client on each call, with 2-second connect, read and write timeouts.
     */
    public static OkHttpClient newRequestConfig() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(2, TimeUnit.SECONDS);
        builder.readTimeout(2, TimeUnit.SECONDS);
        builder.writeTimeout(2, TimeUnit.SECONDS);
        return builder.build();
    }

    /**
     * Tiers are tried from fastest down, and the first whose minimum the speed meets sets the
     * step. The speed is rounded down to that step and shown as a range one step wide. Example:
     * 157,286,400 meets the 104,857,600 tier with step 52,428,800, so lower is 3 and the result is
     * 150-200MBps. Negative input matches no tier and yields Unknown.
     */
    public static String formatSpeedRange(long speedBytes) {
        for (long[] ratioMap : speedTiers) {
            if (speedBytes >= ratioMap[0]) {
                long baseBytes = ratioMap[1];
                long lower = speedBytes / baseBytes;
                String unit;
                long size1;
                long size2;
                if (baseBytes >= 1048576L) {
                    unit = "MBps";
                    size1 = (lower * baseBytes) / 1048576L;
                    size2 = ((lower + 1) * baseBytes) / 1048576L;
                } else {
                    unit = "KBps";
                    size1 = (lower * baseBytes) / 1024L;
                    size2 = ((lower + 1) * baseBytes) / 1024L;
                }
                return String.format(Locale.US, "%d-%d%s", size1, size2, unit);
            }
        }
        return "Unknown";
    }

    public static FormattedSize formatSize(long size) {
        String unit;
        String value;
        if (size == 0) return new FormattedSize("0", "bps");

        if (size < 1024L) {
            unit = "";
            value = SizeFormatter.concat(unit, size);
            return new FormattedSize(value, "bps");
        }

        String BITS = "KMGTPE";
        // exp is the largest power of 1024 not above size, and the letter at exp - 1 names it.
        // Example: 1,536 gives exp 1, letter K and value 1.50.
        int exp = (int) (Math.log(size) / Math.log(1024L));
        String bits = ("" + BITS.charAt(exp - 1));
        value = String.format(Locale.US, "%.2f", size / Math.pow(1024L, exp));
        unit = String.format(Locale.US, "%sbps", bits);

        return new FormattedSize(value, unit);
    }
}
