/*
 * Static helpers of which only x and estimateBitRate compute anything; the others wrap or pass on
 * their argument.
 */
package androidx.activity;

/** R8 outline / merged static helpers: StringBuilder start, byte search, sort key, bitrate estimate. */
public final class e0_2 {
    private e0_2() {
    }

    public static StringBuilder g(String s) {
        return new StringBuilder(s);
    }

    /**
     * Returns the first index where pattern appears in data, or -1. An empty pattern matches at 0,
     * and a pattern longer than data gives -1.
     */
    public static int x(byte[] data, byte[] pattern) {
        outer:
        for (int i = 0; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    public static String t(String label) {
        return label;
    }

    public static long estimateBitRate(float factor, int width, int height) {
        // Example: 1280 x 720 at factor 0.2 gives 921600 * 0.2 = 184320; any fraction is cut off.
        return (long) (width * height * factor);
    }
}
